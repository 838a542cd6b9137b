/*
 * Its message comes from the license_id_empty string resource, looked up at construction time.
 */
package com.velnevio.mydefaultpname.architecture.data.exceptions

import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication

class NoLeadLicenseException
    : Exception(
    EventScribeApplication.instance.getString(R.string.license_id_empty)
)
