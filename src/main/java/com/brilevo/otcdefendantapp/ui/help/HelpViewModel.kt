/*
 * Loads the help questions from the main server and publishes them to lst, or raises
 * sessionExpired when the server reports system code 52. It is shared at activity scope, so the
 * last list outlives the fragment's view, and each load replaces it. A progress dialog that can't
 * be cancelled stays up until either callback dismisses it.
 */
package com.brilevo.otcdefendantapp.ui.help

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ApiError
import com.brilevo.otcdefendantapp.models.Question
import com.brilevo.otcdefendantapp.models.QuestionResponse
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HelpViewModel : ViewModel() {
    private val TAG = HelpViewModel::class.java.simpleName

    /**
     * Set only from a 200 answer with a body; a null data field publishes an empty list.
     */
    var lst: MutableLiveData<List<Question>> = MutableLiveData()

    /**
     * Starts false, and this class only ever sets it to true.
     */
    private val mutableSessionExpired = MutableLiveData(false)
    val sessionExpired: LiveData<Boolean> = mutableSessionExpired

    fun getQuestions(context: Context) {
        val endpoint = NetworkUtils.getRetrofitInstance(Global.URL_BASE, true).create(Endpoint::class.java)
        // The dialog is built on the passed context, so that context must be able to show a
        // window, such as an activity.
        val pd = ProgressDialog(context, R.style.CustomProgress)
        pd.setMessage("loading")
        pd.setCancelable(false)
        pd.show()

        endpoint.questions().enqueue(object : Callback<QuestionResponse?> {
            override fun onResponse(call: Call<QuestionResponse?>, response: Response<QuestionResponse?>) {
                pd.dismiss()
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200) {
                    response.body()?.let { lst.value = it.data ?: listOf() }
                } else {
                    // A missing or non-JSON error body gives null, so no flag is set.
                    val error = runCatching { Gson().fromJson(response.errorBody()?.charStream(), ApiError::class.java) }.getOrNull()
                    // system code 52 marks an expired session; TabBarMain observes it.
                    if (error?.systemCode == 52) {
                        mutableSessionExpired.value = true
                    }
                }
            }

            override fun onFailure(call: Call<QuestionResponse?>, t: Throwable) {
                Log.w(TAG, t.message.toString())
                // Network failures show a toast, while HTTP errors other than code 52 show
                // nothing.
                Toast.makeText(context, Global.MESSAGE_ERROR, Toast.LENGTH_SHORT).show()
                pd.dismiss()
            }
        })
    }
}
