/*
 * Holds one report record for JSON exchange with both Gson and kotlinx.serialization. Every field
 * is a nullable var defaulting to null, so missing keys decode to null and a Report can be built
 * empty and filled in later.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization ignores Gson's SerializedName and keys on property names, which match
 * here, so both libraries read and write the same keys.
 */
@Serializable
data class Report(
    @Expose
    @SerializedName("idReport") var idReport: Int? = null,
    @Expose
    @SerializedName("idPerson") var idPerson: Int? = null,
    @Expose
    @SerializedName("idTypeReport") var idTypeReport: Int? = null,
    @Expose
    @SerializedName("statusReport") var statusReport: Int? = null,
    @Expose
    @SerializedName("rejectedNotesReport") var rejectedNotesReport: String? = null,
    @Expose
    @SerializedName("expectedDateReport") var expectedDateReport: String? = null,
    @Expose
    @SerializedName("longintud") var longintud: Double? = null,
    @Expose
    @SerializedName("latitud") var latitud: Double? = null,
    @Expose
    @SerializedName("reportedDateReport") var reportedDateReport: String? = null,
    @Expose
    @SerializedName("receivedDateReport") var receivedDateReport: String? = null,
    @Expose
    @SerializedName("imageUrlReport") var imageUrlReport: String? = null,
    @Expose
    @SerializedName("reasonRejectionReport") var reasonRejectionReport: String? = null
)
