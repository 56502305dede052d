/*
 * Maps a service list reply through Gson, pairing data with the status fields codigoSistema,
 * totalRows and mensaje.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ResponseServices {

    /**
     * Stays null when the reply has no data key, while an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    var data: List<ServiceModel>? = null

    @Expose
    @SerializedName("codigoSistema")
    var codigoSistema: Int? = null

    @Expose
    @SerializedName("totalRows")
    var totalRows: Int? = null

    @Expose
    @SerializedName("nombreCodigoSistema")
    var nombreCodigoSistema: String? = null

    @Expose
    @SerializedName("mensaje")
    var mensaje: String? = null
}
