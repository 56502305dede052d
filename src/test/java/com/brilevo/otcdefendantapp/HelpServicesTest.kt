package com.brilevo.otcdefendantapp

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.brilevo.otcdefendantapp.services.Global
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Help from Home's ivQuestion, the services directory from Home's ivServices. */
@Config(qualifiers = "h1000dp")
class HelpServicesTest : AppTest() {
    private lateinit var tab: TabBarMain
    private lateinit var rv: RecyclerView

    private fun open(icon: Int, list: Int, rows: Int) {
        tab = signIn()
        idleUntil { tab.findViewById<View>(icon) != null }
        tab.findViewById<View>(icon).performClick()
        // Waits for the exact row count, so the list has finished loading before anything is read.
        idleUntil { tab.findViewById<RecyclerView>(list)?.childCount == rows }
        rv = tab.findViewById(list)
        // Forgets activities started while signing in, so assertStarted sees only those the test
        // causes.
        shadowOf(tab).clearNextStartedActivities()
    }

    private fun titles() = (0 until rv.childCount).map { texts(rv.getChildAt(it))[0] }
    private fun click(id: Int) = tab.findViewById<View>(id).performClick()

    /**
     * Takes the next started intent and fails with a null pointer if none was started.
     */
    private fun assertStarted(action: String, data: String) = shadowOf(tab).nextStartedActivity.let {
        assertEquals(action, it.action)
        assertEquals(data, it.dataString)
    }

    @Test
    fun helpListsSearchesAndWrites() {
        open(R.id.ivQuestion, R.id.rv_question, 4)
        // Only questions with idTypeUser 3 are expected, each row showing its question and then
        // its answer.
        val mine = Backend.questions().filter { it["idTypeUser"].asInt == 3 }
        assertEquals(mine.map { listOf(it["question"].asString, it["answer"].asString) },
            (0 until rv.childCount).map { texts(rv.getChildAt(it)) })
        tab.findViewById<EditText>(R.id.etSearch).setText("how")
        // Typing in etSearch filters the shown list, here from four rows to two.
        idleUntil { rv.childCount == 2 }
        assertEquals(listOf("How do I send a report?", "How do I upload a document?"), titles())
        click(R.id.container_email)
        assertStarted(Intent.ACTION_SENDTO, "mailto:contact@company.example")
    }

    @Test
    fun phoneRowAsksForThePermissionThenCalls() {
        // Granted beforehand, so that no request of TabBarMain's is still open when the row asks.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION, POST_NOTIFICATIONS)
        open(R.id.ivQuestion, R.id.rv_question, 4)
        click(R.id.container_phone)
        // Asking for a runtime permission starts the system request activity for a result, and its
        // extras name the permissions asked for.
        val asked = shadowOf(tab).nextStartedActivityForResult.intent
        assertArrayEquals(arrayOf(CALL_PHONE), asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
        shadowOf(app).grantPermissions(CALL_PHONE)
        // Feeding back a granted result lets the row go on and place the call.
        shadowOf(tab).receiveResult(asked, Activity.RESULT_OK, Intent(asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)))
        assertStarted(Intent.ACTION_CALL, "tel:+911")
        // Once the permission is held, a second tap calls without asking again.
        click(R.id.container_phone)
        assertStarted(Intent.ACTION_CALL, "tel:+911")
    }

    /** The colour each filter button is drawn in, read from a pixel of it that its text leaves free. */
    private fun tints() = listOf(R.id.bt_add_group, R.id.bt_laboratories, R.id.bt_help).map {
        val button = tab.findViewById<View>(it)
        val bitmap = Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888)
        button.draw(Canvas(bitmap))
        // Any colour matching neither otc_blue nor otc_primary yields "other", which fails the
        // comparisons below.
        when (bitmap.getPixel(button.width / 2, 2)) {
            app.getColor(R.color.otc_blue) -> "blue"
            app.getColor(R.color.otc_primary) -> "primary"
            else -> "other"
        }
    }

    /**
     * Native graphics make draw produce real pixels, which tints reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun servicesFilterByTypeAndOpenTheDetailWithItsMap() {
        open(R.id.ivServices, R.id.rvServices, 2)
        assertEquals(listOf("County Probation Office", "Legal Aid Center"), titles())
        // The selected filter is drawn in otc_blue and the others in otc_primary; the first filter
        // starts selected.
        assertEquals(listOf("blue", "primary", "primary"), tints())
        click(R.id.bt_laboratories)
        idleUntil { titles() == listOf("Recovery Clinic", "Job Training Hub") }
        assertEquals(listOf("primary", "blue", "primary"), tints())
        click(R.id.bt_help)
        idleUntil { titles() == listOf("Crisis Hotline") }
        assertEquals(listOf("primary", "primary", "blue"), tints())
        click(R.id.bt_add_group)
        idleUntil { titles() == listOf("County Probation Office", "Legal Aid Center") }
        assertEquals(listOf("blue", "primary", "primary"), tints())

        rv.getChildAt(0).performClick()
        val nav = tab.findNavController(R.id.nav_host_fragment_activity_tabbar)
        idleUntil { nav.currentDestination?.id == R.id.serviceDetailFragment }
        // The shown destination is the nav host's primary navigation fragment.
        val detail = tab.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_tabbar)!!
            .childFragmentManager.primaryNavigationFragment!!
        assertEquals(listOf("County Probation Office", "+15550101", "probation@county.example", "100 Main St, Houston, TX"),
            listOf(R.id.tvTitle, R.id.tvPhone, R.id.tvEmail, R.id.tvAddress).map { detail.requireView().findViewById<TextView>(it).text.toString() })
        // getMapAsync hands over the map only once it is ready, hence the wait below.
        var map: GoogleMap? = null
        (detail.childFragmentManager.findFragmentById(R.id.map_services) as SupportMapFragment).getMapAsync { map = it }
        idleUntil { map != null }
        val place = LatLng(29.7604, -95.3698)
        assertEquals(place, map!!.cameraPosition.target)
        // The detail map is centred on the service's place at zoom 16, with one marker there.
        assertEquals(16f, map!!.cameraPosition.zoom)
        assertEquals(listOf(place), map!!.markers.map { it.position })
    }

    @Test
    fun servicesScreenRecreatedWhileLoadingClosesItsDialog() {
        // A token issued up front lets TabBarMain open directly, without the sign-in screen.
        Global.TOKEN = Backend.issueToken()
        val screen = Robolectric.buildActivity(TabBarMain::class.java).setup()
        tab = screen.get()
        idleUntil { tab.findViewById<View>(R.id.ivServices) != null }
        // The stand-in answers under its class lock: holding it keeps the request running.
        synchronized(Backend::class.java) {
            click(R.id.ivServices)
            // Runs the navigation now, so the screen's request starts and its dialog shows while
            // the lock is still held.
            tab.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_tabbar)!!.childFragmentManager.executePendingTransactions()
            val loading = ShadowDialog.getLatestDialog()
            assertTrue(loading is ProgressDialog && loading.isShowing)
            // Recreating the activity destroys the screen, and its progress dialog must close with
            // it.
            screen.recreate()
            assertFalse(loading.isShowing)
        }
        // After the lock is released, the late answer must leave no progress dialog open and show
        // no error toast.
        idleUntil { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun helpButtonHidesWithoutType3Services() {
        Backend.services().removeIf { it["idTypeService"].asInt == 3 }
        open(R.id.ivServices, R.id.rvServices, 2)
        // INVISIBLE hides the button while keeping its space in the layout.
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.bt_help).visibility)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.bt_laboratories).visibility)
    }
}
