/*
 * Loads the services list from the backend with Retrofit behind a blocking progress dialog and
 * publishes it as two LiveData lists: lst keeps the full reply, and lstFilter holds what is shown,
 * reset on each load and narrowed by filterResponse. A non-200 reply whose error body holds system
 * code 52 raises sessionExpired instead. The running call and dialog are kept so that
 * cancelServices can stop and close them, and getServices must run before filterResponse, which
 * reads lst.
 */
package com.brilevo.otcdefendantapp.ui.services

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ApiError
import com.brilevo.otcdefendantapp.models.ResponseServices
import com.brilevo.otcdefendantapp.models.ServiceModel
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServicesViewModel : ViewModel() {
    private val TAG = ServicesViewModel::class.java.simpleName
    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    var lst: MutableLiveData<List<ServiceModel>> = MutableLiveData()
    var lstFilter: MutableLiveData<List<ServiceModel>> = MutableLiveData()

    /**
     * Filters from the full list each time, so filters never stack. Id 1 or 2 picks that type, and
     * any other id, such as 0 or 7, picks type 3. lst must already be loaded, because the non-null
     * assertion throws otherwise.
     */
    fun filterResponse(id: Int) {
        val lstResponse = when (id) {
            1 -> lst.value!!.filter { x -> x.idTypeService == 1 }.toMutableList()
            2 -> lst.value!!.filter { x -> x.idTypeService == 2 }.toMutableList()
            else -> lst.value!!.filter { x -> x.idTypeService == 3 }.toMutableList()
        }
        lstFilter.value = lstResponse
    }

    /**
     * Starts false and turns true only for error code 52 below; nothing here sets it back.
     */
    private val mutableSessionExpired = MutableLiveData(false)
    val sessionExpired: LiveData<Boolean> = mutableSessionExpired

    /**
     * The running request and its dialog, which hold the screen's activity until the request ends.
     */
    private var runningCall: Call<ResponseServices>? = null
    private var runningDialog: ProgressDialog? = null

    /**
     * Called when the screen that asked for the services goes away (it leaves, or its activity is
     * recreated): the request stops and its dialog closes while its window still exists.
     */
    fun cancelServices() {
        runningCall?.cancel()
        runningDialog?.dismiss()
        runningCall = null
        runningDialog = null
    }

    fun getServices(context: Context, count: Int = 100) {
        val retrofitClient = NetworkUtils.getRetrofitInstance("https://backend.app-host.example/api/", true)
        val endpoint = retrofitClient.create(Endpoint::class.java)
        // Not cancelable, so the user cannot dismiss it; only a reply, a failure or cancelServices
        // closes it.
        val pd: ProgressDialog = ProgressDialog(context, R.style.CustomProgress)
        pd.apply {
            setMessage("loading")
            setCancelable(false)
            show()
        }


        val call = endpoint.services()
        // Kept so that cancelServices can reach this request; a later getServices replaces both
        // references.
        runningCall = call
        runningDialog = pd
        call.enqueue(object : Callback<ResponseServices?> {
            override fun onFailure(call: Call<ResponseServices?>, t: Throwable) {
                // A request cancelled with its screen has nobody left to tell.
                if (call.isCanceled) return
                Log.w(TAG, t.message.toString())
                Toast.makeText(context, Global.MESSAGE_ERROR, Toast.LENGTH_SHORT).show()
                pd.dismiss()
            }

            override fun onResponse(call: Call<ResponseServices?>, response: Response<ResponseServices?>) {
                pd.dismiss()
                val body = response.body()
                Log.w(TAG, "Get Services")
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200) {
                    body?.let {
                        // A null data list becomes empty, and lstFilter is reset to the whole
                        // list, which drops any earlier filter.
                        lst.value = body.data ?: emptyList()
                        lstFilter.value = body.data ?: emptyList()
                    }
                } else {
                    val gson = Gson()
                    // An empty, absent or non-JSON error body reads as no ApiError.
                    val error = runCatching { gson.fromJson(
                        response.errorBody()?.charStream(),
                        ApiError::class.java
                    ) }.getOrNull()
                    // Only system code 52 is acted on; other codes and unreadable bodies are
                    // ignored without any message.
                    when (error?.systemCode) {
                        52 -> {
                            mutableSessionExpired.value = true
                        }
                    }
                }
            }
        })
    }
}
