package com.brilevo.otcdefendantapp.models

/**
 * A row of ChatAdapter: getType gives its view type (0 date header, 1 notification).
 */
abstract class ListObject {
    abstract fun getType(userId: Int): Int
}
