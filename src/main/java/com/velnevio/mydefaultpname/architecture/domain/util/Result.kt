/*
 * Only a namespace for Status; the outer class has no state or methods.
 */
package com.velnevio.mydefaultpname.architecture.domain.util

/**
 * The state a screen's observers switch on for each ApiResult they receive.
 */
class Result {
    enum class Status {
        LOADING,
        SUCCESS,
        ERROR
    }
}
