/*
 * List entry wrapping a Notification; getType returns 1 for every userId.
 */
package com.brilevo.otcdefendantapp.models

class ChatModelObject : ListObject() {
    var chatModel: Notification? = null

    override fun getType(userId: Int): Int {
        return 1
    }


}
