package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Joins a user, an officer and a distance into one Gson-mapped record; every field is nullable, so
 * any absent key reads as null, and data-class equality compares all eight fields.
 */
data class VictimDefPro(

    @field:Expose
    @field:SerializedName("idUser")
    var idUser: Int? = null,

    @field:Expose
    @field:SerializedName("idTypeUser")
    var idTypeUser: Int? = null,

    @field:Expose
    @field:SerializedName("nameUser")
    var nameUser: String? = null,

    @field:Expose
    @field:SerializedName("lastNameUser")
    var lastNameUser: String? = null,

    @field:Expose
    @field:SerializedName("ftDistanceVictim")
    var ftDistanceVictim: Int? = null,

    @field:Expose
    @field:SerializedName("idOfficer")
    var idOfficer: Int? = null,

    @field:Expose
    @field:SerializedName("nameOfficer")
    var nameOfficer: String? = null,

    @field:Expose
    @field:SerializedName("lastnameOfficer")
    var lastnameOfficer: String? = null
)
