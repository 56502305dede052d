/*
 * Hosts the bottom-navigation screen, binds to the location service while the screen is visible,
 * and walks the user through fine location, background location and notification permissions
 * before asking that service for updates. Binding starts in onStart; once the service connects,
 * checkAndRequestPermissions either calls requestLocation at once or asks for permissions, and
 * onRequestPermissionsResult continues the same chain until requestLocation, which then asks for
 * notification permission. Two local broadcast receivers, live between onResume and onPause, show
 * a toast for each new location and an alert dialog for each pushed notification. Notification
 * dialogs also come from the launch or new intent and from the last stored notification, and the
 * login, notifications and help view models trigger logout through observers set up in binding().
 */
package com.brilevo.otcdefendantapp

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.brilevo.otcdefendantapp.databinding.ActivityTabbarBinding
import com.brilevo.otcdefendantapp.models.Notification
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.LocationUpdatesService
import com.brilevo.otcdefendantapp.services.Utils
import com.brilevo.otcdefendantapp.ui.help.HelpViewModel
import com.brilevo.otcdefendantapp.ui.home.HomeViewModel
import com.brilevo.otcdefendantapp.ui.login.LoginViewModel
import com.brilevo.otcdefendantapp.ui.notifications.NotificationsViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

/**
 * Registered as a listener on the default shared preferences from onStart until onStop.
 */
