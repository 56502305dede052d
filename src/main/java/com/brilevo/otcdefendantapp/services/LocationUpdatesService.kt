/*
 * Runs GPS tracking as a started, bindable service whose on/off state is kept in a shared
 * preference flag, so the flag, not the binding, decides whether tracking resumes. A client binds,
 * gets the service through LocalBinder and calls requestLocationUpdates or removeLocationUpdates,
 * and onStartCommand resumes updates while the flag is set. Each fix goes through onNewLocation to
 * Global.LOCATION, a local broadcast and sendLocation. The send callback either flushes the stored
 * backlog or stores the fix, and Room work runs on the IO dispatcher.
 */
package com.brilevo.otcdefendantapp.services

import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brilevo.otcdefendantapp.DBstorage.LocationDB
import com.brilevo.otcdefendantapp.DBstorage.LocationOffLine
import com.brilevo.otcdefendantapp.models.extraModel
import com.google.gson.Gson
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes GPS positions every Global.USER.timeWakeupTracking seconds while updates are requested,
 * broadcasts each one inside the app and sends it to the external server; positions that could
 * not be sent wait in LocationDB for the next successful send.
 */
class LocationUpdatesService : Service() {

    /**
     * Receivers of ACTION_BROADCAST find the Location under EXTRA_LOCATION; ACTION_RESTART is sent
     * from onDestroy to RestarterBroadcastReceiver.
     */
    companion object {
        private val TAG = LocationUpdatesService::class.java.simpleName
        const val ACTION_BROADCAST = "com.brilevo.otcdefendantapp.broadcast"
        const val EXTRA_LOCATION = "com.brilevo.otcdefendantapp.location"
        const val ACTION_RESTART = "com.brilevo.otcdefendantapp.RestartLocationService"
    }

    private val mBinder: IBinder = LocalBinder()
    /**
     * Set in onCreate; every use goes through ?., so a call made while it is null does nothing.
     */
    private var locationManager: LocationManager? = null

    /**
     * A single listener object is kept so that removeUpdates unregisters exactly what
     * requestLocationUpdates registered.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            onNewLocation(location)
        }
    }

    inner class LocalBinder : Binder() {
        fun getService(): LocationUpdatesService = this@LocationUpdatesService
    }

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Utils.requestingLocationUpdates(this)) {
            startUpdates()
        }
        // START_STICKY asks the system to recreate the service after it is killed. The flag check
        // above then decides whether tracking resumes, and intent may be null on such a restart.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    /**
     * Marks updates as requested and starts the service, so tracking goes on after unbinding.
     */
    fun requestLocationUpdates() {
        // The flag is set first so that onStartCommand, triggered by startService, sees it.
        // Registering the same listener again replaces the earlier request instead of adding a
        // second one.
        Utils.setRequestingLocationUpdates(this, true)
        startService(Intent(applicationContext, LocationUpdatesService::class.java))
        startUpdates()
    }

    fun removeLocationUpdates() {
        locationManager?.removeUpdates(locationListener)
        // The flag is cleared before stopSelf so that onDestroy skips the restart broadcast.
        Utils.setRequestingLocationUpdates(this, false)
        stopSelf()
    }

    private fun startUpdates() {
        // The interval comes from the user's timeWakeupTracking text. Missing or non-numeric text,
        // such as "abc", gives 30, so the request below asks for 30 * 1000 = 30000 ms.
        val seconds = Global.USER.timeWakeupTracking?.toLongOrNull() ?: 30
        try {
            // Fixes are delivered on the main looper; a minimum distance of 0 means only time
            // limits how often they arrive.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, seconds * 1000, 0f, locationListener, Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            // Without permission the flag is cleared, so onDestroy sends no restart and later
            // starts don't request again.
            Utils.setRequestingLocationUpdates(this, false)
            Log.e(TAG, "Lost location permission. $e")
        }
    }

    override fun onDestroy() {
        locationManager?.removeUpdates(locationListener)
        // Still requested (not a logout): RestarterBroadcastReceiver starts the service again.
        if (Utils.requestingLocationUpdates(this)) {
            // setClass makes the broadcast explicit, aimed only at RestarterBroadcastReceiver.
            sendBroadcast(Intent(ACTION_RESTART).setClass(this, RestarterBroadcastReceiver::class.java))
        }
        super.onDestroy()
    }

    private fun onNewLocation(location: Location) {
        // Global.LOCATION is overwritten with each new fix before it is broadcast and sent.
        Global.LOCATION = location
        val intent = Intent(ACTION_BROADCAST)
        intent.putExtra(EXTRA_LOCATION, location)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        sendLocation(location)
    }

    private fun sendLocation(location: Location) {
        // Battery is the remaining charge in percent, sent inside extra as text and stored as a
        // number offline.
        val battery = (getSystemService(BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // The fix's own time as local ISO text without a zone; it becomes both the sent date and
        // the stored timeStamp.
        val date = Utils.getIsoDate(Date(location.time))
        val extra = extraModel(battery = battery.toString(), speed = location.speed.toDouble())
        val body = NetworkUtils.createJsonRequestBody(
            "lat" to location.latitude,
            "lng" to location.longitude,
            "id_person" to Global.USER.idPerson,
            "date" to date,
            "extra" to JSONObject(Gson().toJson(extra))
        )
        val endpoint = NetworkUtils.getRetrofitInstance(Global.URL_BASE_EXTERNAL).create(Endpoint::class.java)
        // The fix is turned into a Room row before the call so that either callback can store it.
        // timeStamp is the fix time, and inserted_at is the moment of sending.
        val offLine = LocationOffLine(
            lat = location.latitude,
            lng = location.longitude,
            idPerson = Global.USER.idPerson,
            type_user = Global.USER.idTypeUser,
            inserted_at = Utils.getIsoDate(Date()),
            speed = location.speed.toDouble(),
            timeStamp = date,
            battery = battery
        )
        endpoint.sendLocationExternal(body).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Only a successful send triggers a flush of the backlog; a non-2xx answer is
                // handled like a network failure, and the fix is stored.
                if (response.isSuccessful) sendOffLine(endpoint) else saveOffLine(offLine)
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                Log.w(TAG, t.message.toString())
                saveOffLine(offLine)
            }
        })
    }

    private fun saveOffLine(location: LocationOffLine) {
        GlobalScope.launch(Dispatchers.IO) {
            // Room access runs on the IO dispatcher, off the main thread that delivers the
            // Retrofit callback; GlobalScope is not tied to the service's lifecycle.
            LocationDB.getInstance(applicationContext).locationDAO().insertAll(location)
        }
    }

    /**
     * Sends every stored position in one request and empties the table when the server takes it.
     */
    private fun sendOffLine(endpoint: Endpoint) {
        GlobalScope.launch(Dispatchers.IO) {
            val dao = LocationDB.getInstance(applicationContext).locationDAO()
            val rows = dao.getAll()
            // With nothing stored, no request is made.
            if (rows.isEmpty()) return@launch
            try {
                // execute runs the call synchronously, which is possible because this coroutine is
                // on the IO dispatcher. A thrown error or a non-2xx answer leaves the rows in
                // place for the next successful send.
                val response = endpoint.sendLocationOffLine(NetworkUtils.listJsonRequestBody(rows)).execute()
                if (response.isSuccessful) dao.deleteTableLocationOffLine()
            } catch (e: Exception) {
                Log.w(TAG, e.message.toString())
            }
        }
    }
}
