/*
 * Lists uploaded files in item_upload rows with the file name and a formatted creation time, and
 * previews a file in a dialog when its row is tapped. The click handler picks the preview from
 * pathUploadedFile: a path containing "PDF" in any case goes to showPDF, and anything else, a null
 * path included, goes to showImage. Both previews build the file's address by appending the path
 * to a fixed host. showImage loads the picture with Picasso and sizes the dialog to full width and
 * 80% of screen height. showPDF starts RetrievePDFFromURL, an AsyncTask that downloads the stream
 * off the main thread and hands it to the PDFView once it finishes.
 */
package com.brilevo.otcdefendantapp.adapters

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.UploadModel
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.Utils
import com.brilevo.otcdefendantapp.ui.upload.UploadViewModel
import com.github.barteksc.pdfviewer.PDFView
import com.squareup.picasso.Picasso

import java.io.BufferedInputStream
import java.io.InputStream
import java.net.URL

import javax.net.ssl.HttpsURLConnection

class UploadAdapter(
    val viewModel: UploadViewModel,
    private val arrayList: List<UploadModel>,
    val context: Context
) :
    RecyclerView.Adapter<UploadAdapter.QuestionViewHolder>() {
    inner class QuestionViewHolder(private val binding: View) :
        RecyclerView.ViewHolder(binding) {

        fun bind(uploadModel: UploadModel) {
            val tvTitle = binding.findViewById<TextView>(R.id.tvTitle)
            val tvDescription = binding.findViewById<TextView>(R.id.tvDescription)

            tvTitle.text = uploadModel.nameUploadedFile;
            val dateString =
                Utils.getHourInIsoDate(uploadModel.createdAtUploadedFile, true)
            tvDescription.text = dateString;

            binding.setOnClickListener {
                // Example: "/docs/scan.pdf" matches because the check ignores case, while
                // "/docs/photo.jpg" or a null path falls through to showImage, since null == true
                // is false.
                if (uploadModel.pathUploadedFile?.contains("PDF", true) == true)
                    showPDF(it.context, uploadModel)
                else
                    showImage(it.context, uploadModel)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.item_upload, parent, false);
        return QuestionViewHolder(root)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(arrayList[position])
    }

    override fun getItemCount(): Int = arrayList.size

    private class Callback : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url);
            return true;
        }


    }

    /**
     * Requires context to be an Activity, because the display size is read through its
     * windowManager; bind passes the clicked row's context.
     */
    fun showImage(context: Context, uploadModel: UploadModel) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.visor_image_fragment)
        val img = dialog.findViewById<ImageView>(R.id.iv_image)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)

        val url =
            "https://uploads.example" + uploadModel.pathUploadedFile
        // Picasso loads asynchronously into iv_image, so the dialog can appear before the picture
        // arrives.
        Picasso.get().load(url).into(img)

        dialog.setCancelable(true)
        dialog.show()

        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val layoutParams = WindowManager.LayoutParams()
        // Copying the dialog window's current attributes keeps its other settings, so only width
        // and height change. Example: on a 2000-pixel-tall display the height is 2000 * 0.80 =
        // 1600 pixels.
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        val height = (displayMetrics.heightPixels * 0.80).toInt()
        layoutParams.height = height

        dialog.window?.attributes = layoutParams;

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

    }

    private fun showPDF(context: Context, uploadModel: UploadModel) {
        val pdfUrl =
            "https://uploads.example" + uploadModel.pathUploadedFile
        val urlGoogle = "http://docs.google.com/gview?embedded=true&url=${pdfUrl}"

        Log.w("PDF", urlGoogle);
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.visor_fragment)
        val pdfView = dialog.findViewById<PDFView>(R.id.idPDFView)
        // The download runs in the background and fills the PDFView only later, while the dialog
        // is shown right away, before the file arrives.
        RetrievePDFFromURL(pdfView).execute(pdfUrl)

        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)

        dialog.setCancelable(true)
        dialog.show()

        ivClose.setOnClickListener { dialog.dismiss() }
    }


    /**
     * Takes one URL as params[0] and returns a buffered stream over the HTTPS response body, or
     * null.
     */
    class RetrievePDFFromURL(val pdfView: PDFView) :
        AsyncTask<String, Void, InputStream?>() {
        override fun doInBackground(vararg params: String): InputStream? {
            // we are using inputstream to get the PDF data
            // and connecting to the url
            var inputStream: InputStream? = null
            try {
                val url = URL(params[0])
                // The cast means only https URLs work: an http URL yields a plain
                // HttpURLConnection, and the resulting ClassCastException is caught and returns
                // null.
                val urlConnection = url.openConnection() as HttpsURLConnection
                // Reading responseCode sends the request; any code other than 200 leaves
                // inputStream null, the same result as an exception.
                if (urlConnection.responseCode == 200) {
                    // if the response is success we are reading the
                    // input stream from the connection.
                    inputStream = BufferedInputStream(urlConnection.inputStream)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            return inputStream
        }
        // in on post execute method we are loading the inputstream
        // to our pdf view to load our pdf file.
        override fun onPostExecute(inputStream: InputStream?) {
            // onPostExecute runs on the main thread, so the view can be updated here. A null
            // stream (the download failed) is told.
            if (inputStream == null) Toast.makeText(pdfView.context, Global.MESSAGE_ERROR, Toast.LENGTH_SHORT).show()
            pdfView.fromStream(inputStream).load()
        }
    }
}
