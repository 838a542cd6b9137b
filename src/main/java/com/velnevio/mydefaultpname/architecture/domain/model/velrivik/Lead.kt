/*
 * Holds one lead's contact, profile and custom fields as a mutable, serializable model with
 * per-field sync flags, and converts it into the local LeadEntity for storage. Survey answers are
 * kept as a raw JSON string and parsed into LeadAnswer objects only when read. copy(lead)
 * overwrites this instance in place, while transform builds a new entity and needs eventID and
 * clientID to be set first.
 */
package com.velnevio.mydefaultpname.architecture.domain.model.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.google.gson.Gson
import java.io.Serializable

/**
 * Every property is a var with a default, so an empty Lead() is valid: stars and photoDeleteFlag
 * start at "0", each sync flag starts at true, and the rest start as null.
 */
data class Lead(
    var id: String? = null,
    var eventID: String? = null,
    var clientID: String? = null,
    var accountID: String? = null,
    var country: String? = null,
    var ln: String? = null,
    var notes: String? = null,
    var city: String? = null,
    var fn: String? = null,
    var answersJson: String? = null,
    var bio: String? = null,
    var office: String? = null,
    var cell: String? = null,
    var lin: String? = null,
    var photoURL: String? = null,
    var twitter: String? = null,
    var suff: String? = null,
    var cust1: String? = null,
    var pos: String? = null,
    var web: String? = null,
    var cust2: String? = null,
    var state: String? = null,
    var mi: String? = null,
    var depart: String? = null,
    var email: String? = null,
    var cred: String? = null,
    var pre: String? = null,
    var fulln2: String? = null,
    var cust10: String? = null,
    var org: String? = null,
    var cust5: String? = null,
    var cust6: String? = null,
    var cust3: String? = null,
    var fulln: String? = null,
    var stars: String? = "0",
    var cust4: String? = null,
    var cust9: String? = null,
    var cust7: String? = null,
    var cust8: String? = null,
    var tags: String? = null,
    var pronouns: String? = null,
    var fb: String? = null,
    var da: String? = null,
    var photoDeleteFlag: String = "0",
    var isSync: Boolean = true,
    var isRatingSync: Boolean = true,
    var isNotesSync: Boolean = true,
    var isQuestionsSync: Boolean = true,
    var leadDateScanned: String? = null,
    var isTagsSync: Boolean = true
) : Serializable {
    // Recomputed on every read, with a new Gson parsing answersJson into an array of LeadAnswer
    // that is then turned into a list. Null or empty JSON, or JSON that fails to parse, gives null
    // rather than an empty list, so callers must handle null.
    val leadAnswerList: List<LeadAnswer>?
        get() {
            // answersJson is a var, so Kotlin cannot smart-cast it after the null check, and the
            // !! asserts what the check has just shown.
            if (answersJson != null && answersJson!!.isNotEmpty()) {
                try {
                    val leadAnswers = Gson().fromJson(answersJson, Array<LeadAnswer>::class.java)
                    return leadAnswers.toList()
                } catch (e: Exception) {
                }
            }
            return null
        }

    // Because it takes a Lead, this overload is separate from the generated data-class copy, which
    // returns a new instance. This one changes the receiver, returns nothing, and assigns the
    // fields listed below one by one, id included.
    fun copy(lead: Lead) {
        this.id = lead.id
        this.eventID = lead.eventID
        this.clientID = lead.clientID
        this.accountID = lead.accountID
        this.country = lead.country
        this.ln = lead.ln
        this.notes = lead.notes
        this.city = lead.city
        this.fn = lead.fn
        this.answersJson = lead.answersJson
        this.bio = lead.bio
        this.office = lead.office
        this.cell = lead.cell
        this.lin = lead.lin
        this.photoURL = lead.photoURL
        this.twitter = lead.twitter
        this.suff = lead.suff
        this.pos = lead.pos
        this.web = lead.web
        this.state = lead.state
        this.mi = lead.mi
        this.depart = lead.depart
        this.email = lead.email
        this.cred = lead.cred
        this.pre = lead.pre
        this.fulln = lead.fulln
        this.fulln2 = lead.fulln2
        this.org = lead.org
        this.stars = lead.stars
        this.tags = lead.tags
        this.pronouns = lead.pronouns
        this.fb = lead.fb
        this.da = lead.da
        this.photoDeleteFlag = lead.photoDeleteFlag
        this.isSync = lead.isSync
        this.isRatingSync = lead.isRatingSync
        this.isNotesSync = lead.isNotesSync
        this.isQuestionsSync = lead.isQuestionsSync
        this.leadDateScanned = lead.leadDateScanned
        this.isTagsSync = lead.isTagsSync
    }

    // Builds a new LeadEntity from the current values and leaves the receiver unchanged.
    fun transform(): LeadEntity {
        val leadEntity = LeadEntity()

        leadEntity.id = id
        // Both !! assertions throw a NullPointerException when eventID or clientID is null, so
        // both must be set before transform is called.
        leadEntity.eventId = eventID!!
        leadEntity.clientId = clientID!!
        leadEntity.accountID = accountID
        leadEntity.country = country
        leadEntity.ln = ln
        leadEntity.notes = notes
        leadEntity.city = city
        leadEntity.fn = fn
        leadEntity.answersJson = answersJson
        leadEntity.bio = bio
        leadEntity.office = office
        leadEntity.cell = cell
        leadEntity.lin = lin
        leadEntity.photoURL = photoURL
        leadEntity.twitter = twitter
        leadEntity.suff = suff
        leadEntity.pos = pos
        leadEntity.web = web
        leadEntity.state = state
        leadEntity.mi = mi
        leadEntity.depart = depart
        leadEntity.email = email
        leadEntity.cred = cred
        leadEntity.pre = pre
        leadEntity.fulln = fulln
        leadEntity.fulln2 = fulln2
        leadEntity.org = org
        // only the first space-separated part of the rating is stored
        leadEntity.stars = if (stars != null && stars!!.isNotEmpty()) stars!!.split(" ")[0].trim() else stars
        leadEntity.tags = tags
        leadEntity.pronouns = pronouns
        leadEntity.fb = fb
        leadEntity.da = da
        leadEntity.photoDeleteFlag = photoDeleteFlag
        leadEntity.isSync = isSync
        leadEntity.isRatingSync = isRatingSync
        leadEntity.isNotesSync = isNotesSync
        leadEntity.isQuestionsSync = isQuestionsSync
        leadEntity.leadDateScanned = leadDateScanned
        leadEntity.isTagsSync = isTagsSync

        return leadEntity
    }

    fun restore(data: LeadEntity): Lead {
        TODO("Not yet implemented")
    }
}
