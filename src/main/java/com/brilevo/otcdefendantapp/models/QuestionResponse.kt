/*
 * Envelope of the questions call. HelpViewModel reads only data, and publishes an empty list when
 * it is null; the other fields are not read in the code shown.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class QuestionResponse {
    @SerializedName("data")
    @Expose var data: List<Question>? = null
    @SerializedName("codigoSistema")
    @Expose var codigoSistema: Int? = null
    @SerializedName("totalRows")
    @Expose var totalRows: Int? = null
    @SerializedName("nombreCodigoSistema")
    @Expose var nombreCodigoSistema: String? = null
    @SerializedName("mensaje")
    @Expose var mensaje: String? = null
}
