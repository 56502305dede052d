package com.brilevo.otcdefendantapp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.Backend
import com.brilevo.otcdefendantapp.DBstorage.DataStoreSession
import com.brilevo.otcdefendantapp.models.ResponseLogin
import com.brilevo.otcdefendantapp.models.User
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.LocationUpdatesService
import com.brilevo.otcdefendantapp.services.Utils
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's tests: each starts the backend stand-in and does, once per test, what a phone's system does for the
 * app (content providers started, Retrofit answering on the main thread, the service's binder handed over).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var service: LocationUpdatesService

    @Before
    fun startHost() {
        Backend.start()
        // Retrofit answers on the main thread on a phone, which it tells by java.vm.name.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vm)
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        service = Robolectric.setupService(LocationUpdatesService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationUpdatesService::class.java), service.onBind(Intent()))
        // Each test has new app directories, while FileProvider keeps the roots it read in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Global.TOKEN = ""
        Global.USER = User()
        Global.RESPONSE_LOGIN = ResponseLogin()
        Global.LOCATION = null
        Global.IS_ACTIVE_MODAL_ALERT = false
        // Earlier tests' activities stay registered in LocalBroadcastManager's singleton: start a fresh one.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        DataStoreSession<Any>(app).clearDataStore()
        idleUntil { runBlocking { DataStoreSession<User>(app).getFromDataStore("USER", User::class.java).first() } == null }
    }

    /** Runs the main looper until [done] holds, while the stand-in answers on its own threads. */
    fun idleUntil(seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()

    /** Signs in with the demo account on the sign-in screen and opens the TabBarMain that it starts. */
    fun signIn(email: String = Backend.email(), password: String = Backend.password()): TabBarMain {
        val main = startMain()
        main.findViewById<EditText>(R.id.etEmail).setText(email)
        main.findViewById<EditText>(R.id.etPassword).setText(password)
        main.findViewById<View>(R.id.btnGoToHome).performClick()
        var next: Intent? = null
        idleUntil { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(TabBarMain::class.java, next).setup().get()
    }

    /** Signs in with location granted, and waits until tracking runs. */
    fun signInTracking(): TabBarMain {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        return signIn().also { idleUntil { Utils.requestingLocationUpdates(app) } }
    }

    /** Waits for the shown alert whose texts hold [text]. */
    fun alert(text: String): AlertDialog {
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && texts(it.window!!.decorView).any { t -> text in t } } == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The texts of the shown views under [view], in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
