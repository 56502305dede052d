/*
 * Fills a report form from the parsed Report, shows the device's last known location on a map and
 * sends the report with a camera photo. The photo takes two steps. The camera button stores its
 * target file in cameraFile, and only a RESULT_OK camera result promotes it to photoFile. The send
 * button needs photoFile before it calls ReportFormViewModel.uploadReport. The view binding lives
 * from onCreateView to onDestroyView.
 */
package com.brilevo.otcdefendantapp.ui.report

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.databinding.ReportFormFragmentBinding
import com.brilevo.otcdefendantapp.models.Report
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import java.io.File

/**
 * Shows one report, passed as a Gson JSON string under the "report" argument, and sends it with a
 * camera photo. The shared ReportFormViewModel tells the list to reload.
 */
class ReportFormFragment : Fragment() {


    private var _binding: ReportFormFragmentBinding? = null
    /**
     * Throws if used outside the view's lifetime; asynchronous callbacks go through _binding
     * instead.
     */
    private val binding get() = _binding!!

    private val viewmodel: ReportFormViewModel by activityViewModels()
    private lateinit var report: Report
    private var photoFile: File? = null
    private var cameraFile: File? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReportFormFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        // Expects the "report" argument to hold a Report serialized by Gson; the rest of
        // onCreateView reads its fields.
        report = Gson().fromJson(arguments?.getString("report"), Report::class.java)

        binding.titleForm.text = Utils.getNameWeekDate(report.expectedDateReport)
        binding.dateContainer.text = Utils.getHourReport(report.expectedDateReport)
        // Status text and icon are set only when statusReport is present; otherwise the layout's
        // defaults stay.
        report.statusReport?.let {
            binding.tvIcon.text = Utils.getStatusReportText(it)
            binding.ivIcon.setImageResource(Utils.getIconReport(it))
        }
        // Notes exist only for a rejected report.
        binding.btNotes.visibility = if (report.rejectedNotesReport.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btNotes.setOnClickListener {
            Utils.alert(it.context, "Notes", report.rejectedNotesReport ?: "")
        }

        binding.ivBack.setOnClickListener { Navigation.findNavController(it).popBackStack() }
        // Utils.launchCamera may return null, in which case the previous cameraFile is kept.
        binding.ivCamera.setOnClickListener { Utils.launchCamera(this)?.let { cameraFile = it } }
        binding.btnSend.setOnClickListener {
            // Sending does nothing until a photo has been taken and accepted. The upload callback
            // checks _binding because the view may be gone when the answer arrives; on success the
            // form closes by popping the back stack.
            photoFile?.let { file ->
                viewmodel.uploadReport(view.context, file, report) { uploaded ->
                    if (uploaded) _binding?.let { b -> Navigation.findNavController(b.root).popBackStack() }
                }
            }
        }
        getMap()
        return view
    }

    /**
     * Centres the map on the last known position, the one that is sent with the report.
     */
    private fun getMap() {
        // If the map fragment is not found nothing happens. When Global.LOCATION is null the map
        // keeps its default camera and gets no marker.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_report) as SupportMapFragment?
        mapFragment?.getMapAsync { googleMap ->
            Global.LOCATION?.let {
                val location = LatLng(it.latitude, it.longitude)
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16.0f))
                googleMap.addMarker(MarkerOptions().position(location).title("My location"))
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Copied to a local val so the null check smart-casts; a result without a pending camera
        // file is ignored.
        val file = cameraFile
        if (resultCode == Activity.RESULT_OK && requestCode == Global.CAMERA_PICK_CODE && file != null) {
            // The camera writes the photo to the EXTRA_OUTPUT file.
            photoFile = file
            binding.ivImage.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree so the fragment does not hold it after its view is destroyed.
        _binding = null
    }
}
