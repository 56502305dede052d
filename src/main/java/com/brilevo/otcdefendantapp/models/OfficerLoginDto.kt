/*
 * The officer tied to a signed-in person, read by Gson from Data.officerLoginDto; any field may be
 * null.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OfficerLoginDto(
    @SerializedName("idOfficer")
    var idOfficer: Int? = null,
    @SerializedName("nameOfficer")
    var nameOfficer: String? = null,
    @SerializedName("lastNameOfficer")
    var lastNameOfficer: String? = null
)
