/*
 * Chat response for kotlinx.serialization: no field has a default, and only data accepts null.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ResponseChat(
    val `data`: List<Chat>?,
    val codigoSistema: Long,
    val totalRows: Long,
    val nombreCodigoSistema: String,
    val mensaje: String
)
