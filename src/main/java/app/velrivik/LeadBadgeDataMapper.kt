/*
 * An Rx mapping step that turns a stored lead into badge data: the photo URL, the name as "first
 * last", and the constructor number as text.
 */
package app.velrivik

import app.leads.scan.ScanResult
import app.leads.data.LeadBadgeData
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Wraps a stored lead as badge data; the constructor value becomes the third text field, rendered
 * as a decimal string.
 */
class LeadBadgeDataMapper(val local_text: Int) : Function<LeadEntity, Any> {

    override fun apply(lead: LeadEntity): Any {
        // A missing photo URL becomes an empty string, so the badge always receives a non-null
        // value.
        val photo = lead.photoURL ?: ""
        // For example, fn Ann, ln Lee and local_text 4 give the name "Ann Lee" and the third field
        // "4".
        val name = "${lead.fn} ${lead.ln}"

        return LeadBadgeData(ScanResult(photo, name, "$local_text"))
    }

}
