package com.brilevo.otcdefendantapp.models

/**
 * Date header row; date is dd/MM/yyyy text.
 */
class DateObject(var date: String? = null) : ListObject() {

    override fun getType(userId: Int): Int {
        return 0
    }
}
