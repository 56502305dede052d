/*
 * Room queries on tableLocationOffLine: read all rows, insert any number of rows in one call, or
 * delete every row.
 */
package com.brilevo.otcdefendantapp.DBstorage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LocationDAO {
    @Query("SELECT * FROM tableLocationOffLine")
    fun getAll(): List<LocationOffLine>

    @Insert
    fun insertAll(vararg locations: LocationOffLine)

    @Query("DELETE FROM tableLocationOffLine")
    fun deleteTableLocationOffLine()

}
