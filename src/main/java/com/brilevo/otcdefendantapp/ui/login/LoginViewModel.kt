/*
 * Handles sign-in, session restore and sign-out. A successful login or restore fills Global.TOKEN,
 * Global.RESPONSE_LOGIN and Global.USER through setSession, then replaces the current activity
 * with TabBarMain. Login also writes the response and the user to the DataStore, which
 * restoreSession reads on the next launcher start. logout clears the store and the globals and
 * returns to MainActivity.
 */
package com.brilevo.otcdefendantapp.ui.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilevo.otcdefendantapp.DBstorage.DataStoreSession
import com.brilevo.otcdefendantapp.DBstorage.TypeDataStore
import com.brilevo.otcdefendantapp.MainActivity
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.TabBarMain
import com.brilevo.otcdefendantapp.models.ResponseLogin
import com.brilevo.otcdefendantapp.models.User
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.brilevo.otcdefendantapp.services.Utils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel : ViewModel() {
    private val TAG = LoginViewModel::class.java.simpleName

    /**
     * Starts false and changes only through isActionLogOut.
     */
    private val mutableActionLogOut = MutableLiveData<Boolean>(false)
    val actionLogOut: LiveData<Boolean>
        get() = mutableActionLogOut

    fun isActionLogOut(state: Boolean) {
        mutableActionLogOut.value = state
    }

    fun login(activity: Activity, email: String, password: String) {
        // Blank input, for example only spaces, ends here without a request.
        if (email.isBlank() || password.isBlank()) {
            Utils.alert(activity, "Error", "Please enter your email and password.")
            return
        }
        val pd = ProgressDialog(activity, R.style.CustomProgress)
        pd.setMessage("loading")
        pd.setCancelable(false)
        pd.show()

        val retrofit = NetworkUtils.getRetrofitInstance(Global.URL_BASE)
        val endpoint = retrofit.create(Endpoint::class.java)
        val jsonObject = NetworkUtils.createJsonRequestBody(
            "email" to email,
            "password" to password
        )
        endpoint.login(jsonObject).enqueue(object : Callback<ResponseLogin?> {
            override fun onResponse(call: Call<ResponseLogin?>, response: Response<ResponseLogin?>) {
                pd.dismiss()
                val res = response.body()
                val data = res?.data
                // Both a 200 status and a data payload are required; a 200 answer without data is
                // handled as a refusal.
                if (response.code() == 200 && data != null) {
                    // The payload carries the person's fields under User's names.
                    val gson = Gson()
                    val user = gson.fromJson(gson.toJson(data), User::class.java)
                    // The globals are set before the store writes, so they are already filled when
                    // the next screen opens.
                    setSession(res, user)
                    val context = activity.applicationContext
                    // The application context is used inside the coroutine, while the activity is
                    // still needed to open the next screen.
                    GlobalScope.launch(Dispatchers.IO) {
                        DataStoreSession<ResponseLogin>(context).saveToDataStore(TypeDataStore.RESPONSE_LOGIN.name, res) {}
                        DataStoreSession<User>(context).saveToDataStore(TypeDataStore.USER.name, user) {}
                        // Opening the next screen is posted back to the main looper after both
                        // save calls have returned.
                        Handler(Looper.getMainLooper()).post { openHome(activity) }
                    }
                } else {
                    // A refusal carries the server's message in the body or the error body; an
                    // error body that isn't JSON gives no message.
                    val error = res ?: runCatching { Gson().fromJson(response.errorBody()?.charStream(), ResponseLogin::class.java) }.getOrNull()
                    // An unreadable refusal shows the alert with an empty message.
                    Utils.alert(activity, "Error", error?.mensaje ?: "")
                }
            }

            override fun onFailure(call: Call<ResponseLogin?>, t: Throwable) {
                Log.w(TAG, t.message.toString())
                pd.dismiss()
                Toast.makeText(activity, Global.MESSAGE_ERROR, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Opens the main screen when an earlier sign-in left its session in the DataStore.
     */
    fun restoreSession(activity: Activity) {
        val context = activity.applicationContext
        GlobalScope.launch(Dispatchers.IO) {
            // first() takes the current stored value and stops collecting.
            val res: ResponseLogin? = DataStoreSession<ResponseLogin>(context)
                .getFromDataStore(TypeDataStore.RESPONSE_LOGIN.name, ResponseLogin::class.java).first()
            val user: User? = DataStoreSession<User>(context)
                .getFromDataStore(TypeDataStore.USER.name, User::class.java).first()
            // Without a stored token nothing happens, and the calling activity stays as it is.
            if (res?.data?.token.isNullOrEmpty()) return@launch
            Handler(Looper.getMainLooper()).post {
                // res is non-null past the token check above; a stored response with no stored
                // user still signs in, with an empty User.
                setSession(res!!, user ?: User())
                openHome(activity)
            }
        }
    }

    /**
     * Reads the stored USER; the callback runs on the main thread.
     */
    suspend fun getUser(context: Context, callback: (User?) -> Unit) {
        val user: User? = DataStoreSession<User>(context)
            .getFromDataStore(TypeDataStore.USER.name, User::class.java).first()
        // The callback is posted to the main thread, whichever dispatcher the read suspended on.
        Handler(Looper.getMainLooper()).post { callback(user) }
    }

    fun logout(activity: Activity) {
        // The store is cleared before MainActivity starts, and that start carries no ACTION_MAIN,
        // so no restore is attempted.
        DataStoreSession<Any>(activity).clearDataStore()
        Global.TOKEN = ""
        // The globals are reset to empty objects, not to null.
        Global.USER = User()
        Global.RESPONSE_LOGIN = ResponseLogin()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    private fun setSession(res: ResponseLogin, user: User) {
        // A response without data leaves the token empty.
        Global.TOKEN = res.data?.token ?: ""
        Global.RESPONSE_LOGIN = res
        Global.USER = user
    }

    private fun openHome(activity: Activity) {
        activity.startActivity(Intent(activity, TabBarMain::class.java))
        // finish removes the calling screen, so Back doesn't return to it.
        activity.finish()
    }
}
