/*
 * Declares the HTTP API as a Retrofit service interface. Each method only builds an unexecuted
 * Call, which the caller must execute or enqueue. Paths are relative to whatever base URL the
 * Retrofit instance is built with. Most requests send a caller-built RequestBody or MultipartBody,
 * so the field names and encoding are set by the caller, not by this interface. Methods typed
 * Call<Any> leave the reply untyped for the converter.
 */
package com.brilevo.otcdefendantapp.services

import com.brilevo.otcdefendantapp.models.ForgotPassword
import com.brilevo.otcdefendantapp.models.Posts
import com.brilevo.otcdefendantapp.models.QuestionResponse
import com.brilevo.otcdefendantapp.models.ResponseChat
import com.brilevo.otcdefendantapp.models.ResponseFormReport
import com.brilevo.otcdefendantapp.models.ResponseLogin
import com.brilevo.otcdefendantapp.models.ResponseNotification
import com.brilevo.otcdefendantapp.models.ResponseReport
import com.brilevo.otcdefendantapp.models.ResponseServices
import com.brilevo.otcdefendantapp.models.ResponseUploadList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface Endpoint {

    @GET("posts")
    fun getPosts(): Call<List<Posts>>

    @POST("auth/login")
    fun login(@Body params: RequestBody): Call<ResponseLogin>

    @POST("app/report/GetReportPerson")
    fun reports(@Body params: RequestBody): Call<ResponseReport>

    @POST("app/upload/GetFilesByUserId")
    fun getUploadList(): Call<ResponseUploadList>

    @POST("app/services/GetServices")
    fun services(): Call<ResponseServices>

    @Multipart
    @POST( "app/upload/InsertOneFileByUser")
    fun uploadFile(
        @Part("IdUser") IdUser: RequestBody,
        @Part("Size") Size: RequestBody,
        @Part("Type") Type: RequestBody,
        @Part("FileName") FileName: RequestBody,
        @Part("File") File: RequestBody
    ): Call<Any>

    /**
     * Posts to the same path as uploadFile, but the caller assembles the whole MultipartBody. Part
     * names and the boundary therefore come from the caller, and the reply is parsed as
     * ResponseFormReport instead of Any.
     */
    @POST("app/upload/InsertOneFileByUser")
    fun uploadData(@Body body: MultipartBody): Call<ResponseFormReport>

    @POST("app/getListNotificationsByUser")
    fun notifications(@Body params: RequestBody): Call<ResponseNotification>

    @POST("app/chat/GetMessagesByUser")
    fun getChats(@Body params: RequestBody): Call<ResponseChat>

    @POST("app/chat/InsertOneMessage")
    fun sendMessage(@Body params: RequestBody): Call<Any>

    @POST("app/report/SendReportPerson")
    fun sendReportPerson(@Body body: MultipartBody): Call<ResponseFormReport>

    /**
     * The email is substituted into a path segment, which Retrofit URL-encodes by default, so the
     * caller passes the raw address.
     */
    @GET("auth/forgot/{email}")
    fun forgot(@Path("email") email: String): Call<ForgotPassword>

    @POST("Help/GetQuestionsAndAnswersByTypeUser")
    fun questions(): Call<QuestionResponse>

    @POST("Alert/ConfirmAlert")
    fun confirmAlert(@Body params: RequestBody): Call<ResponseReport>

    /**
     * Unlike most paths here, the two location paths have no "app/" prefix. Both return Call<Any>,
     * so callers get no typed reply.
     */
    @POST("gpspos")
    fun sendLocationExternal(@Body params: RequestBody): Call<Any>

    @POST("gpsposOffline")
    fun sendLocationOffLine(@Body params: RequestBody): Call<Any>

}
