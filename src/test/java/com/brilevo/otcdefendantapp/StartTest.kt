package com.brilevo.otcdefendantapp

import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start, and the README's run command: the launcher opens the sign-in screen, which it prints. */
class StartTest : AppTest() {
    @Test
    fun launcherOpensSignIn() {
        val main = startMain()
        idleUntil { true }
        val screen = texts(main)
        println("Screen shown:\n  " + screen.joinToString("\n  "))
        assertEquals(R.id.loginFragment, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertTrue(main.findViewById<android.view.View>(R.id.btnGoToHome).isShown)
    }
}
