/*
 * Backs the report list screen. getReports fetches the first page of reports and publishes them in
 * lst, newest expected date first, or raises sessionExpired when the server answers with an
 * expired-session error. goToFormReport passes one report to the form screen as JSON. Each fetch
 * blocks the screen with a non-cancelable dialog until the Retrofit callback arrives, and text
 * holds a fixed placeholder string.
 */
package com.brilevo.otcdefendantapp.ui.report

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ApiError
import com.brilevo.otcdefendantapp.models.Report
import com.brilevo.otcdefendantapp.models.ResponseReport
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportViewModel : ViewModel() {

    private val TAG = ReportViewModel::class.java.simpleName

    private val _text = MutableLiveData<String>()
    val text: LiveData<String> = _text

    /**
     * Replaced wholesale on each successful fetch and stays unset until the first 200 response
     * with a body.
     */
    var lst: MutableLiveData<List<Report>> = MutableLiveData()

    /**
     * Starts false and only ever becomes true, on systemCode 52; nothing here resets it.
     */
    private val mutableSessionExpired = MutableLiveData<Boolean>(false)

    init {
        _text.value = "This is notifications Fragment"
    }

    val sessionExpired: LiveData<Boolean>
        get() = mutableSessionExpired

    /**
     * Serializes the whole report with Gson into a string under the key "report" and navigates to
     * reportFormFragment with that bundle, using the NavController found from view.
     */
    fun goToFormReport(view: View, item: Report) {
        val action = reportFragmentDirections.actionNavigationReportToReportFormFragment()
        val gson = Gson()
        val jsonInString = gson.toJson(item)
        val bundle = Bundle().also { it.putString("report", jsonInString) }
        Navigation.findNavController(view).navigate(R.id.reportFormFragment, bundle)
    }

    /**
     * count sets pageSize, while skip and statusReport are always 0, so each call fetches only the
     * first count reports, 100 by default.
     */
    fun getReports(context: Context, count: Int = 100) {
        val retrofit = NetworkUtils.getRetrofitInstance("https://backend.vendor-site.example/api/", true)
        val callService: Endpoint = retrofit.create(Endpoint::class.java)

        val progressDialog = ProgressDialog(context, R.style.CustomProgress)
        progressDialog.setMessage("loading")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val requestData = NetworkUtils.createJsonRequestBody(
            "statusReport" to 0,
            "pageSize" to count,
            "skip" to 0
        )
        val call = callService.reports(requestData)

        call.enqueue(object : Callback<ResponseReport?> {
            override fun onResponse(call: Call<ResponseReport?>, response: Response<ResponseReport?>) {

                    // Dismissed before any branch, so every HTTP answer, success or error, closes
                    // the dialog.
                    progressDialog.dismiss()
                    val responseBody = response.body()

                    Log.w(TAG,"Get Reports")

                    if(response.code() == 200){

                        if (responseBody != null){
                            // Sorting descending puts the latest expectedDateReport first, so
                            // dates 3, 1, 2 become 3, 2, 1. Null data gives an empty list, while a
                            // null body on 200 leaves lst untouched.
                            lst.value = responseBody.data?.sortedByDescending { it.expectedDateReport } ?: listOf()
                        }

                    }//IF RESPONSE 200


                    else{

                        val gson = Gson()
                        // A non-200 body is read as ApiError; an empty, absent or non-JSON one reads
                        // as none. Only systemCode 52, an expired session, raises sessionExpired.
                        // Other codes leave state unchanged.
                        val errorApi: ApiError? =  runCatching { gson.fromJson(response.errorBody()?.charStream(),ApiError::class.java) }.getOrNull()

                        if(errorApi?.systemCode != null){
                            when (errorApi.systemCode) {
                                52 -> {//Sesion expirada
                                    mutableSessionExpired.value = true
                                }
                            }
                        }

                    }//ELSE RESPONSE 200

            }//ON RESPONSE

            // Network or conversion failures show the generic Global.MESSAGE_ERROR toast and leave
            // lst and sessionExpired unchanged.
            override fun onFailure(call: Call<ResponseReport?>, t: Throwable) {
                Log.w(TAG,t.message.toString())
                Toast.makeText(context,Global.MESSAGE_ERROR,Toast.LENGTH_SHORT).show()
                progressDialog.dismiss()
            }
        })
    }
}