class TabBarMain : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityTabbarBinding
    /**
     * Shared dialog helper used for the stored notification and for broadcast notifications;
     * onDestroy dismisses its dialogGlobal if it is showing.
     */
    var alert: ViewDialogAlertNotification? = null
    /**
     * Created in onCreate and registered in onResume for LocationUpdatesService.ACTION_BROADCAST.
     */
    private var myReceiver: MyReceiver? = null
    /**
     * Created in onCreate and registered in onResume for Global.ACTION_BROADCAST_NOTIFICATION.
     */
    private  var mNotificationReceiver: MyReceiver2? = null
    /**
     * Non-null only while the service is connected; every use goes through ?., so calls made
     * before connection or after disconnection do nothing.
     */
    var mService: LocationUpdatesService? = null
    /**
     * Set in onServiceConnected and cleared on disconnect and in onStop.
     */
    private var mBound = false
    /**
     * Activity-scoped through viewModels(); binding() observes its actionLogOut and every logout
     * path calls its logout.
     */
    internal  val viewModel: LoginViewModel by viewModels()
    private val viewModelNotification: NotificationsViewModel  by viewModels()
    private val viewModelHelp: HelpViewModel  by viewModels()
    /**
     * Built directly in onCreate with the root view's context rather than through viewModels(), so
     * a new instance is made on each onCreate.
     */
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Request code sent with the write-settings screen in requestPermissionWrite.
     */
    private val CODE_WRITE_SETTINGS_PERMISSION = 111
    var starterintent: Intent? = null
    /**
     * True only when requestPermissionWrite found that the app can already write system settings.
     */
    var flag_is_permission_set = false

    // Monitors the state of the connection to the service.
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        // Runs asynchronously after bindService in onStart. The cast throws if the binder is not a
        // LocalBinder. Starting the permission chain here means mService is already set when
        // requestLocation asks it for updates.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as LocationUpdatesService.LocalBinder
            mService = binder.getService()
            mBound = true
            checkAndRequestPermissions()
        }

        // Android calls this when the service's process is lost, not on unbindService; clearing
        // mService makes later ?. calls on it do nothing.
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
            mBound = false
            mService?.removeLocationUpdates()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        this.binding = ActivityTabbarBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        hideStatusBar()

        val navView: BottomNavigationView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment_activity_tabbar)

        // Home and notifications are top-level destinations, so no up arrow shows on them. The
        // fallback returns false, so when the nav controller cannot go up, onSupportNavigateUp
        // falls through to the activity's own handling.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_home, R.id.navigation_notifications
            )
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener {
            false
        }.build()
        this.appBarConfiguration = appBarConfiguration
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        this.myReceiver = MyReceiver()
        this.mNotificationReceiver  = MyReceiver2()
        this.homeViewModel = HomeViewModel(view.context)

        // Replaces the item listener installed by setupWithNavController. Tapping the tab that is
        // already selected does nothing, and returning true keeps the tapped item highlighted.
        binding.navView.setOnNavigationItemSelectedListener { item ->
            // Navigate to the selected destination
            if (item.itemId != binding.navView.selectedItemId) {
                NavigationUI.onNavDestinationSelected(item, navController)
            }
            true
        }

        // alert must exist before showAlertInStore uses it, and binding() attaches the observers
        // before any dialog can start a logout.
        alert = ViewDialogAlertNotification(this)
        binding()
        activeNotification(intent)
        showAlertInStore(this)
        showIgnoreBattery()
    }


    /**
     * Shows a dialog for the last notification kept by Utils, but only when it has an
     * idNotification; Global.IS_ACTIVE_MODAL_ALERT is cleared before the dialog opens.
     */
    private fun showAlertInStore(activity: Activity) {
        Utils.getAlertInPreference(activity)
        val notification = Utils.getLastNotification(this)
        if (notification?.idNotification != null) {
            Global.IS_ACTIVE_MODAL_ALERT = false
            this.alert?.showDialog(this, notification, binding)
        }
    }

    /**
     * Opens the system prompt to exempt the app from battery optimisation, on each onCreate while
     * the app is not exempt yet.
     */
    private fun showIgnoreBattery() {
        // Returns early once the app is exempt, so the prompt reappears on later onCreate calls
        // only while the user keeps declining.
        if ((getSystemService(POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)) return
        val intent = Intent()
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        // The package URI makes the system prompt target this app.
        intent.setData(Uri.parse("package:$packageName"))
        startActivity(intent)
    }

    /**
     * Check if your app has the following permissions
     * android.permission.ACCESS_FINE_LOCATION
     * android.permission.ACCESS_BACKGROUND_LOCATION
     *
     */
    private fun checkAndRequestPermissions() {
        val permissionState =  checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        val permissionStateBackground = checkPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        // Below Android 10 (Q), background location is not a separate permission, so fine location
        // alone is enough: on API 28 with fine granted this goes straight to requestLocation.
        if(permissionState && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || permissionStateBackground)){
             requestLocation()
        }else{
            requestPermissions()
        }

    }

    private fun checkPermissions(permission:String): Boolean {
        // Below Q the background permission does not exist, so it counts as granted; in every
        // other case the system is asked.
        return  if (permission ===Manifest.permission.ACCESS_BACKGROUND_LOCATION && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            true
        } else {
            val permissionState = ActivityCompat.checkSelfPermission(this@TabBarMain,permission)
            permissionState == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Request permission to modify system settings
     */
    private  fun requestPermissionWrite() {
        // When the app cannot write settings, this clears the flag and opens the system
        // write-settings screen for this package under CODE_WRITE_SETTINGS_PERMISSION; otherwise
        // it only sets the flag.
        starterintent = intent
        if (!Settings.System.canWrite(this)) {
            flag_is_permission_set = false
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION)
        }else{
            flag_is_permission_set = true
        }
    }

    private  fun requestLocation() {
        // Does nothing while the service is unbound. Notification permission is asked only here,
        // at the end of the location chain.
        this.mService?.requestLocationUpdates()
        requestPermissionNotification()
    }

    /**
     * Requests ACCESS_FINE_LOCATION permission.
     */
    private fun requestPermissions() {
        // Base permission required to run the application.
        if (!checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION) )  {
            // Fine location is asked first. Background location is asked only once fine is
            // granted, because the system does not grant background location without foreground
            // location.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_PERMISSIONS_REQUEST_CODE
            )
        } else if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.Q) {
            if (!checkPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                showModalPermissionBackground()
            }else {
                requestLocation()
            }
        }else {
            requestLocation()
        }
    }

    /**
     * Explains background location in a dialog, and only its button sends the request. The answer
     * arrives in onRequestPermissionsResult under
     * REQUEST_BACKGROUND_LOCATION_PERMISSIONS_REQUEST_CODE.
     */
    private fun showModalPermissionBackground(){
        val title = getString(R.string.permission_background_title)
        val txt = getString(R.string.permission_background_explanation)
        val textButton = "GRANT BACKGROUND PERMISSION";
        Utils.alert(this,title,txt,textButton) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                REQUEST_BACKGROUND_LOCATION_PERMISSIONS_REQUEST_CODE
            )
        }
    }

    /**
     * Request NOTIFICATION SHOW PERMISSIONS
     */
    private  fun requestPermissionNotification () {
        // POST_NOTIFICATIONS exists from Android 13 (TIRAMISU); on older versions nothing is
        // asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            NotificationManagerCompat.from(this)
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                val array = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                ActivityCompat.requestPermissions(this,array,REQUEST_PERMISSIONS_NOTIFICATION_REQUEST_CODE)
            }
        }
    }

    /**
     * Hide status Bar
     */
    private fun hideStatusBar() {
        // The status bar stays visible. It becomes transparent and the layout extends under it;
        // from M the light-status-bar flag switches to dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            var decorView: View? = window.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
            // finally change the color
            window?.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_activity_tabbar)
        // Goes up through the nav controller using the top-level set from onCreate, and falls back
        // to the activity's handling when that fails.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onStart() {
        super.onStart()
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
        // Bind to the service.
        bindService(
            Intent(this, LocationUpdatesService::class.java), mServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Lets a notification tap that reaches the running activity show its dialog, just as a tap
        // that launches it does.
        activeNotification(intent)
    }

    /**
     * A missing CLICK_NOTIFICATION extra reads as false, so only intents that mark a notification
     * tap show a dialog. The NOTIFICATION_DATA JSON is parsed into a Notification and shown in a
     * new ViewDialogAlertNotification rather than alert, so onDestroy does not dismiss it.
     */
    private fun activeNotification(intent: Intent?) {
        super.onNewIntent(intent)
        var isClickNotification = false
        if (intent != null) {
            val bundleExtras = intent.extras
            if (bundleExtras != null) {
                isClickNotification = bundleExtras.getBoolean(Global.CLICK_NOTIFICATION)
            }
        }
        var notificationData = ""
        if (intent != null) {
            val bundleExtras = intent.extras
            if (bundleExtras != null) {
                notificationData = bundleExtras.getString(Global.NOTIFICATION_DATA) ?: ""
            }
        }

        if (isClickNotification) {
            Log.d(TAG, "********isClickNotification*****************");
            val newAlert = ViewDialogAlertNotification(this)
            val gson = Gson()
            val notification = gson.fromJson(notificationData, Notification::class.java)
            newAlert.showDialog(this, notification, binding)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister calls in onPause, so broadcasts reach the receivers only
        // while the activity is in the foreground; broadcasts sent while it is paused are not
        // delivered here.
        myReceiver?.let{

            LocalBroadcastManager.getInstance(this).registerReceiver(
                it,
                IntentFilter(LocationUpdatesService.ACTION_BROADCAST)
            )
        }

        mNotificationReceiver?.let {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                it,
                IntentFilter(Global.ACTION_BROADCAST_NOTIFICATION)
            )
        }
    }

    override fun onPause() {

        myReceiver?.let{
         LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }

        mNotificationReceiver?.let{
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }

        super.onPause()
    }

    override fun onDestroy() {
        // Showing dialogs are dismissed before the activity goes, so their windows are not leaked.
        if (  this.alert?.dialogGlobal != null && this.alert!!.dialogGlobal!!.isShowing ) {
            this.alert!!.dialogGlobal!!.dismiss()
        }
       // The move-area alert is kept globally and is dismissed here whatever screen showed it.
       Global.ALERT_MOVE_AREA?.dismiss()
        super.onDestroy()
    }

    override fun onStop() {
        // onStart always binds, so the binding is released here too when the service has not
        // connected yet or has disconnected since.
        unbindService(mServiceConnection)
        // onStart binds every time, so the binding is released here every time as well.
        mBound = false
        // Unregistering here balances the registration in onStart.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super.onStop()
    }




    /**
     * Function to get permisions result after requesting for permissions
     * @param requestCode Request code
     * @param permissions Array of permissions
     * @param grantResults grant results about permission
     */
    override  fun  onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)  {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each request asks for a single permission, so only grantResults[0] is read. An empty
        // array means the request was interrupted; it counts as a denial, except for
        // notifications, where it is ignored.
        when(requestCode){
            REQUEST_PERMISSIONS_NOTIFICATION_REQUEST_CODE -> {
                if (grantResults.isEmpty()) {
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val id = R.string.permission_denied_Notification
                    showSnackDeniedPermission(id)
                }
            }

            // After fine location is granted, this follows the same Q-and-background branching as
            // requestPermissions.
            REQUEST_PERMISSIONS_REQUEST_CODE -> {
                if (grantResults.isEmpty()) {
                    showSnackDeniedPermission()
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.Q) {
                        if (!checkPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                               showModalPermissionBackground()
                        }else {
                            requestLocation()
                        }
                    }else {
                        requestLocation()
                    }

                } else {
                    showSnackDeniedPermission()
                }
            }

            // Background location granted completes the chain; any other outcome shows the
            // settings snackbar.
            REQUEST_BACKGROUND_LOCATION_PERMISSIONS_REQUEST_CODE -> {
                if (grantResults.isEmpty()) {
                    showSnackDeniedPermission()
                }else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   requestLocation()
                }else{
                    showSnackDeniedPermission()
                }
            }
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar until its action is used or it is dismissed. The action
     * opens this app's details page in system settings, where a permanently denied permission can
     * still be granted. The default message is the one for location.
     */
    private fun showSnackDeniedPermission( @StringRes id:Int = R.string.permission_denied_explanation) {
        Snackbar.make(
            findViewById(R.id.container),
            id,
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(R.string.settings) { // Build intent that displays the App settings screen.
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts(
                    "package",
                    "com.brilevo.otcdefendantapp", null
                )
                intent.data = uri
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            .show()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == "requesting_location_updates") {

        }
    }

    private fun binding() {

        // Observers are tied to this activity's lifecycle and act only on true. Logout always
        // stops location updates through the service before calling logout.
        this.viewModel.actionLogOut.observe(this) { item ->
            if (item) {
                this.mService?.removeLocationUpdates()
                this.viewModel.logout(this)
            }
        }

        // An expired session from the notifications or help view model first shows an alert, and
        // logout runs only when the user confirms it.
        this.viewModelNotification.sessionExpired.observe(this) { item ->
            if (item) {
                Utils.alert(this, "Session expired", "Please log in again.",
                    buttonText = "ok",
                    onSuccess = {
                        this.mService?.removeLocationUpdates()
                        this.viewModel.logout(this)
                    })
            }
        }

        this.viewModelHelp.sessionExpired.observe(this) { item ->
            if (item) {
                Utils.alert(this, "Session expired", "Please log in again.",
                    buttonText = "ok",
                    onSuccess = {
                        this.mService?.removeLocationUpdates()
                        viewModel.logout(this)
                    })
            }
        }
    }

    /**
     * Custom BroadcastReceiver to respond to a new location being available.
     */

    private  inner class MyReceiver : BroadcastReceiver() {
        /**
         * Each location broadcast from the service shows a toast with its text and stores 0
         * through Utils.saveAlertInPreference; broadcasts without a location are ignored.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val location: Location? = intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION)
            if (location != null) {
                Toast.makeText(this@TabBarMain, Utils.getLocationText(location), Toast.LENGTH_SHORT).show()
                 Utils.saveAlertInPreference(this@TabBarMain,0)
            }
        }
    }

    private inner class  MyReceiver2:BroadcastReceiver(){
        /**
         * Parses the NOTIFICATION_DATA JSON and shows it in the shared alert, the same helper
         * onDestroy dismisses.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val notificationData  = intent.extras!!.getString(Global.NOTIFICATION_DATA)
            val gson = Gson()
            val notification = gson.fromJson(notificationData, Notification::class.java)
            if (notificationData != null) {
                alert?.showDialog(this@TabBarMain, notification, binding);
            }
        }
    }

    /**
     * The three request codes must stay distinct, because onRequestPermissionsResult tells the
     * requests apart only by them.
     */
    companion object {
        private val TAG = TabBarMain::class.java.simpleName

        /**
         * Code used in requesting runtime permissions.
         */
        private const val REQUEST_PERMISSIONS_REQUEST_CODE = 34

        /**
         * Code used in requesting backgroud runtime permissions.
         */
        private  const val REQUEST_BACKGROUND_LOCATION_PERMISSIONS_REQUEST_CODE = 56

        /**
         * Code used in requesting notification runtime permissions.
         */
        private const val REQUEST_PERMISSIONS_NOTIFICATION_REQUEST_CODE = 24
    }

}
