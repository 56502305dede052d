/*
 * Describes one uploaded-file entry as Gson reads it, with its file id, owner id, name, path and
 * timestamps; absent keys leave fields null.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UploadModel {

    @field:Expose
    @field:SerializedName("createdAtUploadedFile")
    var createdAtUploadedFile: String? = null

    @field:Expose
    @field:SerializedName("idPerson")
    var idPerson: Int? = null

    @field:Expose
    @field:SerializedName("idUploadedFile")
    var idUploadedFile: Int? = null

    @field:Expose
    @field:SerializedName("nameUploadedFile")
    var nameUploadedFile: String? = null

    @field:Expose
    @field:SerializedName("pathUploadedFile")
    var pathUploadedFile: String? = null

    /**
     * Typed as Any, so Gson picks the type from the JSON: a string stays a String, a number
     * becomes a Double, an object a map.
     */
    @field:Expose
    @field:SerializedName("updatedAtUploadedFile")
    var updatedAtUploadedFile: Any? = null
}
