/*
 * Its message is the lead_id_empty string resource, resolved through the application instance when
 * constructed.
 */
package com.velnevio.mydefaultpname.architecture.data.exceptions

import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication

class NoLeadIdException
    : Exception(
    EventScribeApplication.instance.getString(R.string.lead_id_empty)
)
