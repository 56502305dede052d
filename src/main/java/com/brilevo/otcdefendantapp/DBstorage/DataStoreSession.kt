/*
 * Stores objects as Gson JSON strings in a Preferences DataStore named "DATASTORE", under one of
 * three string keys picked by a name string. Saving serializes the model inside an edit
 * transaction, and reading returns a Flow that turns each preferences emission back into an object
 * of the given class. Saving and reading use the same names ("RESPONSE_LOGIN", "USER",
 * "OFFLINE_DATA") to pick the same keys. clearDataStore starts the wipe on the IO dispatcher and
 * returns before it finishes.
 */
package com.brilevo.otcdefendantapp.DBstorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreSession<T>(val context: Context) {

    companion object {

        /**
         * The delegate belongs to the companion object, so every DataStoreSession instance shares
         * this one store.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("DATASTORE")

        val RESPONSE_LOGIN = stringPreferencesKey("RESPONSE_LOGIN")
        val USER = stringPreferencesKey("USER")

        val OFFLINE_DATA = stringPreferencesKey("OFFLINE")
    }

    fun clearDataStore() {
        GlobalScope.launch(Dispatchers.IO) {
            // Clears every key at once, including the three keys below.
            context.dataStore.edit {
                it.clear()
            }
        }
    }

    /**
     * The callback runs inside the edit block, so it runs before the edit has finished persisting.
     * For a name outside the three known ones, nothing is written and the callback is never
     * called.
     */
    suspend fun saveToDataStore(typeDataStore: String, model: T, callback: () -> Unit) {
        context.dataStore.edit {
            val gson = Gson()
            //gson serialize the model object into jsonInString variable
            val jsonInString = gson.toJson(model) ?: ""
            when (typeDataStore) {
                "RESPONSE_LOGIN" -> {
                    it[RESPONSE_LOGIN] = jsonInString
                    callback()
                }
                "USER" -> {
                    it[USER] = jsonInString
                    callback()
                }
                "OFFLINE_DATA" -> {
                    it[OFFLINE_DATA] = jsonInString
                    callback()
                }
            }
        }
    }

    /**
     * Any unknown name falls back to the RESPONSE_LOGIN key. When the chosen key has no value,
     * Gson returns null for the null string. The Flow emits again whenever any key in the store
     * changes.
     */
    fun getFromDataStore(typeDataStore: String, type: Class<T>): Flow<T> {
        return context.dataStore.data
            .map { prefs ->
                val gson = Gson()

                var data: Preferences.Key<String>
                when (typeDataStore) {
                    "RESPONSE_LOGIN" -> {
                        data = RESPONSE_LOGIN
                    }
                    "USER" -> data = USER
                    "OFFLINE_DATA" -> {
                        data = OFFLINE_DATA
                    }
                    else -> {
                        data = RESPONSE_LOGIN
                    }
                }
                gson.fromJson(prefs[data], type)
            }

    }
}
