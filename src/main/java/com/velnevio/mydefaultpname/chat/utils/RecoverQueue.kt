/*
 * A linked list of integers whose add(element) rejects a value already present, returning false.
 */
package com.velnevio.mydefaultpname.chat.utils

import java.util.LinkedList

class RecoverQueue : LinkedList<Int>() {
    override fun add(element: Int): Boolean {
        if (contains(element)) {
            return false
        }
        return super.add(element)
    }
}
