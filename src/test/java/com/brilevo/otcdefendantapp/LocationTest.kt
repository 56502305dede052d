/*
 * Covers location tracking end to end. A simulated GPS fix reaches the service and is posted to
 * the backend. If the backend refuses it, the fix is kept in the Room table and sent as one
 * offline batch with the next accepted fix. It also covers the restart broadcast, the service
 * adding and releasing its GPS listener, and the two-step permission request with its settings
 * snackbar. lm, dao and rows read the shadowed LocationManager and the table, and freshDb clears
 * the database singleton before each test.
 */
package com.brilevo.otcdefendantapp

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import com.brilevo.otcdefendantapp.DBstorage.LocationDB
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.LocationUpdatesService
import com.brilevo.otcdefendantapp.services.RestarterBroadcastReceiver
import com.brilevo.otcdefendantapp.services.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Positions sent, kept offline and sent as a batch, the restart, the permission flow. */
class LocationTest : AppTest() {
    private val lm get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val dao get() = LocationDB.getInstance(app).locationDAO()
    /**
     * Room rejects queries on the main thread by default, so the DAO is read on Dispatchers.IO
     * while the test blocks for the result.
     */
    private fun rows() = runBlocking(Dispatchers.IO) { dao.getAll() }

    @Before
    fun freshDb() {
        // Sets the private static instance field to null through reflection (a null receiver for a
        // static field), so the next getInstance call does not reuse the cached object from an
        // earlier test.
        LocationDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun tracking(): TabBarMain {
        val tab = signInTracking()
        // A fix is only useful once the shadow shows a GPS listener from the service; a fix
        // simulated before that reaches no one.
        idleUntil { shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        return tab
    }

    /** A GPS position, past the service's interval since the last one. */
    private fun feed(lat: Double): Location {
        // Moves the main looper clock forward by the user's wakeup interval plus one second, for
        // example 61 s for an interval of 60. !! fails the test if the signed-in user has no
        // interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Global.USER.timeWakeupTracking!!.toLong() + 1))
        val l = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = -77.03; time = System.currentTimeMillis()
            // Elapsed realtime is taken after the clock has moved, so the fix carries the advanced
            // time.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(lm).simulateLocation(l)
        return l
    }

    @Test
    fun positionGoesToServerAndStopsWhenRemoved() {
        tracking()
        val l = feed(38.9)
        idleUntil { Backend.positions().isNotEmpty() }
        val p = Backend.positions()[0]
        assertEquals(Backend.person()["idPerson"].asInt, p["id_person"].asInt)
        assertEquals(38.9, p["lat"].asDouble, 1e-9)
        // The service's toast shows Utils.getLocationText of this fix, and Global.LOCATION holds
        // this same Location.
        idleUntil { ShadowToast.getTextOfLatestToast() == Utils.getLocationText(l) }
        assertEquals(l, Global.LOCATION)

        // After removal the requesting flag is off, and the second fix must change neither
        // Global.LOCATION nor the count of posted positions.
        service.removeLocationUpdates()
        assertFalse(Utils.requestingLocationUpdates(app))
        feed(39.5)
        idleUntil { true }
        // A real sleep gives any background send time to land before the counts are checked; a
        // count still at 1 shows the second fix was not posted.
        Thread.sleep(500)
        assertEquals(l, Global.LOCATION)
        assertEquals(1, Backend.positions().size)
    }

    @Test
    fun refusedPositionIsKeptThenSentAsBatch() {
        tracking()
        // While the backend refuses positions, the fix goes into the table, one row with its
        // latitude, and nothing reaches the positions list.
        Backend.refusePositions(true)
        feed(40.1)
        idleUntil { rows().isNotEmpty() }
        assertEquals(40.1, rows().single().lat!!, 1e-9)
        assertTrue(Backend.positions().isEmpty())

        Backend.refusePositions(false)
        feed(40.2)
        // Once positions are accepted again, the next fix sends the stored row as an offline batch
        // and empties the table, while the new fix goes to the normal positions list.
        idleUntil { Backend.offlinePositions().isNotEmpty() && rows().isEmpty() }
        val o = Backend.offlinePositions().single()
        assertEquals(40.1, o["lat"].asDouble, 1e-9)
        assertEquals(Backend.person()["idPerson"].asInt, o["id_person"].asInt)
        assertEquals(40.2, Backend.positions().single()["lat"].asDouble, 1e-9)
    }

    @Test
    fun restarterRestartsTheDestroyedService() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // Delivers the restart broadcast by hand. It turns the requesting flag on and asks to
        // start LocationUpdatesService.
        RestarterBroadcastReceiver().onReceive(app, Intent(LocationUpdatesService.ACTION_RESTART))
        assertTrue(Utils.requestingLocationUpdates(app))
        val start = shadowOf(app).nextStartedService
        assertEquals(LocationUpdatesService::class.java.name, start.component!!.className)
        // Robolectric only records a started service, so onStartCommand is called directly to let
        // it add its single GPS listener.
        service.onStartCommand(start, 0, 1)
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
        // Destroying the service removes its listener, and after the looper runs another start of
        // the same service is recorded.
        service.onDestroy()
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
        idleUntil { true }
        assertEquals(LocationUpdatesService::class.java.name, shadowOf(app).nextStartedService!!.component!!.className)
    }

    @Test
    fun permissionFlowAndDenial() {
        val tab = signIn()
        idleUntil { shadowOf(tab).lastRequestedPermission != null }
        // The first request asks for fine location alone; background location is asked for
        // separately after it is granted.
        assertEquals(listOf(ACCESS_FINE_LOCATION), shadowOf(tab).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val code = shadowOf(tab).lastRequestedPermission.requestCode
        // The shadow only records permission requests, so the grant result is handed to the
        // activity by hand with the recorded request code.
        tab.onRequestPermissionsResult(code, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // After the fine grant, an explanation dialog comes first. Its first text is the
        // background permission title, and its positive button leads to the second request.
        assertEquals(tab.getString(R.string.permission_background_title), texts(dialog.window!!.decorView)[0])
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        val bg = shadowOf(tab).lastRequestedPermission
        assertEquals(listOf(ACCESS_BACKGROUND_LOCATION), bg.requestedPermissions.toList())
        // While the background answer is pending, no location listener is registered on any
        // provider.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty())

        // Denying background location brings up a snackbar whose action opens the app's details
        // page in system settings.
        tab.onRequestPermissionsResult(bg.requestCode, bg.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { tab.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        val snack = tab.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(tab.getString(R.string.permission_denied_explanation), snack.text.toString())
        while (shadowOf(tab).nextStartedActivity != null) Unit
        tab.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val settings = shadowOf(tab).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this app's own package through a package: URI.
        assertEquals("package:com.brilevo.otcdefendantapp", settings.dataString)
    }
}
