/*
 * kotlinx.serialization model of one chat message; no property has a default, so decoding fails if
 * any key is missing.
 */
package com.brilevo.otcdefendantapp.models

import kotlinx.serialization.Serializable

@Serializable
data class Chat(val idRlChat: Int,
                val idChat: Int,
                val message: String,
                val user:String,
                val sendDate: String,
                val idTypeUser: Int,
                val typeUser: String)
