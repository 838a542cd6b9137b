/*
 * Maps a lead between the domain Lead model and an ORMLite row in the Lead table, with one column
 * per property. restore copies a Lead into this entity and returns it for chaining, and transform
 * builds a new Lead from the stored values. Only the stars value is reshaped along the way: it is
 * stored as a bare number and handed back as a label. The table key is accountID, not id, so two
 * entities with the same accountID map to one row.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@Suppress("unused")
@DatabaseTable(tableName = "Lead")
class LeadEntity : Serializable {
    /**
     * This is an ordinary column; the row key is accountID further down.
     */
    @DatabaseField(columnName = "id")
    var id: String? = null

    /**
     * Non-null with an empty default. The property name differs from its column appEventID, so raw
     * queries must use the column name.
     */
    @DatabaseField(columnName = "appEventID")
    var eventId: String = ""

    /**
     * Non-null like eventId; restore fills it from Lead.clientID.
     */
    @DatabaseField(columnName = "clientId")
    var clientId: String = ""

    /**
     * Primary key of the table; it stays null until restore copies it from a Lead.
     */
    @DatabaseField(columnName = "accountID", id = true)
    var accountID: String? = null

    @DatabaseField(columnName = "country")
    var country: String? = null

    @DatabaseField(columnName = "ln")
    var ln: String? = null

    @DatabaseField(columnName = "notes")
    var notes: String? = null

    @DatabaseField(columnName = "city")
    var city: String? = null

    @DatabaseField(columnName = "fn")
    var fn: String? = null

    @DatabaseField(columnName = "answersJson")
    var answersJson: String? = null

    @DatabaseField(columnName = "bio")
    var bio: String? = null

    @DatabaseField(columnName = "office")
    var office: String? = null

    @DatabaseField(columnName = "cell")
    var cell: String? = null

    @DatabaseField(columnName = "lin")
    var lin: String? = null

    @DatabaseField(columnName = "photoURL")
    var photoURL: String? = null

    @DatabaseField(columnName = "twitter")
    var twitter: String? = null

    @DatabaseField(columnName = "suff")
    var suff: String? = null

    @DatabaseField(columnName = "pos")
    var pos: String? = null

    @DatabaseField(columnName = "web")
    var web: String? = null

    @DatabaseField(columnName = "state")
    var state: String? = null

    @DatabaseField(columnName = "mi")
    var mi: String? = null

    @DatabaseField(columnName = "depart")
    var depart: String? = null

    @DatabaseField(columnName = "email")
    var email: String? = null

    @DatabaseField(columnName = "cred")
    var cred: String? = null

    @DatabaseField(columnName = "pre")
    var pre: String? = null

    @DatabaseField(columnName = "fulln")
    var fulln: String? = null

    @DatabaseField(columnName = "fulln2")
    var fulln2: String? = null

    @DatabaseField(columnName = "org")
    var org: String? = null

    /**
     * Defaults to "0" so a fresh row has a zero rating; restore overwrites it, and a null from the
     * Lead stays null.
     */
    @DatabaseField(columnName = "stars")
    var stars: String? = "0"

    @DatabaseField(columnName = "cust1")
    var cust1: String? = null

    @DatabaseField(columnName = "cust2")
    var cust2: String? = null

    @DatabaseField(columnName = "cust3")
    var cust3: String? = null

    @DatabaseField(columnName = "cust4")
    var cust4: String? = null

    @DatabaseField(columnName = "cust5")
    var cust5: String? = null

    @DatabaseField(columnName = "cust6")
    var cust6: String? = null

    @DatabaseField(columnName = "cust7")
    var cust7: String? = null

    @DatabaseField(columnName = "cust8")
    var cust8: String? = null

    @DatabaseField(columnName = "cust9")
    var cust9: String? = null

    @DatabaseField(columnName = "cust10")
    var cust10: String? = null

    @DatabaseField(columnName = "tags")
    var tags: String? = null

    @DatabaseField(columnName = "pronouns")
    var pronouns: String? = null

    @DatabaseField(columnName = "fb")
    var fb: String? = null

    @DatabaseField(columnName = "da")
    var da: String? = null

    /**
     * Kept as a string flag that defaults to "0" and is copied unchanged both ways.
     */
    @DatabaseField(columnName = "photoDeleteFlag")
    var photoDeleteFlag: String = "0"

    /**
     * This and the other sync flags default to true and are copied unchanged in both directions,
     * so their values survive a round trip through the table.
     */
    @DatabaseField(columnName = "isSync")
    var isSync: Boolean = true

    @DatabaseField(columnName = "isRatingSync")
    var isRatingSync: Boolean = true

    @DatabaseField(columnName = "isNotesSync")
    var isNotesSync: Boolean = true

    @DatabaseField(columnName = "isQuestionsSync")
    var isQuestionsSync: Boolean = true

    @DatabaseField(columnName = "isTagsSync")
    var isTagsSync: Boolean = true

    /**
     * The column is named LicenseDateScanned while the property is leadDateScanned; renaming the
     * property leaves the stored column name as it is.
     */
    @DatabaseField(columnName = "LicenseDateScanned")
    var leadDateScanned: String? = null

    /**
     * Copies the mapped fields from lead and returns this, so LeadEntity().restore(lead) yields a
     * ready row. eventID and clientID are forced non-null with !!, so a Lead missing either throws
     * NullPointerException after id is set and before the rest, leaving this entity partly filled.
     * Stars keep only the text before the first space: "4 Stars" becomes "4", while "" or null
     * pass through unchanged.
     */
    @Suppress("DEPRECATION")
    fun restore(lead: Lead): LeadEntity {
        this.id = lead.id
        this.eventId = lead.eventID!!
        this.clientId = lead.clientID!!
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
        // Keeps only the number from a "N Stars" label
        this.stars = lead.stars.let { if (!it.isNullOrEmpty()) it.split(" ")[0] else it }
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
        return this
    }

    /**
     * Builds a fresh Lead from this row without changing the entity itself.
     */
    @Suppress("DEPRECATION")
    fun transform(): Lead {
        return Lead().apply {
            this.id = this@LeadEntity.id
            this.eventID = this@LeadEntity.eventId
            this.clientID = this@LeadEntity.clientId
            this.accountID = this@LeadEntity.accountID
            this.country = this@LeadEntity.country
            this.ln = this@LeadEntity.ln
            this.notes = this@LeadEntity.notes
            this.city = this@LeadEntity.city
            this.fn = this@LeadEntity.fn
            this.answersJson = this@LeadEntity.answersJson
            this.bio = this@LeadEntity.bio
            this.office = this@LeadEntity.office
            this.cell = this@LeadEntity.cell
            this.lin = this@LeadEntity.lin
            this.photoURL = this@LeadEntity.photoURL
            this.twitter = this@LeadEntity.twitter
            this.suff = this@LeadEntity.suff
            this.pos = this@LeadEntity.pos
            this.web = this@LeadEntity.web
            this.state = this@LeadEntity.state
            this.mi = this@LeadEntity.mi
            this.depart = this@LeadEntity.depart
            this.email = this@LeadEntity.email
            this.cred = this@LeadEntity.cred
            this.pre = this@LeadEntity.pre
            this.fulln = this@LeadEntity.fulln
            this.fulln2 = this@LeadEntity.fulln2
            this.org = this@LeadEntity.org
            // Rebuilds the label from the stored number: "3" becomes "3 Stars", while "1" and "0"
            // become "1 Star" and "0 Star" because only counts above 1 take the plural. Null,
            // empty or non-integer text such as "3.5" falls through to the elvis branch and is
            // copied unchanged. Together with restore this makes "4 Stars" round-trip as "4" and
            // back to "4 Stars".
            this.stars = this@LeadEntity.stars?.takeIf { it.isNotEmpty() }?.let { starsText ->
                starsText.toIntOrNull()?.let { starCount ->
                    if (starCount > 1) "$starsText Stars" else "$starsText Star"
                }
            } ?: this@LeadEntity.stars
            this.tags = this@LeadEntity.tags
            this.pronouns = this@LeadEntity.pronouns
            this.fb = this@LeadEntity.fb
            this.da = this@LeadEntity.da
            this.photoDeleteFlag = this@LeadEntity.photoDeleteFlag
            this.isSync = this@LeadEntity.isSync
            this.isRatingSync = this@LeadEntity.isRatingSync
            this.isNotesSync = this@LeadEntity.isNotesSync
            this.isQuestionsSync = this@LeadEntity.isQuestionsSync
            this.leadDateScanned = this@LeadEntity.leadDateScanned
            this.isTagsSync = this@LeadEntity.isTagsSync
        }
    }
}
