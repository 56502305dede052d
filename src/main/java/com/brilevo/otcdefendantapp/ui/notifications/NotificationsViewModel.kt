/*
 * Fetches the first page of notifications and publishes it through LiveData. getNotifications
 * shows a non-cancellable progress dialog and posts a JSON body with pageSize and skip 0 through
 * Retrofit. In the callback it dismisses the dialog, then either replaces lst with the response
 * data or, for an error answer, may set sessionExpired. Observers such as NotificationsFragment
 * rebuild their rows from each new lst value.
 */
package com.brilevo.otcdefendantapp.ui.notifications

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ApiError
import com.brilevo.otcdefendantapp.models.Notification
import com.brilevo.otcdefendantapp.models.ResponseNotification
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsViewModel : ViewModel() {

    private val TAG = NotificationsViewModel::class.java.simpleName

    /**
     * Unset until the first successful answer, so observers get nothing before then; a 200 answer
     * without a body leaves the previous value in place.
     */
    var lst: MutableLiveData<List<Notification>> = MutableLiveData()

    private val mutableSessionExpired = MutableLiveData<Boolean>(false)

    val sessionExpired: LiveData<Boolean>
        get() = mutableSessionExpired

    fun getNotifications(context: Context, count: Int = 100) {
        val retrofit = NetworkUtils.getRetrofitInstance(Global.URL_BASE, true)
        val callService: Endpoint = retrofit.create(Endpoint::class.java)

        val progressDialog = ProgressDialog(context, R.style.CustomProgress)
        progressDialog.setMessage("loading")
        progressDialog.setCancelable(false)
        progressDialog.show()

        // skip is fixed at 0, so every call asks for the first count entries and repeated calls
        // never page further.
        val requestData = NetworkUtils.createJsonRequestBody(
            "pageSize" to count,
            "skip" to 0
        )
        val call = callService.notifications(requestData)

        call.enqueue(object : Callback<ResponseNotification?> {
            override fun onResponse(call: Call<ResponseNotification?>, response: Response<ResponseNotification?>) {
                progressDialog.dismiss()
                val responseBody = response.body()
                Log.w(TAG, "Get Notifications")

                if (response.code() == 200) {
                    if (responseBody != null) {
                        // Null entries in data are dropped, and a missing data field yields an
                        // empty list rather than keeping the old one.
                        lst.value = responseBody.data?.filterNotNull() ?: listOf()
                    }
                } else {
                    val gson = Gson()
                    // runCatching turns an unparsable error body into null, so such answers change
                    // no state and only close the dialog.
                    val errorApi = runCatching { gson.fromJson(response.errorBody()?.charStream(), ApiError::class.java) }.getOrNull()
                    // system code 52 marks an expired session
                    if (errorApi?.systemCode == 52) {
                        mutableSessionExpired.value = true
                    }
                }
            }

            override fun onFailure(call: Call<ResponseNotification?>, t: Throwable) {
                Log.w(TAG, t.message.toString())
                Toast.makeText(context, Global.MESSAGE_ERROR, Toast.LENGTH_SHORT).show()
                progressDialog.dismiss()
            }
        })
    }
}
