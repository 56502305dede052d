/*
 * Drives the Uploads tab of the signed-in TabBarMain against Backend. The tests cover the seeded
 * list, a file picked through ACTION_GET_CONTENT and uploaded, the image and PDF viewers opened
 * from rows, and two camera photos turned into an uploaded PDF. Shared helpers open the tab and
 * wait for its two rows, press an entry of the new-file popup, and answer the activity started for
 * a result with RESULT_OK. Each test checks both the screen and what Backend received or serves.
 */
package com.brilevo.otcdefendantapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.brilevo.otcdefendantapp.ui.createPdf.CreatePdfFragment
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.itextpdf.text.pdf.PdfReader
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Uploads tab, its viewers, and a PDF made from camera photos. */
@Config(qualifiers = "h1000dp")
class UploadTest : AppTest() {
    /**
     * Set by openUploads, which every test calls first; rv and nav read it, so using them earlier
     * would throw.
     */
    private lateinit var tab: TabBarMain
    /**
     * Getters, so each use finds the current view; rv is null until the list is in the layout,
     * hence rv?. in the first waits.
     */
    private val rv get() = tab.findViewById<RecyclerView>(R.id.rvUpload)
    private val nav get() = tab.findNavController(R.id.nav_host_fragment_activity_tabbar)

    private fun openUploads() {
        tab = signIn()
        tab.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_upload
        idleUntil { rv?.childCount == 2 }
    }

    private fun rows() = (0 until rv.childCount).map { texts(rv.getChildAt(it)) }

    private fun popup(id: Int) {
        tab.findViewById<View>(R.id.bt_new_file).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }

    /** Answers the last activity started for a result, as the system would; returns its action. */
    private fun answer(data: Intent?): String? {
        // Hands RESULT_OK and data back to tab for the next activity started for a result, so the
        // fragment gets its callback; null data means the result comes with no intent.
        val started = shadowOf(tab).nextStartedActivityForResult.intent
        shadowOf(tab).receiveResult(started, Activity.RESULT_OK, data)
        return started.action
    }

    @Test
    fun listsAndUploadsAPickedFile() {
        openUploads()
        // day(n, hm) is the date n days back in dd/MM/yyyy, followed by hm; the rows come newest
        // first.
        val day = { n: Long, hm: String -> LocalDate.now().minusDays(n).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " $hm" }
        assertEquals(listOf(listOf("court-order.pdf", day(1, "04:30 PM")), listOf("payment-receipt.png", day(2, "10:15 AM"))), rows())
        val bytes = "%PDF-1.4 statement".toByteArray()
        val uri = Uri.parse("content://com.example.files/doc/statement.pdf")
        // The content resolver serves these bytes for the uri, so the app can read the picked
        // file.
        shadowOf(tab.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        popup(R.id.tv_search_file)
        assertEquals(Intent.ACTION_GET_CONTENT, answer(Intent().setData(uri)))
        idleUntil { rv.childCount == 3 }
        assertEquals("statement.pdf", rows()[0][0])
        // single() also fails unless exactly one upload was sent; Size is the byte count as text,
        // 18 for "%PDF-1.4 statement".
        val sent = Backend.sentUploads().single()
        assertEquals(mapOf("IdUser" to Backend.person()["id_user"].asString, "Size" to "${bytes.size}",
            "Type" to "application/pdf", "FileName" to "statement.pdf"), sent.fields)
        assertArrayEquals(bytes, sent.file)
    }

    @Test
    fun opensTheImageAndThePdfViewers() {
        openUploads()
        // Row 1 is payment-receipt.png, which opens the image dialog; row 0, court-order.pdf,
        // opens the PDF viewer below.
        rv.getChildAt(1).performClick()
        val image = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.iv_image)
        // Picasso's dispatcher batches its results for 200 ms of the shared clock.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); image.drawable != null }
        rv.getChildAt(0).performClick()
        val pdf = ShadowDialog.getLatestDialog().findViewById<PDFView>(R.id.idPDFView)
        idleUntil { pdf.loadedBytes != null }
        val path = Backend.uploads().first { it["nameUploadedFile"].asString == "court-order.pdf" }["pathUploadedFile"].asString
        assertArrayEquals(Backend.file(path), pdf.loadedBytes)
    }

    @Test
    fun twoCameraPhotosBecomeAnUploadedPdf() {
        openUploads()
        popup(R.id.tv_create_pdf)
        idleUntil { nav.currentDestination?.id == R.id.createPdfFragment }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The create-PDF screen is the nav host's primary child fragment; each photo is written to
        // its photoFile before the capture is answered.
        val screen = tab.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_tabbar)!!
            .childFragmentManager.primaryNavigationFragment as CreatePdfFragment
        repeat(2) {
            tab.findViewById<View>(R.id.bt_new_photo).performClick()
            // 4000 by 3000 pixels is a 12 MP photo, which the gallery check below expects at a
            // width of 1000.
            ImageIO.write(BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", screen.photoFile)
            // Many camera apps answer without an intent: the photo is in the output file all the same.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(if (it == 0) Intent() else null))
        }
        val gallery = tab.findViewById<RecyclerView>(R.id.rvGalley)
        idleUntil { gallery.childCount == 2 }
        // Shown decoded at a quarter of the size, so that a few 12 MP photos fit in memory.
        assertEquals(listOf(1000, 1000), (0 until 2).map {
            (gallery.getChildAt(it).findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable).bitmap.width })
        tab.findViewById<View>(R.id.bt_create_pdf).performClick()
        // Creating the PDF returns to the Uploads tab, where the new file makes a third row.
        idleUntil { nav.currentDestination?.id == R.id.navigation_upload && rv?.childCount == 3 }
        val sent = Backend.sentUploads().single()
        assertEquals("application/pdf", sent.fields["Type"])
        // One page per photo: two photos, two pages.
        assertEquals(2, PdfReader(sent.file).numberOfPages)
    }
}
