/*
 * Uploads a report with an image file as a multipart form, adding the last known location and its
 * time, and reports the outcome through a callback and a LiveData flag. uploadReport shows a
 * non-cancelable dialog, builds the form and sends it asynchronously through the Endpoint service.
 * The Retrofit callbacks then close the dialog, call onUploaded and update reloadReportList, which
 * observers read through reloadReportResponse.
 */
package com.brilevo.otcdefendantapp.ui.report

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.Report
import com.brilevo.otcdefendantapp.models.ResponseFormReport
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.brilevo.otcdefendantapp.services.Utils
import java.io.File
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportFormViewModel : ViewModel() {
    /**
     * Starts false. It is set to true after an accepted upload and to false after a network
     * failure, while a rejected or bodiless answer leaves it as it was.
     */
    val reloadReportList: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Read-only view of reloadReportList for observers.
     */
    val reloadReportResponse: LiveData<Boolean>
        get() = reloadReportList

    private val TAG = ReportFormViewModel::class.java.simpleName

    /**
     * Sends the report and file as a multipart form. onUploaded gets true unless the server
     * answers codigoSistema 2, answers with no body, or the request fails. The blocking dialog
     * stays up until one of those outcomes.
     */
    fun uploadReport(context: Context, file: File, report: Report, onUploaded: (Boolean) -> Unit) {

        val fileExtension = file.extension      //Tipo de archivo

        val fileType = "image/$fileExtension"      //Tipo image/jpg

        val progressDialog = ProgressDialog(context, R.style.CustomProgress)
        progressDialog.setMessage("loading")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val requestImage: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)

        // When Global.LOCATION is null, the Latitude and Longitude parts hold the text "null" from
        // the safe-call toString and ReceivedDateReport is empty; otherwise the fix time is
        // formatted by Utils.getIsoDate.
        val multipartData = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("IDReport",report.idReport.toString())
            .addFormDataPart("Latitude",Global.LOCATION?.latitude.toString())
            .addFormDataPart("Longitude",Global.LOCATION?.longitude.toString())
            .addFormDataPart("ReceivedDateReport",if(Global.LOCATION != null) Utils.getIsoDate(Date(Global.LOCATION?.time!!)) else "")
            .addFormDataPart("File", file.name, requestImage)
            .build()

        val retrofit = NetworkUtils.getRetrofitInstance("https://backend.vendor-site.example/api/", true)
        val callService: Endpoint = retrofit.create(Endpoint::class.java)

        val call = callService.sendReportPerson(multipartData)

        // On Android, Retrofit delivers these callbacks on the main thread, so LiveData values are
        // set directly and the dialog can be dismissed here.
        call.enqueue(object : Callback<ResponseFormReport?> {
            override fun onResponse(call: Call<ResponseFormReport?>, response: Response<ResponseFormReport?>) {

                if(response.body() != null){

                    // Any codigoSistema other than 2 counts as success; for example 0 or 5 both
                    // report true and trigger a list reload.
                    if (response.body()!!.codigoSistema != 2){
                        onUploaded(true)
                        reloadReportList.value = true
                        progressDialog.dismiss()
                    }
                    else {
                        onUploaded(false)
                        progressDialog.dismiss()

                        Utils.alert(context, "Error", response.body()?.mensaje ?: "")
                    }
                }
                else{
                    // Reached when Retrofit yields no parsed body, as on a non-2xx status; the
                    // user sees no alert on this path.
                    Log.e("Error", response.errorBody().toString())
                    onUploaded(false)
                    progressDialog.dismiss()
                }
            }

            override fun onFailure(call: Call<ResponseFormReport?>, t: Throwable) {
                Log.e(TAG + "Err", t.message.toString())
                onUploaded(false)
                reloadReportList.value = false
                progressDialog.dismiss()
            }
        })
    }
}
