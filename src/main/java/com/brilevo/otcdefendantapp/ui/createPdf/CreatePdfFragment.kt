/*
 * Lets the user take camera photos, shows them in a two-column grid and hands the captured files
 * to CreatePdfTask for PDF creation. Tapping the new-photo button checks the camera permission,
 * creates an empty JPEG file, exposes it through a FileProvider URI and starts the camera app. On
 * a successful result, onActivityResult adds that file to the file list, enables the PDF button,
 * decodes a downsampled bitmap for the grid and rebuilds the adapter. createImageFile and
 * onActivityResult share currentPhotoPath, so only the most recently created file is picked up
 * when a result arrives.
 */
package com.brilevo.otcdefendantapp.ui.createPdf

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.adapters.GalleryAdapter
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.ui.upload.UploadViewModel
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CreatePdfFragment : Fragment() {

    companion object {
        fun newInstance() = CreatePdfFragment()
    }

    private lateinit var viewModel: CreatePdfViewModel
    private lateinit var btnNewPhoto: Button
    private lateinit var btnCreatePdf: Button
    private lateinit var mainrecycler: RecyclerView
    private lateinit var ivBack: ImageView
    /**
     * Content URI handed to the camera app as its output location.
     */
    private var mUri: Uri?= null

    var photoFile: File? = null
    private val PERMISSIONS_CAMERA = arrayOf(Manifest.permission.CAMERA)
    lateinit var currentPhotoPath: String

    /**
     * Files are appended in capture order, and that order is passed to CreatePdfTask;
     * bitmapArrayList gains an entry per capture only when the view exists.
     */
    private val imagesArrayList: ArrayList<File> = ArrayList<File>()
    private val bitmapArrayList: ArrayList<Bitmap> = ArrayList<Bitmap>()

    /**
     * Activity-scoped instance, shared with other fragments of the same activity and passed to
     * GalleryAdapter.
     */
    private val viewmodel: CreatePdfViewModel by activityViewModels()
    private val uploadViewmodel: UploadViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.create_pdf_fragment, container, false)
        ivBack = view.findViewById(R.id.iv_back)
        btnNewPhoto = view.findViewById(R.id.bt_new_photo)
        btnCreatePdf = view.findViewById(R.id.bt_create_pdf)
        // Stays disabled until onActivityResult adds the first captured file.
        btnCreatePdf.isEnabled = false
        ivBack.setOnClickListener {
            Navigation.findNavController(view).popBackStack()
        }
        btnNewPhoto.setOnClickListener {
            launchCamera(view)

        }
        btnCreatePdf.setOnClickListener {
            createPDF(view)
        }

        listView(view)
        return view
    }



    private fun launchCamera(view: View) {

        // Without permission the system dialog is shown and the callback gets false, so nothing is
        // launched; the user has to tap again after granting.
        verifyCameraPermissions(view) { isGranted ->
            if (isGranted) {
                val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var file: File? = null
                try {
                    file = createImageFile()
                }  catch (ex: IOException) {
                    // Error occurred while creating the File
                }
                // If createImageFile threw, file is still null and the camera is not started.
                photoFile = file
                if (photoFile != null) {
                    // The authority must match a FileProvider declared with that authority, and
                    // the file must lie in one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    mUri = FileProvider.getUriForFile(
                        view.context,
                        "com.brilevo.otcdefendantapp.provider",
                        photoFile!!
                    )

                    // With EXTRA_OUTPUT the camera writes the full-size image into the file
                    // instead of returning only a thumbnail.
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
                    startActivityForResult(intentCamera, Global.CAMERA_PICK_CODE)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // App-specific external pictures directory.
        val storageDir: File = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // createTempFile appends random characters after the prefix, so two photos taken in the
        // same second still get distinct names.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Overwritten on every capture attempt; onActivityResult reads it to find the new
            // image.
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Reports the outcome synchronously through the callback, once per call.
     */
    private fun verifyCameraPermissions(view: View, callback: (Boolean) -> Unit) {
        val isGranted = ActivityCompat.checkSelfPermission(
            view.context, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        if (!isGranted) {
            activity?.let {
                ActivityCompat.requestPermissions(it,
                    PERMISSIONS_CAMERA, 200)
            }
            callback(false)
        } else {
            callback(true)
        }
    }

    private fun createPDF(view: View) {
        // Hands the task every file captured so far, together with the shared upload view model.
        CreatePdfTask(view,view.context,imagesArrayList, uploadViewmodel).execute()
    }

    private fun listView(view: View) {

        mainrecycler = view.findViewById(R.id.rvGalley)
        mainrecycler.adapter?.notifyDataSetChanged()

        initialiseAdapter(view);

    }

    private fun initialiseAdapter(view: View){

        // Two columns per row.
        val viewManager = GridLayoutManager(view.context, 2)
        mainrecycler.layoutManager = viewManager
    }


    private fun reloadGallery(view: View){

        // A new adapter is built over the whole bitmap list after each capture.
        mainrecycler.adapter = GalleryAdapter(
            viewmodel,
            bitmapArrayList,
            view.context

        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Its code (200) is also used for the camera permission request, but only a RESULT_OK
        // camera result is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == Global.CAMERA_PICK_CODE) {
            // The image goes to the EXTRA_OUTPUT file, so it is kept whether or not the camera app
            // returns an intent.
            if (context != null) {
                val fileGlobal = File(currentPhotoPath)
                imagesArrayList.add(fileGlobal)
                if(imagesArrayList.size > 0)
                {
                    btnCreatePdf.isEnabled = true
                    view?.let {
                        // The bitmap is read back from the same file, so the grid shows what the
                        // PDF will use, decoded at a fraction of its size (4000 px becomes 1000) so
                        // that several camera photos fit in memory.
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        // With inJustDecodeBounds set, this call only fills outWidth and outHeight
                        // and allocates no pixels.
                        BitmapFactory.decodeFile(currentPhotoPath, options)
                        // A 1000 px wide image gives 0 + 1 = 1, so it is not reduced; a 3000 px
                        // one gives 2 + 1 = 3, which the decoder rounds down to a power of two, 2.
                        options.inSampleSize = maxOf(options.outWidth, options.outHeight) / 1024 + 1
                        options.inJustDecodeBounds = false
                        val bitmap = BitmapFactory.decodeFile(currentPhotoPath, options)
                        bitmapArrayList.add(bitmap)
                        reloadGallery(it)
                    }
                }
            }
        }
        // Called for every request code, so results meant for other handlers still pass through.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Fragment-scoped instance, separate from the activity-scoped viewmodel given to
        // GalleryAdapter.
        viewModel = ViewModelProvider(this).get(CreatePdfViewModel::class.java)
    }

}
