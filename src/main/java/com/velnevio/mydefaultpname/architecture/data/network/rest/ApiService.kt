/*
 * Declares the Retrofit HTTP calls the app makes, each returning an RxJava3 Single that emits one
 * parsed response or an error. Values travel three ways: as URL query strings (license, lead list,
 * lead push), as form-encoded bodies (notes, tags, rating, answers) or as a multipart body (lead
 * profile with an optional image). Most calls repeat the same identifying values, eventID,
 * exhibitorID, staffID and deviceGUID, and the caller supplies them on every request because the
 * interface keeps no state.
 */
package com.velnevio.mydefaultpname.architecture.data.network.rest

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse

import io.reactivex.rxjava3.core.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import kotlin.jvm.JvmSuppressWildcards

interface ApiService {

    /**
     * The same path also serves relinquishLicense; the two differ only in HTTP verb and the value
     * passed as method. The Kotlin parameter onsiteUserID is sent under the query name staffID, as
     * in every call here that takes it.
     */
    @GET("app/velriVik/licenseDocking2021-01.asp")
    fun getLicense(
        @Query(value = "eventID") eventID: String,
        @Query(value = "exhibitorID") exhibitorID: Int,
        @Query(value = "accountID") accountID: String,
        @Query(value = "staffID") onsiteUserID: Int,
        @Query(value = "deviceGUID") deviceGUID: String,
        @Query(value = "deviceType") deviceType: String,
        @Query(value = "method") method: String,
    ): Single<VelriVikLicenseResponse>


    /**
     * Every value goes in the query string, so this POST carries no form fields.
     */
    @POST("app/velriVik/licenseDocking2021-01.asp")
    fun relinquishLicense(
        @Query(value = "eventID") eventID: String,
        @Query(value = "exhibitorID") exhibitorID: Int,
        @Query(value = "accountID") accountID: String,
        @Query(value = "staffID") onsiteUserID: Int,
        @Query(value = "deviceGUID") deviceGUID: String,
        @Query(value = "deviceType") deviceType: String,
        @Query(value = "method") method: String
    ): Single<VelriVikLicenseResponse>

    /**
     * Unlike the license calls, this one sends clientID instead of accountID and omits deviceType
     * and method.
     */
    @GET("app/velriVik/leadDocking2023-03.asp")
    @JvmSuppressWildcards
    fun getLeadList(
        @Query(value = "eventID") eventID: String,
        @Query(value = "clientID") clientID: String,
        @Query(value = "exhibitorID") exhibitorID: Int,
        @Query(value = "staffID") onsiteUserID: Int,
        @Query(value = "deviceGUID") deviceGUID: String
    ): Single<LeadListResponse>

