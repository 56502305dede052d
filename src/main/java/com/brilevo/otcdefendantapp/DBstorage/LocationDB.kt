/*
 * Room database that holds LocationOffLine rows in the file "database-offline", reached through
 * one lazily built shared instance.
 */
package com.brilevo.otcdefendantapp.DBstorage

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LocationOffLine::class], version = 1)
abstract class LocationDB : RoomDatabase() {
    abstract fun locationDAO() : LocationDAO


    companion object {
        @Volatile
        private var instance: LocationDB? = null

        /**
         * The synchronized null check builds the database once, even when threads race. Later
         * calls ignore their context and return the first instance.
         */
        @Synchronized
        fun getInstance(context: Context): LocationDB {
            if (instance == null)
                instance = Room.databaseBuilder(
                    context,
                    LocationDB::class.java,
                    "database-offline"
                ).build()
            return instance!!
        }
    }
}
