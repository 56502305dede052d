package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of gpsposOffline: every stored position in one list.
 */
data class DataOfflineModel(
    @field:Expose
    @field:SerializedName("locations")
    val locations: List<LocationModel>
)
