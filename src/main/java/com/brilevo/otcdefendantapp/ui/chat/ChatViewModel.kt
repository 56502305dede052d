/*
 * Calls the chat backend through Retrofit. sendMessage posts one message and getChats fetches one
 * page of messages, and both build their JSON body from the logged-in user and officer held in
 * Global. Results reach the UI only through lst, which getChats replaces with the messages sorted
 * by send date. sendMessage has no result and runs its callback when the request ends, however it
 * ends. Each call builds a non-cancelable ProgressDialog on the given Context and dismisses it in
 * both Retrofit callbacks. A non-200 reply whose error body has system code 52 sets
 * mutableSessionExpired.
 */
package com.brilevo.otcdefendantapp.ui.chat

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ApiError
import com.brilevo.otcdefendantapp.models.Chat
import com.brilevo.otcdefendantapp.models.ResponseChat
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ChatViewModel : ViewModel() {
    val TAG = ChatViewModel::class.java.name
    private val mutableSessionExpired = MutableLiveData<Boolean>(false)
    /**
     * Starts with no value, so observers do not fire until the first 200 reply with a body.
     */
    var lst: MutableLiveData<List<Chat>> = MutableLiveData()


    fun sendMessage(context: Context, message: String, callBack: () -> Unit) {
        val retrofit: Retrofit =
            NetworkUtils.getRetrofitInstance("https://backend.chatservice.example/api/", true)
        val apiInterface = retrofit.create(Endpoint::class.java)
        // An empty message returns before any dialog or request, so callBack is never run. A
        // message made only of spaces still goes through.
        if(message.length == 0)
            return
        val pd = ProgressDialog(context, R.style.CustomProgress)
        pd.setMessage("loading")
        pd.setCancelable(false)

        pd.show()

        val jsonObject = NetworkUtils.createJsonRequestBody(
            "idPerson" to Global.USER.idPerson,
            "idOfficer" to Global.RESPONSE_LOGIN?.data?.officerLoginDto?.idOfficer,
            "message" to message,
            "sentMessageByOfficer" to false,
            "sentByOfficer" to false,
            "readByOfficer" to 0
        )
        // Retrofit runs onResponse for any HTTP status, not only for success. Both branches
        // dismiss the dialog and run callBack, so the fragment reloads even when the send was
        // rejected.
        val authentication: Call<Any> = apiInterface.sendMessage(jsonObject)
        authentication.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

                pd.dismiss()

                callBack()
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                Log.w(TAG, t.message.toString())

                pd.dismiss()

                callBack()
            }
        })
    }


    fun getChats(
        context: Context,
        count: Int = 100,
        showLoading: Boolean = true,
    ) {
        val retrofit: Retrofit =
            NetworkUtils.getRetrofitInstance("https://backend.chatservice.example/api/", true)
        val apiInterface = retrofit.create(Endpoint::class.java)

        // The dialog is always built but only shown when showLoading is true. Polling passes the
        // application context with showLoading false, so in that path the dialog is never
        // displayed.
        val pd = ProgressDialog(context, R.style.CustomProgress)
        pd.setMessage("loading")
        pd.setCancelable(false)

        if (showLoading)
            pd.show()

        // skip is always 0 and pageSize is count, so each call asks for the first page of at most
        // count messages.
        val jsonObject = NetworkUtils.createJsonRequestBody(
            "idOfficer" to Global.RESPONSE_LOGIN?.data?.officerLoginDto?.idOfficer,
            "idPerson" to Global.USER?.idPerson,
            "skip" to 0,
            "pageSize" to count,
        )

        val authentication: Call<ResponseChat> = apiInterface.getChats(jsonObject)
        authentication.enqueue(object : Callback<ResponseChat?> {
            override fun onResponse(call: Call<ResponseChat?>, response: Response<ResponseChat?>) {

                pd.dismiss()
                val res = response.body()
                Log.w(TAG, "Get Message in Chat")



                if (response.code() == 200) {
                    if (res != null)
                        // Sorting ascending by sendDate puts the newest message last, which is
                        // where the fragment scrolls. A null data field clears the list. A 200
                        // reply with a null body leaves lst as it was.
                        lst.value = res.data?.sortedBy{ u -> u.sendDate } ?: listOf()


                } else {


                    var gson = Gson()
                    // The error body is read as ApiError; apierror is null when the body is empty,
                    // absent or not JSON, and then nothing is flagged.
                    var apierror =
                        runCatching { gson.fromJson(response.errorBody()?.charStream(), ApiError::class.java) }.getOrNull()
                    // system code 52 marks an expired session
                    if (apierror?.systemCode == 52) {
                        // Setting value directly works because Retrofit on Android delivers
                        // callbacks on the main thread.
                        mutableSessionExpired.value = true
                    }
                }

            }

            override fun onFailure(call: Call<ResponseChat?>, t: Throwable) {
                Log.w(TAG, t.message.toString())

                // The toast appears even when showLoading is false, so each failed background poll
                // shows it. lst is not touched, so the list keeps its last content.
                val toast = Toast.makeText(context, Global.MESSAGE_ERROR, Toast.LENGTH_SHORT)
                toast.show()
                pd.dismiss()
            }
        })
    }
}
