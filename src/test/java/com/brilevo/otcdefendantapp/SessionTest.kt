/*
 * Covers sign-in, rejected sign-in, server error pages, logout and session expiry, checking the
 * Global values and the session copies kept in DataStore. stored reads a key as Any, so a test can
 * check that it is gone without knowing its type. assertLoggedOut gathers what every logout must
 * meet: MainActivity started, tracking off, the tab bar finishing, the Global values back at empty
 * defaults, and both stored keys cleared.
 */
package com.brilevo.otcdefendantapp

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import backend.Backend
import com.brilevo.otcdefendantapp.DBstorage.DataStoreSession
import com.brilevo.otcdefendantapp.models.ResponseLogin
import com.brilevo.otcdefendantapp.models.User
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.Utils
import com.brilevo.otcdefendantapp.ui.notifications.NotificationsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sign-in, session expiry, logout. */
class SessionTest : AppTest() {
    private fun stored(key: String) = runBlocking {
        // first() takes the value the flow currently holds for the key.
        DataStoreSession<Any>(app).getFromDataStore(key, Any::class.java).first()
    }

    private fun assertLoggedOut(tab: Activity) {
        // generateSequence pulls started activities until none is left, and any stops at the first
        // MainActivity, so activities started earlier are skipped.
        idleUntil { generateSequence { shadowOf(tab).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
        assertFalse(Utils.requestingLocationUpdates(app))
        assertTrue(tab.isFinishing)
        assertEquals("", Global.TOKEN)
        assertEquals(User(), Global.USER)
        assertEquals(ResponseLogin(), Global.RESPONSE_LOGIN)
        // The cleared keys are waited for rather than checked once, because the DataStore change
        // need not be done when the activity finishes.
        idleUntil { stored("USER") == null && stored("RESPONSE_LOGIN") == null }
    }

    @Test
    fun demoAccountSignsIn() {
        val tab = signIn()
        assertEquals(R.id.navigation_home, tab.findNavController(R.id.nav_host_fragment_activity_tabbar).currentDestination?.id)
        assertTrue(Global.TOKEN.isNotEmpty())
        // The token in Global must be the one inside the stored login response.
        assertEquals(Global.TOKEN, Global.RESPONSE_LOGIN.data?.token)
        assertEquals(Backend.person().get("idPerson").asInt, Global.USER.idPerson)
        // The officer's name comes from the officer object inside the login response.
        assertEquals("Maria", Global.RESPONSE_LOGIN.data?.officerLoginDto?.nameOfficer)
        // The user and the login response are both saved in DataStore, under "USER" and
        // "RESPONSE_LOGIN".
        val user = runBlocking { DataStoreSession<User>(app).getFromDataStore("USER", User::class.java).first() }
        assertEquals(Global.USER.idPerson, user?.idPerson)
        val res = runBlocking { DataStoreSession<ResponseLogin>(app).getFromDataStore("RESPONSE_LOGIN", ResponseLogin::class.java).first() }
        assertEquals(Global.TOKEN, res?.data?.token)
    }

    @Test
    fun wrongPasswordOrEmptyFieldStays() {
        val main = startMain()
        val email = main.findViewById<EditText>(R.id.etEmail)
        val password = main.findViewById<EditText>(R.id.etPassword)
        // Only the password is filled in; the email stays empty.
        password.setText(Backend.password())
        main.findViewById<View>(R.id.btnGoToHome).performClick()
        // Told at once; no request (each shows a ProgressDialog first) goes out.
        alert("email and password").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(ShadowDialog.getShownDialogs().none { it is android.app.ProgressDialog })
        email.setText(Backend.email())
        // A known email with a wrong password reaches the server and is rejected there.
        password.setText("wrong")
        main.findViewById<View>(R.id.btnGoToHome).performClick()
        alert("Invalid email or password")
        // After the rejection nothing is started, the activity stays on loginFragment, and no
        // token is stored.
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
        assertEquals("", Global.TOKEN)
        assertEquals(R.id.loginFragment, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun serverErrorPageLeavesEachScreenAsItWas() {
        // With error pages on, sign-in shows an "Error" alert and stores no token.
        Backend.errorPages(true)
        val main = startMain()
        main.findViewById<EditText>(R.id.etEmail).setText(Backend.email())
        main.findViewById<EditText>(R.id.etPassword).setText(Backend.password())
        main.findViewById<View>(R.id.btnGoToHome).performClick()
        alert("Error").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("", Global.TOKEN)
        Backend.errorPages(false)
        // Error pages are turned off only for sign-in, then turned back on for the screens below.
        val tab = signIn()
        val nav = tab.findNavController(R.id.nav_host_fragment_activity_tabbar)
        Backend.errorPages(true)
        // Each screen asks the server under a ProgressDialog; the page in answer changes nothing.
        fun open(button: Int, dest: Int = button) {
            idleUntil { tab.findViewById<View>(button) != null }
            tab.findViewById<View>(button).performClick()
            idleUntil { nav.currentDestination?.id == dest && ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        }
        // Home comes last because the two shortcuts below are on the home screen.
        listOf(R.id.navigation_notifications, R.id.navigation_chat, R.id.navigation_report, R.id.navigation_home).forEach { open(it) }
        open(R.id.ivQuestion, R.id.helpFragment)
        // Help must be popped first, because the services icon is on home.
        nav.popBackStack()
        open(R.id.ivServices, R.id.servicesFragment)
        assertFalse(tab.isFinishing)
    }

    @Test
    fun logoutFromHome() {
        val tab = signInTracking()
        idleUntil { tab.findViewById<View>(R.id.ivLogout) != null }
        tab.findViewById<View>(R.id.ivLogout).performClick()
        assertLoggedOut(tab)
    }

    @Test
    fun expiredSessionLogsOut() {
        val tab = signInTracking()
        // The activity-scoped model's list becomes non-null once the first notifications load has
        // finished, and only then are the tokens expired.
        val notifications = ViewModelProvider(tab)[NotificationsViewModel::class.java]
        idleUntil { notifications.lst.value != null }
        Backend.expireTokens()
        // Opening the tab again makes a request that the backend answers as expired, and
        // confirming the alert logs out.
        tab.findViewById<View>(R.id.navigation_notifications).performClick()
        alert("Session expired").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertLoggedOut(tab)
    }
}