    /**
     * These form-encoded calls take exhibitorID as a String while the query-based calls take an
     * Int, so an Int value must be converted first. Retrofit URL-encodes each field value, so
     * notes with spaces or ampersands arrive intact, and the raw ResponseBody is returned
     * unparsed.
     */
    @FormUrlEncoded
    @POST("app/velriVik/notesPush2023-03.asp")
    fun updateNotes(
        @Field(value = "leadID") leadID: String,
        @Field(value = "eventID") eventID: String,
        @Field(value = "exhibitorID") exhibitorID: String,
        @Field(value = "staffID") onsiteUserID: Int,
        @Field(value = "notes") notes: String,
        @Field(value = "deviceGUID") deviceGUID: String
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("app/velriVik/tagPush2023-03.asp")
    fun updateTags(
        @Field(value = "leadID") leadID: String,
        @Field(value = "eventID") eventID: String,
        @Field(value = "exhibitorID") exhibitorID: String,
        @Field(value = "staffID") onsiteUserID: Int,
        @Field(value = "tags") tag: String,
        @Field(value = "deviceGUID") deviceGUID: String
    ): Single<ResponseBody>

    /**
     * leadStars is sent as the decimal text of the Int; for example, 4 becomes leadStars=4 in the
     * body.
     */
    @FormUrlEncoded
    @POST("app/velriVik/ratingPush2023-03.asp")
    fun saveRatings(
        @Field(value = "leadID") leadID: String,
        @Field(value = "eventID") eventID: String,
        @Field(value = "exhibitorID") exhibitorID: String,
        @Field(value = "staffID") onsiteUserID: Int,
        @Field(value = "leadStars") leadStars: Int,
        @Field(value = "deviceGUID") deviceGUID: String
    ): Single<ResponseBody>

    /**
     * The answers travel as one form field, so they must already be serialised to JSON text.
     */
    @FormUrlEncoded
    @POST("app/velriVik/questionPush2023-03.asp")
    fun sendQuestionsDataToServer(
        @Field(value = "leadID") leadID: String,
        @Field(value = "eventID") eventID: String,
        @Field(value = "exhibitorID") exhibitorID: String,
        @Field(value = "staffID") onsiteUserID: Int,
        @Field(value = "answersJson") answersJson: String,
        @Field(value = "deviceGUID") deviceGUID: String
    ): Single<ResponseBody>


    /**
     * leadDateScanned is sent as whatever string the caller builds.
     */
    @POST("app/velriVik/leadPush2021-01.asp")
    fun sendLeadDataToServer(
        @Query(value = "eventID") eventID: String,
        @Query(value = "exhibitorID") exhibitorID: Int,
        @Query(value = "accountID") accountID: String,
        @Query(value = "staffID") onsiteUserID: Int,
        @Query(value = "deviceGUID") deviceGUID: String,
        @Query(value = "deviceType") deviceType: String,
        @Query(value = "method") method: String,
        @Query(value = "accountIDuser") userAccountID: Int,
        @Query(value = "licenseID") licenseID: Int,
        @Query(value = "leadGUID") leadGUID: String,
        @Query(value = "leadDateScanned") leadScanDate: String
    ): Single<LeadSubmittedResponse>



    /**
     * Each text part must be wrapped in a RequestBody by the caller. Retrofit omits a part whose
     * value is null, so a null image sends the profile with no photo part. The Single<String>
     * result needs a converter that can read a plain string.
     */
    @Multipart
    @POST("app/velriVik/profilePush2021-01.asp")
    fun sendLeadProfileData(
        @Part(value = "leadID") leadID: RequestBody,
        @Part(value = "eventID") eventID: RequestBody,
        @Part(value = "exhibitorID") exhibitorID: RequestBody,
        @Part(value = "firstname") leadFirstName: RequestBody,
        @Part(value = "lastname") leadLastName: RequestBody,
        @Part(value = "position") leadPosition: RequestBody,
        @Part(value = "org") leadAffiliation: RequestBody,
        @Part(value = "city") leadCity: RequestBody,
        @Part(value = "state") leadState: RequestBody,
        @Part(value = "country") leadCountry: RequestBody,
        @Part(value = "cellphone") leadCellPhone: RequestBody,
        @Part(value = "officephone") leadOfficePhone: RequestBody,
        @Part(value = "email") leadEmail: RequestBody,
        @Part(value = "biography") leadBiography: RequestBody,
        @Part(value = "linkedin") leadLinkedIn: RequestBody,
        @Part(value = "facebook") leadFacebook: RequestBody,
        @Part(value = "twitter") leadTwitter: RequestBody,
        @Part(value = "website") leadWebsite: RequestBody,
        @Part(value = "PhotoDeleteFlag") photoDeleteFlag: RequestBody,
        @Part image: MultipartBody.Part?
    ): Single<String>


    /**
     * This absolute URL overrides the configured base URL, so the call goes to an external host.
     */
    @GET("https://reqres.in/api/users")
    fun getUsers(
        @Query(value = "page") page: String,
    ): Single<UserResponse>

}
