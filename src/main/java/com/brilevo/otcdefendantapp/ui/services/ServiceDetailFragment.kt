/*
 * Shows one service's details, decoded from a JSON string argument, and marks its position on an
 * embedded map. onCreateView parses the "servicesModel" argument with Gson into a ServiceModel and
 * fills the title, phone, email and address views. It stores the name and, when a latitude is
 * present, the coordinates in fields, then asks the child map fragment for its map. onMapReady
 * runs later and reads those fields, so they must be set before getMap is called. Back navigation
 * pops the navigation back stack.
 */
package com.brilevo.otcdefendantapp.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ServiceModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson

class ServiceDetailFragment : Fragment(), OnMapReadyCallback {

    companion object {
        fun newInstance() = ServiceDetailFragment()
    }

    private lateinit var viewModel: ServiceDetailViewModel
    /**
     * Stays uninitialized when the service has no latitude, and onMapReady checks isInitialized
     * before reading it.
     */
    lateinit var location: LatLng
    private var serviceName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.service_detail_fragment, container, false)
        val args = arguments?.getString("servicesModel")
        // The argument holds the JSON form of a ServiceModel, which Gson maps field by field onto
        // that class.
        val service = Gson().fromJson(args, ServiceModel::class.java)

        val title = root.findViewById<TextView>(R.id.tvTitle)
        val ivBack = root.findViewById<ImageView>(R.id.iv_back)
        val tvPhone = root.findViewById<TextView>(R.id.tvPhone)
        val tvEmail = root.findViewById<TextView>(R.id.tvEmail)
        val tvAddress = root.findViewById<TextView>(R.id.tvAddress)

        title.text = service.nameService
        serviceName = service.nameService
        tvPhone.text = service.phone
        tvEmail.text = service.mail
        tvAddress.text = service.adreess

        service.lat?.toDouble()?.let {
            location = LatLng(
                service.lat!!.toDouble(),
                service.lng!!.toDouble()
            )
        }
        ivBack.setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }

        getMap()
        return root
    }

    /**
     * The map fragment is nested in this layout, so it is found through childFragmentManager; if
     * it is absent, no callback arrives and the map stays blank.
     */
    private fun getMap() {
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map_services) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Services without coordinates leave the location unset
        if (!::location.isInitialized) {
            return
        }
        // The camera jumps without animation to zoom level 16 on the location, then a marker
        // titled with the service name is added there.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                location,
                16.0f
            )
        )

        googleMap.addMarker(
            MarkerOptions()
                .position(location)
                .title(serviceName)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment and is created after the activity, but nothing
        // here reads it.
        viewModel = ViewModelProvider(this).get(ServiceDetailViewModel::class.java)
    }

}
