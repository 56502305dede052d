/*
 * Builds the home screen, showing the officer and user names, the newest notification, the newest
 * report and, when Global.IS_ACTIVE_MAP_HOME is set, a map centred on the device location.
 * onCreateView inflates the layout and runs each setup step, which looks up views by id and wires
 * click handlers or LiveData observers on view models shared with the activity. Location reaches
 * the fragment as local broadcasts, and the receiver is registered in onResume and removed in
 * onPause. Global is the shared state: it supplies login data and the map switch, and it holds the
 * last location between the receiver and the map callback.
 */
package com.brilevo.otcdefendantapp.ui.home

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.databinding.FragmentHomeBinding
import com.brilevo.otcdefendantapp.models.Data
import com.brilevo.otcdefendantapp.models.OfficerLoginDto
import com.brilevo.otcdefendantapp.models.Report
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.LocationUpdatesService
import com.brilevo.otcdefendantapp.services.Utils
import com.brilevo.otcdefendantapp.ui.login.LoginViewModel
import com.brilevo.otcdefendantapp.ui.notifications.NotificationsViewModel
import com.brilevo.otcdefendantapp.ui.report.ReportViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {
    private val TAG = HomeFragment::class.java.simpleName
    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter throws a
     * NullPointerException outside that window.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    /**
     * activityViewModels gives the instances owned by the host activity, so the lists, the session
     * flag and the logout flag are the same objects other fragments of that activity see.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    private val notificationViewModel: NotificationsViewModel by activityViewModels()
    private val viewModel: HomeViewModel by activityViewModels()
    private val reportViewModel: ReportViewModel by activityViewModels()


    /**
     * Assigned only inside the getMapAsync callback, so it stays uninitialized when the map is
     * switched off or not yet ready, and any use must check isInitialized first.
     */
    private lateinit var mMap: GoogleMap
    private var fusedLocationClient: FusedLocationProviderClient? = null

    private var viewRedCall: View? = null

    private var updateMap:Boolean = true

    /**
     * Created in onCreateView, and the null-safe lets in onResume and onPause skip registration
     * until then.
     */
    private var myReceiver: MyReceiver? = null

    // Centers the map once, on the first location broadcast received.
    private inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra is null when a broadcast lacks it, and such broadcasts are ignored below.
            val location = intent.getParcelableExtra<Location>(
                    LocationUpdatesService.EXTRA_LOCATION
            )
            Log.w(TAG, "Center Map => $location")

            // updateMap is cleared on the first non-null location, so the camera is centered at
            // most once per fragment instance. Global.LOCATION is also only written on that first
            // broadcast. A map that isn't ready yet centres on it through loadLastLocation.
            if (location != null && updateMap) {
                updateMap = false
                Global.LOCATION = location
                if(Global.IS_ACTIVE_MAP_HOME && ::mMap.isInitialized){
                    val lat = LatLng(location.latitude, location.longitude)

                    // Zoom 16 matches the zoom loadLastLocation uses, so both centring paths give
                    // the same view.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat, 16f))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflation must come first because every later step reads views from this root.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val view = binding.root
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(view.context)
        binding(view)
        goToHelp(view)
        goToServices(view)
        mapGoogle(view)
        actionLogOut(view)
        getReportList(view)
        goToLicense(view)

        // Only created here; it starts receiving once onResume, which runs after onCreateView,
        // registers it.
        myReceiver = MyReceiver()
        tokenFCM()


        return view
    }

    /**
     * Requests the messaging token asynchronously; the result is only logged and not stored or
     * sent anywhere here.
     */
    private fun tokenFCM(){
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }

            Log.w(TAG, "FCM registration token received")

        })
    }

    /**
     * Opens a fixed web page in whatever app handles ACTION_VIEW for that address.
     */
    private fun goToLicense(view: View){
        val btLicense = view.findViewById<Button>(R.id.bt_license)
        btLicense.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://payment-portal.example"))
            startActivity(browserIntent)

        }
    }

    /**
     * Fills the header from Global.RESPONSE_LOGIN and from the user loaded through loginViewModel,
     * then registers the notification and report observers, requests notifications and subscribes
     * to session expiry.
     */
    private fun binding(view: View) {
        val tvInfoOfficer = view.findViewById<TextView>(R.id.tvInfoOfficer)
        val tvInfoProbationer = view.findViewById<TextView>(R.id.tvInfoProbationer)

        val user: Data? = Global.RESPONSE_LOGIN.data
        val officer: OfficerLoginDto? = user?.officerLoginDto
        tvInfoOfficer.text = "${officer?.nameOfficer} ${officer?.lastNameOfficer}"

        // getUser runs on an IO dispatcher, and its callback fills the name, country and licence
        // views only when a user is returned.
        GlobalScope.launch(Dispatchers.IO) {
            loginViewModel.getUser(view.context) { user ->
                if (user != null) {
                    val name = view.findViewById<TextView>(R.id.tvInfoName)
                    val country = view.findViewById<TextView>(R.id.tvInfoCountry)
                    name.text = "${user.userName} ${user.lastName}"
                    country.text = user.nameCountry.toString()
                    // A null licence type becomes 0 before it is passed to Utils.getPaidWithCode.
                    tvInfoProbationer.text = Utils.getPaidWithCode(Global.USER.idLicenseType ?: 0)
                }
            }
        }

        // Hidden until the observer below receives a non-empty list.
        val container_notification = view.findViewById<ConstraintLayout>(R.id.container_notification)
        container_notification.visibility = View.GONE
        // Bound to viewLifecycleOwner, so the observer is removed with the view and only the first
        // element of each list is shown.
        notificationViewModel.lst.observe(viewLifecycleOwner) {
            val tvTitleNotification = view.findViewById<TextView>(R.id.tvTitleNotification)
            val tvDescriptionNotification = view.findViewById<TextView>(R.id.tvDescriptionNotification)
            val tvHourNotification = view.findViewById<TextView>(R.id.tvHourNotification)

            if(it.size>0){
                // Lowercases both sides with Locale.ROOT, so a title such as "FAMILY VIOLENCE
                // alert" matches. Only a match changes the colours, and a non-matching title
                // leaves the colours the views already have.
                if(it.first().titleNotification?.lowercase(Locale.ROOT)?.contains("Family violence".lowercase(Locale.ROOT)) == true){
                    // Skips the recolouring when the fragment is no longer attached to a context.
                    context?.let { ctx ->
                        container_notification.setBackgroundColor(ctx.getColor(R.color.otc_red))
                        tvTitleNotification.setTextColor(ctx.getColor(R.color.white))
                        tvDescriptionNotification.setTextColor(ctx.getColor(R.color.white))
                        tvHourNotification.setTextColor(ctx.getColor(R.color.white))
                    }
                }
                container_notification.visibility = View.VISIBLE
                tvTitleNotification.text = it.first().titleNotification
                tvDescriptionNotification.text = it.first().contentNotification
                tvHourNotification.text = Utils.getHourInIsoDate(it.first().createdAtNotification, true)
            }else{
                container_notification.visibility = View.GONE
            }
        }


        val container_report = view.findViewById<ConstraintLayout>(R.id.container_report)
        container_report.visibility = View.GONE
        // Fills the report card from the first report in the shared list.
        reportViewModel.lst.observe(viewLifecycleOwner) {
            if(it.isNotEmpty()){
                setContainerReport(view, it.first())
                container_report.visibility = View.VISIBLE
            }else{
                container_report.visibility = View.GONE
            }
            container_report.visibility = View.GONE
        }

        // The observer registered above receives the resulting list.
        notificationViewModel.getNotifications(view.context, 1)
        sessionExpired()
    }

    /**
     * Nothing changes when statusReport is null. State 4 draws the icon in the primary colour on a
     * transparent background, and every other state tints the background with the colour
     * Utils.getColor returns for that state and draws the icon in white.
     */
    private fun setContainerReport(view: View, reportModel: Report){
        val ivStatus = view.findViewById<ImageView>(R.id.ivStatus)
        val tvStatusReport = view.findViewById<TextView>(R.id.tv_status_report)
        val tvDescriptionReport = view.findViewById<TextView>(R.id.tvDescriptionRepport)
        val context = view.context

        reportModel.statusReport?.let { state ->
            tvDescriptionReport.text = "You last report: ${Utils.getHourReport(reportModel.expectedDateReport)}"
            val color = Utils.getColor(state)
            val icon = Utils.getIconReport(state)
            tvStatusReport.text = Utils.getStatusReportText(state)

            ivStatus.setImageResource(icon)
            if(state == 4){
                ivStatus.backgroundTintList = AppCompatResources.getColorStateList(context, R.color.otc_transparent)
                ivStatus.imageTintList = AppCompatResources.getColorStateList(context, R.color.otc_primary)
                tvStatusReport.setTextColor(AppCompatResources.getColorStateList(context, R.color.otc_primary))
            }else{
                ivStatus.backgroundTintList = AppCompatResources.getColorStateList(context, color)
                ivStatus.imageTintList = AppCompatResources.getColorStateList(context, R.color.white)
                tvStatusReport.setTextColor(AppCompatResources.getColorStateList(context, color))
            }

        }
    }

    private fun getReportList(view: View){
    }
    /**
     * Each time the shared session flag turns true, this triggers the same logout path as the
     * logout button.
     */
    private fun sessionExpired(){
        if(activity != null){
            notificationViewModel.sessionExpired.observe(viewLifecycleOwner) { state ->
                if(state){
                    logOut()
                }
            }
        }
    }
    private fun goToHelp(view: View){
       val ivHelp = view.findViewById<ImageView>(R.id.ivQuestion)
        ivHelp.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.helpFragment)
        }
    }
    private fun goToServices(view: View){
        val ivServices = view.findViewById<ImageView>(R.id.ivServices)
        ivServices.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.servicesFragment)
        }
    }
    private fun actionLogOut(view: View){
        val ivLogOut = view.findViewById<ImageView>(R.id.ivLogout)
        ivLogOut.setOnClickListener {
            logOut()
        }
    }
    /**
     * Only sets the logout flag on the shared login view model and clears nothing itself.
     */
    private fun logOut(){
        if(activity != null){
            loginViewModel.isActionLogOut(true)
        }
    }
    /**
     * When the map is switched off, the container is hidden and no map is requested, so mMap stays
     * uninitialized.
     */
    private fun mapGoogle(view: View){
        val container_map = view.findViewById<ConstraintLayout>(R.id.container_map)
        if(Global.IS_ACTIVE_MAP_HOME){
            container_map.visibility = View.VISIBLE
            val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            mapFragment.getMapAsync { googleMap ->
                mMap = googleMap
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)

                // Without either location permission, the map shows with no my-location layer and
                // no camera move, because enabling that layer without permission throws a
                // SecurityException.
                if (ActivityCompat.checkSelfPermission(view.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(view.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return@getMapAsync
                }
                mMap.isMyLocationEnabled = true;
                mMap.uiSettings.isMyLocationButtonEnabled = true;

                loadLastLocation()
            }
        }else{
            container_map.visibility = View.GONE
        }

    }
    /**
     * Reads the location the receiver stored. If none has arrived yet, the camera keeps its
     * default position until the receiver's first broadcast centres it.
     */
    private fun loadLastLocation(){

        if(Global.LOCATION!= null){
            val lat = LatLng(Global.LOCATION!!.latitude, Global.LOCATION!!.longitude)
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat, 16f))
        }


    }

    /**
     * ACTION_CALL dials Global.CALL directly, with no dialer screen, and so needs the phone call
     * permission.
     */
    private fun sendCall(){
        val number = Global.CALL
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number))
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            Global.PERMISSION_PHONE_CALL -> {
                // Only the phone call request is handled. Empty results, as from a cancelled
                // request, start no call.
                if((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    sendCall()
                }
            }
        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app's process with the
     * ACTION_BROADCAST action.
     */
    override fun onResume() {
        super.onResume()

        myReceiver?.let {
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                        it,
                        IntentFilter(LocationUpdatesService.ACTION_BROADCAST)
                )
        }
    }
    override fun onPause() {

        // Unregistering here means broadcasts sent while the fragment is paused are missed, and
        // because updateMap is still true until a location arrives, the first broadcast after
        // resuming can still centre the map.
        myReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
                    it
            )
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree, since the fragment can outlive its view.
        _binding = null
    }
}
