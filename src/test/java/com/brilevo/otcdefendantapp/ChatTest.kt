package com.brilevo.otcdefendantapp

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Chat with the officer through the Chat tab (a tall screen shows every row). */
@Config(qualifiers = "h1000dp")
class ChatTest : AppTest() {
    private lateinit var tab: TabBarMain
    private val rv get() = tab.findViewById<RecyclerView>(R.id.rvChat)

    private fun openChat() {
        tab = signIn()
        tab.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_chat
        idleUntil { rv?.childCount == 3 }
    }

    /** Each shown row: its texts, the person's rows marked by item_message_other's txtOtherUser. */
    private fun rows() = (0 until rv.childCount).map { rv.getChildAt(it) }.map { v ->
        (if (v.findViewById<View>(R.id.txtOtherUser) != null) "me: " else "officer: ") + texts(v).filter { it != "Me" }.first()
    }

    private fun send(text: String) {
        tab.findViewById<EditText>(R.id.etMessage).setText(text)
        tab.findViewById<View>(R.id.iv_send).performClick()
    }

    @Test
    fun readsAndSendsMessages() {
        openChat()
        assertEquals(listOf("officer: Hello John, remember to send today's report.",
            "me: Thank you, I will send it this afternoon.", "officer: Good. Let me know if you need help."), rows())
        // The last text of a row is its time, expected on a 12-hour clock such as 09:05 AM.
        val hour = texts(rv.getChildAt(0)).last()
        assert(hour.matches(Regex("\\d\\d:\\d\\d [AP]M"))) { hour }
        send("I am on my way.")
        idleUntil { rv.childCount == 4 }
        assertEquals("me: I am on my way.", rows().last())
        val sent = Backend.messages().last()
        assertEquals("I am on my way.", sent["message"].asString)
        assertEquals(3, sent["idTypeUser"].asInt)
        assertEquals("", tab.findViewById<EditText>(R.id.etMessage).text.toString())
    }

    @Test
    fun emptyTextSendsNothingAndPollFetches() {
        openChat()
        send("")
        Backend.addMessage("Did you send it?", true)
        // The pumps and the pause give any send and any immediate reload time to finish. Three
        // rows afterwards show that the empty text posted nothing and the added message is not
        // fetched yet.
        idleUntil { true }
        Thread.sleep(500)
        idleUntil { true }
        assertEquals(3, rv.childCount)
        // Advancing the main looper's clock by ten seconds lets the poll run and fetch the added
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        idleUntil { rv.childCount == 4 }
        assertEquals("officer: Did you send it?", rows().last())
        assertEquals(4, Backend.messages().size)
    }
}
