package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * createdAtNotification is the server's ISO date text.
 */
@Keep
data class Notification(
    @Expose
    @SerializedName("idNotification")
    var idNotification: Int? = null,
    @Expose
    @SerializedName("idTypeNotification")
    var idTypeNotification: Int? = null,
    @Expose
    @SerializedName("titleNotification")
    var titleNotification: String? = null,
    @Expose
    @SerializedName("contentNotification")
    var contentNotification: String? = null,
    @Expose
    @SerializedName("createdAtNotification")
    var createdAtNotification: String? = null
)
