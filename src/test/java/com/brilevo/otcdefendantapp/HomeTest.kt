/*
 * Signs in and drives the tab-bar activity, checking the home card against the backend's person,
 * officer and newest notification, then each shortcut and each bottom item. The private extensions
 * read a TextView's text, get the tab bar's nav controller and take the nav host's primary
 * fragment. shows joins the last two so that a step passes only when the destination id and the
 * class of the fragment on screen agree. Both tests start from signIn and use only the activity it
 * returns.
 */
package com.brilevo.otcdefendantapp

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import backend.Backend
import com.brilevo.otcdefendantapp.services.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Home after sign-in, its shortcuts, and the bottom navigation. */
class HomeTest : AppTest() {
    private fun TabBarMain.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun TabBarMain.nav() = findNavController(R.id.nav_host_fragment_activity_tabbar)
    /**
     * Both !! throw if the nav host is missing or has no primary fragment yet, so only call this
     * after a wait has seen a destination on screen.
     */
    private fun TabBarMain.fragment(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_tabbar)!!.childFragmentManager.primaryNavigationFragment!!

    /** Opens [dest] and checks that its fragment's view is on screen. */
    private fun TabBarMain.shows(dest: Int) {
        // Also waiting for the view to be shown keeps the class check below from reading a
        // fragment that is still being swapped in.
        idleUntil { nav().currentDestination?.id == dest && fragment().view?.isShown == true }
        // The destination's declared class must match the live fragment's class, so a wrong
        // fragment wired to the right id fails here.
        assertEquals((nav().currentDestination as FragmentNavigator.Destination).className, fragment().javaClass.name)
    }

    @Test
    fun homeShowsPersonOfficerLicenceAndLatestNotification() {
        val tab = signIn()
        val p = Backend.person()
        // ISO timestamps order correctly as strings, so the string maximum is the newest
        // notification; !! fails the test if the backend has none.
        val latest = Backend.notifications().maxByOrNull { it["createdAtNotification"].asString }!!
        idleUntil { tab.text(R.id.tvInfoName).isNotEmpty() && tab.findViewById<View>(R.id.container_notification).isShown }
        assertEquals("${p["name_user"].asString} ${p["lastname_user"].asString}", tab.text(R.id.tvInfoName))
        assertEquals(p["name_country"].asString, tab.text(R.id.tvInfoCountry))
        assertEquals(Backend.officer().let { "${it["nameOfficer"].asString} ${it["lastNameOfficer"].asString}" }, tab.text(R.id.tvInfoOfficer))
        assertEquals(Utils.getPaidWithCode(p["idLicenseType"].asInt), tab.text(R.id.tvInfoProbationer))
        assertEquals(latest["titleNotification"].asString, tab.text(R.id.tvTitleNotification))
        assertEquals(latest["contentNotification"].asString, tab.text(R.id.tvDescriptionNotification))
        assertEquals(Utils.getHourInIsoDate(latest["createdAtNotification"].asString, true), tab.text(R.id.tvHourNotification))

        // Drains every activity started so far, so the next one read is the intent from the
        // licence button and not one left over from sign-in.
        while (shadowOf(tab).nextStartedActivity != null) Unit
        tab.findViewById<View>(R.id.bt_license).performClick()
        val browser = shadowOf(tab).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://payment-portal.example"), browser.data)

        // Back must return to home after each shortcut, because the next shortcut is clicked on
        // the home screen.
        for ((button, dest) in listOf(R.id.ivQuestion to R.id.helpFragment, R.id.ivServices to R.id.servicesFragment)) {
            tab.findViewById<View>(button).performClick()
            tab.shows(dest)
            tab.onBackPressedDispatcher.onBackPressed()
            tab.shows(R.id.navigation_home)
        }

        tab.findViewById<View>(R.id.ivLogout).performClick()
        // Logout finishes the tab bar and starts MainActivity, which the next line checks by class
        // name.
        idleUntil { tab.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(tab).nextStartedActivity.component?.className)
    }

    @Test
    fun bottomItemsOpenTheirScreens() {
        val tab = signIn()
        val navView = tab.findViewById<BottomNavigationView>(R.id.nav_view)
        tab.shows(R.id.navigation_home)
        // Home comes last, so the loop also checks coming back to it from another tab and ends
        // where it began.
        for (id in listOf(R.id.navigation_notifications, R.id.navigation_chat, R.id.navigation_report, R.id.navigation_upload, R.id.navigation_home)) {
            navView.findViewById<View>(id).performClick()
            tab.shows(id)
            assertTrue(navView.menu.findItem(id).isChecked)
        }
    }
}
