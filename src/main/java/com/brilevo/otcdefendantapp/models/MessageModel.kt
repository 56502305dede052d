package com.brilevo.otcdefendantapp.models

/**
 * messageType is ChatMessageAdapter's view type (MESSAGE_TYPE_IN for the officer's messages).
 */
data class MessageModel(val message: Chat, val messageType: Int)
