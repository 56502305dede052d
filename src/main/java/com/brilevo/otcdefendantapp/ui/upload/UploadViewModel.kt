/*
 * Loads the user's uploaded files and sends new ones. getUploads and fileUpload each build a
 * Retrofit Endpoint and show a non-cancellable progress dialog, which every callback dismisses. A
 * successful fileUpload calls getUploads, so lst is refreshed and any observer redraws the list.
 */
package com.brilevo.otcdefendantapp.ui.upload

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ResponseFormReport
import com.brilevo.otcdefendantapp.models.ResponseUploadList
import com.brilevo.otcdefendantapp.models.UploadModel
import com.brilevo.otcdefendantapp.services.Endpoint
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.NetworkUtils
import com.brilevo.otcdefendantapp.services.Utils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadViewModel : ViewModel() {
    private val TAG = UploadViewModel::class.java.simpleName

    /**
     * Holds the last loaded list; non-200 answers and failures leave it unchanged.
     */
    var lst: MutableLiveData<List<UploadModel>> = MutableLiveData()

    fun getUploads(context: Context) {
        val endpoint = NetworkUtils.getRetrofitInstance(Global.URL_BASE, true).create(Endpoint::class.java)
        val pd = ProgressDialog(context, R.style.CustomProgress)
        pd.setMessage("loading")
        pd.setCancelable(false)
        pd.show()

        endpoint.getUploadList().enqueue(object : Callback<ResponseUploadList?> {
            override fun onResponse(call: Call<ResponseUploadList?>, response: Response<ResponseUploadList?>) {
                pd.dismiss()
                if (response.code() == 200) {
                    // Newest upload first; a null data list becomes an empty list.
                    response.body()?.let { lst.value = it.data?.sortedByDescending { u -> u.createdAtUploadedFile } ?: listOf() }
                }
            }

            override fun onFailure(call: Call<ResponseUploadList?>, t: Throwable) {
                Log.w(TAG, t.message.toString())
                // A transport failure shows the general error toast and leaves the list as it was.
                Toast.makeText(context, Global.MESSAGE_ERROR, Toast.LENGTH_SHORT).show()
                pd.dismiss()
            }
        })
    }

    /**
     * Sends the file as a multipart form; on success the list is reloaded and callback runs.
     */
    fun fileUpload(context: Context, file: File, isPdf: Boolean, callback: () -> Unit) {
        // The image subtype is the raw file extension, so "photo.jpg" is sent as image/jpg and a
        // file without an extension as "image/".
        val fileType = if (isPdf) "application/pdf" else "image/${file.extension}"
        val pd = ProgressDialog(context, R.style.CustomProgress)
        pd.setMessage("loading")
        pd.setCancelable(false)
        pd.show()

        // Besides the file itself, the form carries the user id, the byte size, the MIME type and
        // the file name as text parts; the same type string sets the file part's media type.
        val multipartData = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("IdUser", Global.USER.idUser.toString())
            .addFormDataPart("Size", file.length().toString())
            .addFormDataPart("Type", fileType)
            .addFormDataPart("FileName", file.name)
            .addFormDataPart("File", file.name, file.asRequestBody(fileType.toMediaTypeOrNull()))
            .build()

        val endpoint = NetworkUtils.getRetrofitInstance(Global.URL_BASE, true).create(Endpoint::class.java)
        endpoint.uploadData(multipartData).enqueue(object : Callback<ResponseFormReport?> {
            override fun onResponse(call: Call<ResponseFormReport?>, response: Response<ResponseFormReport?>) {
                pd.dismiss()
                val body = response.body()
                // Only a 200 answer with a body is examined; any other code just closes the
                // dialog, with no message and no callback.
                if (response.code() == 200 && body != null) {
                    // codigoSistema 2 is treated as a rejection and shows the server's mensaje.
                    // Every other value counts as success: the list is reloaded, then callback
                    // runs.
                    if (body.codigoSistema != 2) {
                        getUploads(context)
                        callback()
                    } else {
                        Utils.alert(context, "Error", body.mensaje ?: "")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseFormReport?>, t: Throwable) {
                Log.w(TAG, t.message.toString())
                Toast.makeText(context, Global.MESSAGE_ERROR, Toast.LENGTH_SHORT).show()
                pd.dismiss()
            }
        })
    }
}
