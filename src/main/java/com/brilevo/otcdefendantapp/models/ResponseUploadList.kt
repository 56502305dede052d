/*
 * Holds the wrapper Gson fills from an upload-list response: a status code and its name, a
 * message, the UploadModel rows in data, and a row count.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseUploadList {

    @field:Expose
    @field:SerializedName("codigoSistema")
    var codigoSistema: Int? = null

    @field:Expose
    @field:SerializedName("data")
    var data: List<UploadModel>? = null

    @field:Expose
    @field:SerializedName("mensaje")
    var mensaje: String? = null

    @field:Expose
    @field:SerializedName("nombreCodigoSistema")
    var nombreCodigoSistema: String? = null

    /**
     * Taken as sent and never compared with the size of data.
     */
    @field:Expose
    @field:SerializedName("totalRows")
    var totalRows: Int? = null
}
