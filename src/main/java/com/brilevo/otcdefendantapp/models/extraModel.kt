/*
 * Bundles battery, OS and speed values for Gson, with os set to Android when that key is absent.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class extraModel (
    @field:SerializedName("battery")
    @field:Expose
    var battery: String? = null,

    @field:SerializedName("os")
    @field:Expose
    var os: String? = "Android",

    @field:SerializedName("speed")
    @field:Expose
    var speed: Double? = null,
)
