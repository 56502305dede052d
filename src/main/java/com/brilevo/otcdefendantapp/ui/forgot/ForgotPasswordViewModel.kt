/*
 * Holds the forgot-password form state and sends the reset request. The screen writes the email
 * LiveData, and a MediatorLiveData subscribed to it in init recomputes a validity flag on each
 * change, which the screen uses to enable sending. sendForgotPassword shows a progress dialog and
 * enqueues a Retrofit call. When the call ends, it dismisses the dialog and either publishes the
 * body to the reset LiveData or shows an error alert.
 */
package com.brilevo.otcdefendantapp.ui.forgot

import android.app.ProgressDialog
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ForgotPassword
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.brilevo.otcdefendantapp.services.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordViewModel : ViewModel() {

    private val forgotPasswordLiveData = MutableLiveData<ForgotPassword?>()
    fun getForgotPasswordLiveData() = forgotPasswordLiveData
    private val emailLiveData = MutableLiveData<String>()
    fun getEmailLiveData() = emailLiveData
    private val response = MutableLiveData<Boolean>()
    fun getResponse() = response
    private val isValidLiveData = MediatorLiveData<Boolean>()
    fun isValidLiveData() = isValidLiveData

    init {
        isValidLiveData.addSource(emailLiveData){
            isValidLiveData.value = validationForm(it)
        }
    }

    private fun validationForm(email: String?) : Boolean{
        // Any non-blank text containing @ passes, so "a@" is valid while "abc" and spaces alone
        // are not.
        return email != null && email.isNotBlank() && email.contains("@")
    }

    fun getForgotPasswordResponse(): LiveData<ForgotPassword?>{
        return forgotPasswordLiveData
    }

    fun sendForgotPassword(context: Context, email: String){
        // Back cannot close this dialog; it stays until one of the two callbacks below dismisses
        // it.
        val pd = ProgressDialog(context, R.style.CustomProgress)
        pd.setMessage("loading")
        pd.setCancelable(false)
        pd.show()

        val retrofit = NetworkUtils.getRetrofitInstance("https://backend.example/api/")
        val endpoint = retrofit.create(Endpoint::class.java)

        val call = endpoint.forgot(email)

        call.enqueue(object : Callback<ForgotPassword?> {
            override fun onResponse(call: Call<ForgotPassword?>, response: Response<ForgotPassword?>) {
                val forgotPassword = response.body()
                pd.dismiss()
                // Only a response with a body publishes a result; a refusal is told and the screen
                // stays.
                if (forgotPassword != null) {
                    Utils.alert(context, "Success", "We have e-mailed password reset link!.")
                    forgotPasswordLiveData.value = forgotPassword
                } else {
                    Utils.alert(context, "Error", "The password reset link could not be sent to this address.")
                }
            }

            override fun onFailure(call: Call<ForgotPassword?>, t: Throwable) {
                pd.dismiss()

                // Network failures and errors while building the request or reading the reply end
                // here, and the throwable's message becomes the alert text.
                Utils.alert(context, "Error", t.message ?: "")
            }

        })
    }
}
