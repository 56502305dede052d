/*
 * Tests day grouping in the notification list and the push path from MyFirebaseMessagingService to
 * the dialog inside the app. push builds a data message whose JSON holds the type and id, with
 * title and body made from the id. posted finds the one system notification with a given title,
 * and modal finds the showing dialog that holds the app's button view. tabBar starts TabBarMain
 * directly with a fresh backend token, so a test can hand it a notification intent without going
 * through sign-in.
 */
package com.brilevo.otcdefendantapp

import android.app.Activity
import android.app.Dialog
import android.app.Notification.EXTRA_TITLE
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.brilevo.otcdefendantapp.models.Notification
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.MyFirebaseMessagingService
import com.brilevo.otcdefendantapp.services.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The notifications list by day, and push alerts. */
class NotificationsTest : AppTest() {
    /**
     * The latest showing dialog that contains R.id.button counts as the modal; dialogs without
     * that view, such as progress dialogs, are skipped.
     */
    private fun modal(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.button) != null }

    /**
     * Every call sets up a new service instance; type defaults to 1, and the title and body follow
     * the id, so push(8, 1) gives "Alert 8" and "Body 8".
     */
    private fun push(id: Int, type: Int = 1) = Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(
        RemoteMessage.Builder("x@gcm").addData("Data", """{"IdTypeNotification":$type,"IdNotification":$id}""")
            .addData("Title", "Alert $id").addData("Body", "Body $id").build())

    /**
     * single fails the test if no posted notification, or more than one, has this title.
     */
    private fun posted(title: String) = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .single { it.extras.getString(EXTRA_TITLE) == title }

    private fun tabBar(intent: Intent = Intent()): TabBarMain {
        // The token is stored in Global before setup runs the activity's lifecycle.
        Global.TOKEN = Backend.issueToken()
        return Robolectric.buildActivity(TabBarMain::class.java, intent.setClass(app, TabBarMain::class.java)).setup().get()
    }

    @Test
    fun notificationsGroupedUnderDayHeaders() {
        val tab = signIn()
        tab.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_notifications
        val today = LocalDate.now()
        val expected = ArrayList<String>()
        Backend.notifications().sortedByDescending { it["createdAtNotification"].asString }.forEach {
            val at = it["createdAtNotification"].asString
            // The first ten characters of the ISO timestamp are the yyyy-MM-dd date part.
            val head = when (val day = LocalDate.parse(at.take(10))) {
                today -> "Today"; today.minusDays(1) -> "Yesterday"; else -> day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            }
            // A day header is added the first time its day appears. Because the list is sorted
            // newest first, each header comes before all of its notifications.
            if (head !in expected) expected += head
            expected += listOf(it["titleNotification"].asString, Utils.getHourInIsoDate(at), it["contentNotification"].asString)
        }
        val rv = { tab.findViewById<RecyclerView>(R.id.rvNotification) }
        // Each notification adds three strings to expected but is one adapter item, so the count
        // is expected.size minus two per notification. For example, two notifications today and
        // one three days ago give 11 strings, so 11 − 2·3 = 5 items: 2 headers and 3 rows.
        idleUntil { rv()?.adapter?.itemCount == expected.size - 2 * Backend.notifications().size }
        val rows = rv()!!.adapter!!.let { a ->
            (0 until a.itemCount).flatMap { i -> a.createViewHolder(rv()!!, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView.let(::texts) }
        }
        assertEquals(expected, rows)
    }

    @Test
    fun pushPostsNotificationAndDialogOpensChatOrReports() {
        val tab = signIn()
        val nav = tab.findNavController(R.id.nav_host_fragment_activity_tabbar)
        // Type 1 leads to chat and type 2 to reports; the ids are 8 and 9, giving the titles
        // "Alert 8" and "Alert 9".
        for ((type, dest) in listOf(1 to R.id.navigation_chat, 2 to R.id.navigation_report)) {
            push(7 + type, type)
            assertEquals(app.getString(R.string.default_notification_channel_id), posted("Alert ${7 + type}").channelId)
            idleUntil { modal() != null }
            assertEquals(listOf("Alert ${7 + type}", "Body ${7 + type}", "Ok"), texts(modal()!!.window!!.decorView))
            modal()!!.findViewById<View>(R.id.button).performClick()
            // Pressing the dialog's button closes it and moves the tab bar to the destination for
            // that type.
            idleUntil { modal() == null && nav.currentDestination?.id == dest }
        }
        // A third push, of type 1 with id 13, still posts its system notification, but no modal is
        // showing afterwards.
        push(13)
        posted("Alert 13")
        idleUntil { true }
        assertNull(modal())
    }

    @Test
    fun tappedNotificationOpensDialog() {
        push(7)
        // savedIntent is the intent a tap on the posted notification would deliver, so the tab bar
        // starts as if it had been opened from the tray.
        tabBar(shadowOf(posted("Alert 7").contentIntent).savedIntent)
        idleUntil { modal() != null }
        assertEquals("Alert 7", texts(modal()!!.window!!.decorView).first())
    }

    @Test
    fun tapWithoutDataGivesADialogThatItsButtonCloses() {
        // The tap flag is the only extra here, with no notification data, and a dialog still
        // appears.
        tabBar(Intent().putExtra(Global.CLICK_NOTIFICATION, true))
        idleUntil { modal() != null }
        modal()!!.findViewById<View>(R.id.button).performClick()
        idleUntil { true }
        assertNull(modal())
    }

    @Test
    fun savedLastAlertShowsAgainAtStart() {
        // A plain activity only serves as the context for saving; the tab bar started next shows
        // the saved alert, texts first and then the button.
        Utils.saveLastNotification(Robolectric.buildActivity(Activity::class.java).get(),
            Notification(idNotification = 9, idTypeNotification = 1, titleNotification = "Kept", contentNotification = "Again"))
        tabBar()
        idleUntil { modal() != null }
        assertEquals(listOf("Kept", "Again", "Ok"), texts(modal()!!.window!!.decorView))
    }
}
