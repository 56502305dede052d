/*
 * Exercises the forgot-password form and the terms and privacy links reached from the sign-in
 * screen of MainActivity, using its nav controller to confirm where each action lands. The form is
 * sent once with the backend's known email and once with an unknown one, and the backend's record
 * of requests proves both reached it. Each policy link must load its PDF inside an embedded web
 * viewer.
 */
package com.brilevo.otcdefendantapp

import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.navigation.findNavController
import backend.Backend
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Forgot password, terms and privacy policy from the sign-in screen. */
class LoginScreensTest : AppTest() {
    @Test
    fun forgotPassword() {
        val main = startMain()
        val nav = main.findNavController(R.id.nav_host_fragment)
        // Each call starts from loginFragment, opens the form, checks that the button is disabled
        // for an invalid address, then enables it with the given email and sends.
        fun send(email: String) {
            idleUntil { main.findViewById<View>(R.id.tvForgot) != null }
            main.findViewById<View>(R.id.tvForgot).performClick()
            idleUntil { nav.currentDestination?.id == R.id.forgotPasswordFragment2 && main.findViewById<View>(R.id.btnSend) != null }
            val send = main.findViewById<View>(R.id.btnSend)
            // "abc" is not a valid address, so the send button must stay disabled.
            main.findViewById<EditText>(R.id.etEmail).setText("abc")
            idleUntil { true }
            assertFalse(send.isEnabled)
            main.findViewById<EditText>(R.id.etEmail).setText(email)
            idleUntil { send.isEnabled }
            send.performClick()
        }
        send(Backend.email())
        // A known email gets the reset-link alert, and confirming it returns to the login screen,
        // which the second send needs.
        alert("reset link").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { nav.currentDestination?.id == R.id.loginFragment }
        send("nobody@company.example")
        // An unknown email gets the failure alert, closes the progress dialog and leaves the form
        // open.
        alert("could not be sent")
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
        assertEquals(R.id.forgotPasswordFragment2, nav.currentDestination?.id)
        // The backend records both requests in the order they were sent.
        assertEquals(listOf(Backend.email(), "nobody@company.example"), Backend.forgotRequests())
    }

    @Test
    fun termsAndPolicyLoadTheirViewers() {
        val main = startMain()
        val nav = main.findNavController(R.id.nav_host_fragment)
        val viewer = "https://drive.google.com/viewerng/viewer?embedded=true&url="
        for ((link, pdf) in listOf(R.id.tvTerms to "https://www.app-host.example/wp-content/uploads/2023/09/Terms_of_Use-2.pdf",
                R.id.tvPrivacy to "https://www.vendor-site.example/privacy-policy.pdf")) {
            idleUntil { main.findViewById<View>(link) != null }
            main.findViewById<View>(link).performClick()
            idleUntil { main.findViewById<WebView>(R.id.pdfWebView) != null }
            // The loaded URL is the viewer prefix followed directly by the PDF address, with no
            // encoding.
            assertEquals(viewer + pdf, shadowOf(main.findViewById<WebView>(R.id.pdfWebView)).lastLoadedUrl)
            // Popping back to login makes the next link findable; after both links the start
            // screen must be current.
            nav.popBackStack()
        }
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }
}
