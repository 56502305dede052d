/*
 * Holds the login reply mapped by Gson, with data beside the status fields; the field: target puts
 * each annotation on the backing field Gson reads, and absent keys stay null.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseLogin(

	@field:SerializedName("data")
	var data: Data? = null,

	@field:SerializedName("codigoSistema")
	var codigoSistema: Int? = null,

	@field:Expose
	@field:SerializedName("totalRows")
	var totalRows: Int? = null,

	@field:Expose
	@field:SerializedName("nombreCodigoSistema")
	var nombreCodigoSistema: String? = null,

	@field:Expose
	@field:SerializedName("mensaje")
	var mensaje: String? = null
)
