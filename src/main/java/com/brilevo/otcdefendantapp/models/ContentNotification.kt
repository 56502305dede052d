/*
 * Holds a notification type id and a notification id, both nullable and defaulting to null.
 */
package com.brilevo.otcdefendantapp.models

data class ContentNotification(
        var IdTypeNotification:Int? = null,
        var IdNotification: Int? = null
)
