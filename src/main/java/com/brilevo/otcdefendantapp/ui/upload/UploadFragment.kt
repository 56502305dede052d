/*
 * Lists the user's uploaded files and adds new ones. The popup offers the camera, the gallery, a
 * file picker for images and PDFs, and a PDF builder screen. Picker results come back in
 * onActivityResult and are copied into the cache directory by copyToCache. They are then handed to
 * UploadViewModel.fileUpload, which reloads lst, so the observer refreshes the list.
 */
package com.brilevo.otcdefendantapp.ui.upload

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.adapters.UploadAdapter
import com.brilevo.otcdefendantapp.databinding.UploadFragmentBinding
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.Utils
import java.io.File

class UploadFragment : Fragment() {


    private var _binding: UploadFragmentBinding? = null
    private val binding get() = _binding!!

    private val viewmodel: UploadViewModel by activityViewModels()
    private var photoFile: File? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UploadFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.rvUpload.layoutManager = LinearLayoutManager(view.context)
        viewmodel.lst.observe(viewLifecycleOwner) {
            // A new UploadAdapter is built for every emitted list rather than updating the old
            // one.
            binding.rvUpload.adapter = UploadAdapter(viewmodel, it, view.context)
        }
        binding.btNewFile.setOnClickListener { showPopup(view) }
        viewmodel.getUploads(view.context)
        return view
    }

    private fun showPopup(view: View) {
        val dialog = Dialog(view.context)
        dialog.setContentView(R.layout.popup_upload)
        dialog.findViewById<TextView>(R.id.tv_camera).setOnClickListener {
            dialog.dismiss()
            // The camera's target file is kept so that the CAMERA_PICK_CODE result can upload it.
            Utils.launchCamera(this)?.let { photoFile = it }
        }
        dialog.findViewById<TextView>(R.id.tv_gallery).setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            startActivityForResult(intent, Global.IMAGE_PICK_CODE)
        }
        dialog.findViewById<TextView>(R.id.tv_search_file).setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
            // Uses the same request code as the gallery, so both pickers share one result path and
            // the file type is judged later from the copied file's extension.
            startActivityForResult(intent, Global.IMAGE_PICK_CODE)
        }
        dialog.findViewById<TextView>(R.id.tv_create_pdf).setOnClickListener {
            dialog.dismiss()
            Navigation.findNavController(view).navigate(R.id.action_navigation_upload_to_createPdfFragment)
        }
        dialog.findViewById<TextView>(R.id.tv_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result arriving after the fragment is detached is dropped, as is any cancelled pick.
        val ctx = context ?: return
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Camera photos are always sent as images, typed from their extension.
            Global.CAMERA_PICK_CODE -> photoFile?.let { viewmodel.fileUpload(ctx, it, false) {} }
            Global.IMAGE_PICK_CODE -> data?.data?.let {
                val file = copyToCache(it)
                // A PDF is recognised only by its name, case-insensitively: "Doc.PDF" is sent as
                // application/pdf, while "scan.png" is sent as image/png.
                viewmodel.fileUpload(ctx, file, file.extension.equals("pdf", true)) {}
            }
        }
    }

    /**
     * The picked content is copied to a cache file under its display name, so that it can be sent
     * as a file.
     */
    private fun copyToCache(uri: Uri): File {
        val resolver = requireContext().contentResolver
        // The name comes from the provider's DISPLAY_NAME, else from the URI's last path segment
        // after its final slash, else "file".
        var name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment?.substringAfterLast('/') ?: "file"
        // A name without a dot gets an extension from the MIME type, so a PDF named "scan" becomes
        // "scan.pdf" and is then recognised in onActivityResult.
        if (!name.contains('.'))
            MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))?.let { name += ".$it" }
        // Picks with the same display name share one cache path, so a later pick overwrites an
        // earlier copy.
        val file = File(requireContext().cacheDir, name)
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
