package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * lat and lng arrive as text; idTypeService 1, 2 or 3 picks the directory filter.
 */
@Keep
data class ServiceModel(
    @Expose
    @SerializedName("nameService") var nameService: String? = null,
    @Expose
    @SerializedName("phone") var phone: String? = null,
    @Expose
    @SerializedName("mail") var mail: String? = null,
    @Expose
    @SerializedName("adreess") var adreess: String? = null,
    @Expose
    @SerializedName("lat") var lat: String? = null,
    @Expose
    @SerializedName("lng") var lng: String? = null,
    @Expose
    @SerializedName("idTypeService") var idTypeService: Int? = null
)
