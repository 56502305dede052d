/*
 * Three constants that name kinds of stored data; the enum holds nothing else.
 */
package com.brilevo.otcdefendantapp.DBstorage

enum class TypeDataStore {

    RESPONSE_LOGIN, USER, OFFLINE_DATA
}
