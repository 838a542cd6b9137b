/*
 * Holds one presenter record as Gson reads it from JSON, with each field bound to its JSON key by
 * @SerializedName. toPosterPresenterData copies the record into a PosterPresenterData and builds a
 * display full name from the name parts and credentials. Only harvesterID and isActive can be read
 * from outside; every other field is private and reaches callers only through that mapping. The
 * mapping catches any exception, so callers always get an object back, even a partly filled one.
 */
package com.velnevio.mydefaultpname.json.model.posterpresenter

import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON arrives as null rather than failing
 * deserialization.
 */
data class PosterPresenterResponseData(
    @SerializedName("Biography")
    private val biography: String?,
    @SerializedName("Blog")
    private val blog: String?,
    @SerializedName("City")
    private val city: String?,
    @SerializedName("Country")
    private val country: String?,
    @SerializedName("Credentials")
    private val credentials: String?,
    @SerializedName("Disclosure")
    private val disclosure: String?,
    @SerializedName("EmailShare")
    private val emailShare: String?,
    @SerializedName("Facebook")
    private val facebook: String?,
    @SerializedName("HarvesterID")
    val harvesterID: String?,
    @SerializedName("Instagram")
    private val instagram: String?,
    @SerializedName("LinkedIn")
    private val linkedIn: String?,
    @SerializedName("MiddleName")
    private val middleName: String?,
    @SerializedName("Mobile")
    private val mobile: String?,
    @SerializedName("MobileShare")
    private val mobileShare: String?,
    @SerializedName("Notes")
    private val notes: String?,
    @SerializedName("Organization")
    private val organization: String?,
    @SerializedName("PhotoFileName")
    private val photoFilename: String?,
    @SerializedName("PhotoURL")
    private val photoURL: String?,
    @SerializedName("PhotoBaseURL")
    private val photoBaseURL: String?,
    @SerializedName("Position")
    private val position: String?,
    @SerializedName("Prefix")
    private val prefix: String?,
    @SerializedName("PresenterID")
    private val presenterID: String?,
    @SerializedName("State")
    private val state: String?,
    @SerializedName("Suffix")
    private val suffix: String?,
    @SerializedName("UserName")
    private val userName: String?,
    @SerializedName("VIPFlag")
    private val vipFlag: Boolean?,
    @SerializedName("VIPNotes")
    private val vipNotes: String?,
    @SerializedName("Website")
    private val website: String?,
    @SerializedName("X")
    private val x: String?,
    @SerializedName("YouTube")
    private val youTube: String?,
    @SerializedName("email")
    private val email: String?,
    @SerializedName("FirstName")
    private val firstName: String?,
    @SerializedName("IsActive")
    val isActive: Boolean?,
    @SerializedName("LastName")
    private val lastName: String?,
    @SerializedName("Modified")
    private val modified: Long?
) {
    /**
     * Maps the response data and transforms into a [PosterPresenterData]
     */
    fun toPosterPresenterData(): PosterPresenterData {
        // The result is created before the try block, so any fields set before an exception are
        // still returned.
        val posterPresenterData = PosterPresenterData()

        try {
            posterPresenterData.presenterId = this@PosterPresenterResponseData.presenterID
            posterPresenterData.harvesterId = this@PosterPresenterResponseData.harvesterID
            posterPresenterData.pre = this@PosterPresenterResponseData.prefix
            posterPresenterData.fn = this@PosterPresenterResponseData.firstName
            posterPresenterData.mi = this@PosterPresenterResponseData.middleName

            // Last name is copied only when non-empty, so an empty string leaves ln as
            // PosterPresenterData already holds it, not blank.
            if ((this@PosterPresenterResponseData.lastName?.isNotEmpty() == true)) {
                posterPresenterData.ln = this@PosterPresenterResponseData.lastName
            }

            posterPresenterData.suff = this@PosterPresenterResponseData.suffix
            posterPresenterData.cred = this@PosterPresenterResponseData.credentials
            posterPresenterData.pos = this@PosterPresenterResponseData.position

            // As with last name, an empty organization is skipped rather than copied.
            if ((this@PosterPresenterResponseData.organization?.isNotEmpty() == true)) {
                posterPresenterData.org = this@PosterPresenterResponseData.organization
            }

            // Each name part becomes "" when null or empty, so the concatenation below never
            // inserts the text "null".
            val prefix = if ((this@PosterPresenterResponseData.prefix?.isNotEmpty() == true)) {
                this@PosterPresenterResponseData.prefix
            } else {
                ""
            }

            val first = if ((this@PosterPresenterResponseData.firstName?.isNotEmpty() == true)) {
                this@PosterPresenterResponseData.firstName
            } else {
                ""
            }

            val middle = if ((this@PosterPresenterResponseData.middleName?.isNotEmpty() == true)) {
                this@PosterPresenterResponseData.middleName
            } else {
                ""
            }

            val last = if ((this@PosterPresenterResponseData.lastName?.isNotEmpty() == true)) {
                this@PosterPresenterResponseData.lastName
            } else {
                ""
            }

            val suffix = if ((this@PosterPresenterResponseData.suffix?.isNotEmpty() == true)) {
                this@PosterPresenterResponseData.suffix
            } else {
                ""
            }

            // Credentials are joined with a leading comma and space, so "PhD" becomes ", PhD", and
            // nothing is added when they are absent.
            var cred = ""

            if ((this@PosterPresenterResponseData.credentials?.isNotEmpty() == true)) {
                if (this@PosterPresenterResponseData.credentials!!.length > 0) {
                    cred = ", " + this@PosterPresenterResponseData.credentials
                }
            }

            // The middle and suffix values cannot be null here, since they hold either a non-empty
            // value or "". A suffix appears only when there is no middle name. For example, Dr.,
            // Ann, Lee, Jr. and PhD give "Dr. Ann Lee Jr., PhD". Adding middle name B gives "Dr.
            // Ann B Lee, PhD", with the suffix dropped. trim removes only the outer spaces left by
            // an empty prefix or last name: no prefix gives "Ann Lee", but an empty first name
            // still leaves a double space inside, as in "Dr.  Lee".
            if (middle!!.isEmpty()) {
                if (suffix!!.isEmpty()) {
                    posterPresenterData.fulln = (prefix + " " + first + " " + last + cred).trim()
                } else {
                    posterPresenterData.fulln =
                        (prefix + " " + first + " " + last + " " + suffix + cred).trim()
                }
            } else {
                posterPresenterData.fulln =
                    (prefix + " " + first + " " + middle + " " + last + cred).trim()
            }

            // Photo base URL and file name are stored separately, each only when non-empty, so a
            // caller must combine them to reach the image.
            if ((this@PosterPresenterResponseData.photoBaseURL?.isNotEmpty() == true)) {
                posterPresenterData.photoUrl = this@PosterPresenterResponseData.photoBaseURL
            }

            if ((this@PosterPresenterResponseData.photoFilename?.isNotEmpty() == true)) {
                posterPresenterData.photo = this@PosterPresenterResponseData.photoFilename
            }

            // City, state and country follow the same rule: empty values are skipped.
            if ((this@PosterPresenterResponseData.city?.isNotEmpty() == true)) {
                posterPresenterData.city = this@PosterPresenterResponseData.city
            }

            if ((this@PosterPresenterResponseData.state?.isNotEmpty() == true)) {
                posterPresenterData.state = this@PosterPresenterResponseData.state
            }

            if ((this@PosterPresenterResponseData.country?.isNotEmpty() == true)) {
                posterPresenterData.country = this@PosterPresenterResponseData.country
            }

            // Unlike the guarded fields above, these contact and profile fields are copied as-is,
            // including null or empty values. The JSON key "X" goes into twitter.
            posterPresenterData.email = this@PosterPresenterResponseData.email
            posterPresenterData.twitter = this@PosterPresenterResponseData.x
            posterPresenterData.fb = this@PosterPresenterResponseData.facebook
            posterPresenterData.lin = this@PosterPresenterResponseData.linkedIn
            posterPresenterData.inst = this@PosterPresenterResponseData.instagram
            posterPresenterData.youtube = this@PosterPresenterResponseData.youTube
            posterPresenterData.web = this@PosterPresenterResponseData.website
            // The same website value fills both web and web2.
            posterPresenterData.web2 = this@PosterPresenterResponseData.website
            posterPresenterData.cellPhone = this@PosterPresenterResponseData.mobile
            posterPresenterData.username = this@PosterPresenterResponseData.userName
            posterPresenterData.cellSharePhone = this@PosterPresenterResponseData.mobileShare
            posterPresenterData.bio = this@PosterPresenterResponseData.biography
            // Modified is passed through as the raw Long from the JSON, with no conversion.
            posterPresenterData.posterPresenterModified = this@PosterPresenterResponseData.modified
        } catch (ex: Exception) {
            // The exception is only printed, not rethrown. Fields after the failing step keep
            // their defaults in the returned object.
            ex.printStackTrace()
        }

        return posterPresenterData
    }
}
