/*
 * Builds one PDF from a list of image files on a background thread while a horizontal progress
 * dialog shows progress, then hands the file to the upload view model. onPreExecute shows the
 * dialog, doInBackground puts each image on its own A4 page and publishes its index,
 * onProgressUpdate turns that index into a percentage, and onPostExecute closes the dialog and
 * uploads a non-null result. The dialog exists only once onPreExecute has run, and the later
 * callbacks dereference it with !!.
 */
package com.brilevo.otcdefendantapp.ui.createPdf

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import android.view.View
import android.widget.Toast

import androidx.navigation.Navigation

import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.ui.upload.UploadViewModel
import com.itextpdf.text.BadElementException
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.pdf.PdfWriter

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class CreatePdfTask(
    view: View,
    context: Context,
    arrayList: ArrayList<File>,
    viewModel: UploadViewModel
) :
    AsyncTask<String, Int, File?>() {
    var progressDialog: ProgressDialog? = null
    var currentView: View? = view
    var context: Context = context
    var files: ArrayList<File> = arrayList
    var viewModelUpload: UploadViewModel? = viewModel


    override fun onPreExecute() {
        super.onPreExecute()
        progressDialog = ProgressDialog(context, R.style.CustomProgress)
        progressDialog!!.setTitle("Please wait...")
        progressDialog!!.setMessage("Creating pdf...")
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog!!.isIndeterminate = false
        progressDialog!!.max = 100
        progressDialog!!.setCancelable(true)
        progressDialog!!.show()
    }

    override fun doInBackground(vararg params: String?): File? {
        // The output name is fixed in the external storage root, so each run truncates and
        // overwrites the previous PDF.
        val outputMediaFile = File(Environment.getExternalStorageDirectory(), "GFG.pdf")
        // A4 with left, right, top and bottom margins of 38, 38, 50 and 38 points; only the side
        // margins feed the scaling below.
        val document = Document(
            PageSize.A4, 38f, 38f,
            50f, 38f
        )
        try {
            PdfWriter.getInstance(
                document, FileOutputStream(outputMediaFile)
            )
        } catch (e: DocumentException) {
            e.printStackTrace()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Without an output stream nothing can be written, so null is returned and
            // onPostExecute skips the upload.
            return null
        }
        document.open()

        for (i in files.indices) {
            try {
                var img = Image.getInstance(files[i].absolutePath)
                // Percentage that fits the image width between the side margins: A4 is 595 points
                // wide, so 595 - 38 - 38 = 519, and a 1038-point-wide image gets 50.
                val scaler =
                    (document.pageSize.width - document.leftMargin()
                            - document.rightMargin()) / img.width * 100
                img.scalePercent(scaler)
                img.alignment = 5
                // Centres the scaled image on the page both ways, measured from the lower-left
                // corner.
                img.setAbsolutePosition((document.pageSize.width - img.scaledWidth) / 2,
                    (document.pageSize.height - img.scaledHeight) / 2)
                document.add(img)
                document.newPage()
                publishProgress(i)
            } catch (e: BadElementException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (documentException: DocumentException) {
                documentException.printStackTrace()
            }

        }
        document.close()
        return outputMediaFile
    }

    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)
        // values[0] is the zero-based index of the image just added: with 4 files, index 0 gives
        // (0+1)*100/4 = 25 and index 3 gives 100; with 3 files, integer division makes the first
        // step 33.
        progressDialog!!.progress = (values[0]!!+1) * 100 / files.size
        progressDialog!!.setTitle("Processing images (${values[0]!!+1}/${files.size})")
    }

    override fun onPostExecute(result: File?) {
        super.onPostExecute(result)
        progressDialog!!.dismiss()
        Toast.makeText(context, "Pdf store at ${result?.absolutePath}", Toast.LENGTH_SHORT).show()
        if (result != null){
            // The callback pops back to the previous screen only while a view is held.
            viewModelUpload?.fileUpload(context, result, true){
                currentView?.let { Navigation.findNavController(it).popBackStack() }
            }
        }
    }
}
