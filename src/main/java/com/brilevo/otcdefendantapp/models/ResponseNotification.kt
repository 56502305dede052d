/*
 * Notification list reply mapped by Gson; data is nullable and so is each element, so a JSON null
 * inside the array reaches callers as a null entry.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ResponseNotification(

    @Expose
    @SerializedName("data")
    var data: List<Notification?>? = null,

    @Expose
    @SerializedName("codigoSistema")
    var codigoSistema: Int? = null,

    @Expose
    @SerializedName("totalRows")
    var totalRows: Int? = null,

    @Expose
    @SerializedName("nombreCodigoSistema")
    var nombreCodigoSistema: String? = null,

    @Expose
    @SerializedName("mensaje")
    var mensaje: String? = null
)
