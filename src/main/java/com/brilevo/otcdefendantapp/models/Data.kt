package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The login payload: the person, under User's keys, with the session token and the officer.
 */
@Keep
data class Data(
    @SerializedName("token")
    var token: String? = "",
    @SerializedName("name_user")
    var userName: String? = "",
    @SerializedName("lastname_user")
    var lastName: String? = "",
    @SerializedName("idPerson")
    var idPerson: Int? = 0,
    @SerializedName("name_country")
    var nameCountry: String? = "",
    @SerializedName("id_user")
    var idUser: String? = "",
    @SerializedName("urlProfilePhoto")
    var urlPhoto: String? = "",
    @SerializedName("email_user")
    var email: String? = "",
    @SerializedName("idTypeUser")
    var idTypeUser: Int? = 0,
    @SerializedName("idLicenseType")
    var idLicenseType: Int? = 0,
    @SerializedName("sizeFileUpload")
    var sizeFileUpload: String? = "15000",
    @SerializedName("timeWakeupTracking")
    var timeWakeupTracking: String? = "30",
    @SerializedName("officerLoginDto")
    var officerLoginDto: OfficerLoginDto? = null
)
