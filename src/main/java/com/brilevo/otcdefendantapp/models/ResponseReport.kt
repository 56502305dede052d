/*
 * Report list reply mapped by Gson into mutable nullable properties that start as null; a key
 * missing from the JSON leaves its property null rather than failing.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ResponseReport {
    @SerializedName("data")
    @Expose var data: List<Report>? = null
    @SerializedName("codigoSistema")
    @Expose var codigoSistema: Int? = null
    @SerializedName("totalRows")
    @Expose var totalRows: Int? = null
    @SerializedName("nombreCodigoSistema")
    @Expose var nombreCodigoSistema: String? = null
    @SerializedName("mensaje")
    @Expose var mensaje: String? = null

}
