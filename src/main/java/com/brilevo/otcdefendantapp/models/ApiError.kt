/*
 * Gson model of an API error, holding a system code, its name and a ShowResponse flag, each null
 * when absent from the JSON.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiError {
    @SerializedName("SystemCode")
    @Expose
    var systemCode: Int? = null

    @SerializedName("SystemCodeName")
    @Expose
    var systemCodeName: String? = null

    @SerializedName("ShowResponse")
    @Expose
    var showResponse: Boolean? = null
}
