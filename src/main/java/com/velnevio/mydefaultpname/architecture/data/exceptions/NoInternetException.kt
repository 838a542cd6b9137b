/*
 * Its message is the localized no_internet_connection string, read through
 * EventScribeApplication.instance at construction.
 */
package com.velnevio.mydefaultpname.architecture.data.exceptions

import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication

class NoInternetException
    : Exception(
    EventScribeApplication.instance.getString(R.string.no_internet_connection)
)
