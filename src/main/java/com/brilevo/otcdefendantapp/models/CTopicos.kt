/*
 * Gson model pairing a lstTopicos list of LstTopico with the codigoRespuesta integer and the
 * descCodigo string; each defaults to null, so absent JSON keys stay null.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CTopicos(@field:Expose
               @field:SerializedName("lstTopicos") var lstTopicos: List<LstTopico>? = null, @field:Expose
               @field:SerializedName("codigoRespuesta")
               var codigoRespuesta: Int? = null, @field:Expose
               @field:SerializedName("descCodigo")
               var descCodigo: String? = null)
