/*
 * Runs the Reports tab against the backend's five reports: row order and format, opening a pending
 * report, taking a photo through a simulated camera app, and sending it with the stored location.
 * openReports signs in, switches tabs and waits for five laid-out rows, which the tall qualifier
 * allows. rows reads every row's texts, and dialogMessage reads the message of the latest
 * AlertDialog only while it is showing. sendFirst needs openReports to have set tab first.
 */
package com.brilevo.otcdefendantapp

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.brilevo.otcdefendantapp.adapters.ReportAdapter
import com.brilevo.otcdefendantapp.models.Report
import com.brilevo.otcdefendantapp.ui.report.ReportViewModel
import com.brilevo.otcdefendantapp.services.Global
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The Reports tab, and sending a report with a photo and the location (a tall screen shows every row). */
@Config(qualifiers = "h1000dp")
class ReportTest : AppTest() {
    /**
     * Set by openReports; the rv and dest getters throw if it is read before that.
     */
    private lateinit var tab: TabBarMain
    /**
     * Getters re-read the view and destination on every use, so they follow navigation and
     * recreated views.
     */
    private val rv get() = tab.findViewById<RecyclerView>(R.id.rvReport)
    private val dest get() = tab.findNavController(R.id.nav_host_fragment_activity_tabbar).currentDestination?.id

    private fun openReports() {
        tab = signIn()
        tab.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_report
        // childCount counts only laid-out rows, so all five appear only with the h1000dp screen
        // height.
        idleUntil { rv?.childCount == 5 }
    }

    private fun rows() = (0 until rv.childCount).map { texts(rv.getChildAt(it)) }

    private fun dialogMessage(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Opens the first row (report 201, pending), takes a photo as the camera app would, and sends. */
    private fun sendFirst() {
        rv.getChildAt(0).performClick()
        idleUntil { dest == R.id.reportFormFragment }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        tab.findViewById<View>(R.id.iv_camera).performClick()
        // The camera intent is only recorded, so the test plays the camera app's part.
        val camera = shadowOf(tab).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val uri = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The URI path without its /external_files/ prefix is taken as relative to the app's
        // external files directory, and an 8x8 PNG is written there.
        File(app.getExternalFilesDir(null), uri.path!!.removePrefix("/external_files/")).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Returning RESULT_OK for the recorded request lets the form load the file into iv_image.
        shadowOf(tab).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        idleUntil { tab.findViewById<android.widget.ImageView>(R.id.iv_image).drawable != null }
        tab.findViewById<View>(R.id.btn_send).performClick()
    }

    @Test
    fun listsAndSendsReport() {
        openReports()
        val day = SimpleDateFormat("EEEE", Locale.US)
        // ISO dates sorted in descending string order put the newest first, which is the order the
        // list shows.
        val dates = Backend.reports().map { it["expectedDateReport"].asString }.sortedDescending()
        val rows = rows()
        // The third text of each row is its status label, one per status.
        assertEquals(listOf("Report Pending", "Report Sent", "Report Rejected", "Report Missed", "Report Approved"), rows.map { it[2] })
        dates.forEachIndexed { i, d ->
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(d)!!
            // The first two texts are the weekday and a 12-hour date, both formatted from the
            // expected date in the default time zone.
            assertEquals(listOf(day.format(date), SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(date)), rows[i].take(2))
        }
        // ReceivedDateReport is expected to be this fix's time, formatted in the default time zone
        // as yyyy-MM-dd'T'HH:mm:ss.
        Global.LOCATION = Location("gps").apply { latitude = 29.75; longitude = -95.36; time = 1_700_000_000_000 }
        sendFirst()
        idleUntil { dest == R.id.navigation_report && rows().firstOrNull()?.get(2) == "Report Sent" }
        val sent = Backend.sentReports().single()
        // Every multipart field arrives as a string, the coordinates included.
        assertEquals(mapOf("IDReport" to "201", "Latitude" to "29.75", "Longitude" to "-95.36",
            "ReceivedDateReport" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(1_700_000_000_000))), sent.fields)
        // The PNG signature's first four bytes, read as Latin-1, end with "PNG", so the uploaded
        // file is the photo written above.
        assertTrue(String(sent.file.copyOf(4), Charsets.ISO_8859_1).endsWith("PNG"))
        val report = Backend.reports().first { it["idReport"].asInt == 201 }
        // After the send the backend holds status 1 for report 201, and the list shows it as
        // "Report Sent".
        assertEquals(1, report["statusReport"].asInt)
        assertEquals(sent.file.toList(), Backend.file(report["imageUrlReport"].asString).toList())
    }

    @Test
    fun missedReportAndServerRefusal() {
        openReports()
        // Row 3 is the missed report; tapping it shows a dialog and stays on the list.
        rv.getChildAt(3).performClick()
        idleUntil { dialogMessage() == "Report Missed" }
        assertEquals(R.id.navigation_report, dest)
        ShadowDialog.getLatestDialog().dismiss()
        // The server now holds status 2 for report 201 while the form still offers it, so the send
        // is refused with a message and the form stays open.
        Backend.reports().first { it["idReport"].asInt == 201 }.addProperty("statusReport", 2)
        sendFirst()
        idleUntil { dialogMessage() == "This report is already closed." }
        assertEquals(R.id.reportFormFragment, dest)
        // An answer with no body (here the session has expired) closes the progress too.
        ShadowDialog.getLatestDialog().dismiss()
        // With the token expired, the send only has to close its progress dialog and leave the
        // form in place.
        Backend.expireTokens()
        tab.findViewById<View>(R.id.btn_send).performClick()
        idleUntil { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        assertEquals(R.id.reportFormFragment, dest)
    }

    @Test
    fun recycledRowOfAReportWithoutStatusShowsNone() {
        openReports()
        // An adapter built directly: the first report has status 1 and the second has no status.
        val adapter = ReportAdapter(ReportViewModel(), listOf(Report(idReport = 1, statusReport = 1, expectedDateReport = "2026-03-02T18:00:00"),
            Report(idReport = 2, expectedDateReport = "2026-03-03T18:00:00")), tab)
        // Binding the same holder to item 0 and then item 1 mimics recycling, so item 1's row must
        // show only its weekday and date, with no status text left from item 0.
        val row = adapter.createViewHolder(rv, 0).also { adapter.bindViewHolder(it, 0); adapter.bindViewHolder(it, 1) }.itemView
        assertEquals(listOf("Tuesday", "03/03/2026 06:00 PM"), texts(row))
        // A row with no status does not navigate when clicked.
        row.performClick()
        idleUntil { true }
        assertEquals(R.id.navigation_report, dest)
    }
}
