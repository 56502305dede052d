/*
 * Gson model of a chat notification with id, type name, title, content and two time fields; all
 * are read-only and default to null.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * createdAtNotification is an Int here, while chatTime is a java.util.Date that Gson parses
 * according to its date format settings.
 */
class ChatModel(@field:Expose
                @field:SerializedName("messageId")
                val messageId: String? = null, @field:Expose
                @field:SerializedName("createdAtNotification")
                val createdAtNotification: Int? = null, @field:Expose
                @field:SerializedName("nameTypeNotification")
                val nameTypeNotification: String? = null, @field:Expose
                @field:SerializedName("titleNotification")
                val titleNotification: String? = null, @field:Expose
                @field:SerializedName("contentNotification")
                val contentNotification: String? = null, @field:Expose
                @field:SerializedName("chatTime")
                val chatTime: Date? = null)
