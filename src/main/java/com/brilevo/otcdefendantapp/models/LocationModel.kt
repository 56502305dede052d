/*
 * A single GPS position in JSON form: coordinates, area, person, date text and an extraModel, each
 * written under its own key and each nullable.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocationModel(
    @field:Expose
    @field:SerializedName("id_homology")
    val id_homology: Int?,
    @field:Expose
    @field:SerializedName("lat")
    val lat: Double?,
    @field:Expose
    @field:SerializedName("lng")
    val lng: Double?,
    @field:Expose
    @field:SerializedName("id_area")
    val id_area: Int?,
    @field:Expose
    @field:SerializedName("id_person")
    val id_person: Int?,
    @field:Expose
    @field:SerializedName("date")
    val date: String?,
    @field:Expose
    @field:SerializedName("extra")
    val extra: extraModel?
)
