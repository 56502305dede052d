/*
 * Gson-mapped status reply with no data list; every field is nullable and starts as null, so a key
 * missing from the JSON simply stays null.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ResponseFormReport {
    @SerializedName("codigoSistema")
    @Expose
    var codigoSistema: Int? = null

    @SerializedName("totalRows")
    @Expose
    var totalRows: Int? = null

    @SerializedName("nombreCodigoSistema")
    @Expose
    var nombreCodigoSistema: String? = null

    @SerializedName("mensaje")
    @Expose
    var mensaje: String? = null

}
