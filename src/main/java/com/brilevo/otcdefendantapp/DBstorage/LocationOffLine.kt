/*
 * Room entity that stores one location reading per row in tableLocationOffLine; every data column
 * is nullable.
 */
package com.brilevo.otcdefendantapp.DBstorage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tableLocationOffLine")
data class LocationOffLine(
    val lat : Double?,
    val lng : Double?,
    val idPerson : Int?,
    val type_user : Int?,
    val inserted_at : String?,
    val speed : Double?,
    val timeStamp : String?,
    val battery : Int?,
) {
    /**
     * Room assigns the id on insert, and the default of 0 marks a row that has not been saved yet.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
