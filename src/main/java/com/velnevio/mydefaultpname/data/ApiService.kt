/*
 * Declares the HTTP endpoints as a Retrofit interface, and Retrofit builds the implementation from
 * these annotations. Endpoints with "{path}" resolve against the instance's base URL, while those
 * with full URLs go straight to those hosts. The return type sets how a caller runs each request:
 * a Call needs execute or enqueue, a Single needs an RxJava3 call adapter, and a suspend function
 * needs a coroutine.
 */
package com.velnevio.mydefaultpname.data

import com.velnevio.mydefaultpname.appUpdate.UpdateData
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import com.velnevio.mydefaultpname.json.model.appusers.AppUserResponseData
import com.velnevio.mydefaultpname.json.model.eventinfo.EventInfoResponse
import com.velnevio.mydefaultpname.json.model.poster.PosterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.PosterPresenterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.schedule.PosterPresenterScheduleResponseData
import com.velnevio.mydefaultpname.posters.audio.PosterAudioData

import io.reactivex.rxjava3.core.Single

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * With encoded = true, slashes and percent signs in path stay as given, so "events/12/info"
     * becomes three path segments instead of one escaped segment; the token is sent verbatim as
     * the Authorization value.
     */
    @GET("{path}")
    fun getEventInfoDetails(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
    ): Call<EventInfoResponse>

    /**
     * Each queryParams entry becomes one query parameter, and the body is parsed into
     * BaseResponse.
     */
    @GET("{path}")
    fun getPosterPresenters(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>,
    ): Call<BaseResponse<PosterPresenterResponseData>>

    @GET("{path}")
    fun getAppUsers(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>,
    ): Call<BaseResponse<AppUserResponseData>>

    @GET("{path}")
    fun getPosters(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>,
    ): Call<BaseResponse<PosterResponseData>>

    /**
     * Unlike its neighbours, this body is parsed straight into the schedule type, with no
     * BaseResponse wrapper.
     */
    @GET("{path}")
    fun getPosterPresentersSchedule(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>,
    ): Call<PosterPresenterScheduleResponseData>

    /**
     * Sends the three values as a form-encoded POST body; the Single emits the parsed token or an
     * error.
     */
    @FormUrlEncoded
    @POST("https://api.mobile.mobilevendor.example/api/login")
    fun getEventToken(
        @Field("eventid") eventId: String,
        @Field("accountid") accountId: String,
        @Field("hash") hash: String,
    ): Single<EventTokenResponse>

    /**
     * HTTP header names are case-insensitive, so this lowercase name reaches the server like
     * Authorization.
     */
    @GET("https://api.mobile.mobilevendor.example/api/v1/stream-users/details")
    fun getChatUserDetails(
        @Header("authorization") authorization: String,
    ): Single<ChatAccessTokenResponse>

    @GET("https://api.mobile.mobilevendor.example/api/v1/stream-users/token")
    fun getChatToken(
        @Header("authorization") authorization: String,
    ): Single<ChatAccessTokenResponse>

    /**
     * A POST with no body: both values travel as URL query parameters.
     */
    @POST("https://www.conferenceapp.example/app/services/badging2021-01.asp")
    fun sendBadgeQRData(
        @Query("badging") badging: String,
        @Query("appTurbo") appTurbo: String,
    ): Single<QRBadgeResponse>

    /**
     * Returning Response lets non-2xx replies arrive without throwing, so callers check
     * isSuccessful before reading the body.
     */
    @GET("https://conferenceapp.example/live/app/appStore/appStore2021-01.asp")
    suspend fun appUpdate(@Query("os") os: String): Response<UpdateData>

    /**
     * Same Response handling as appUpdate; the four IDs are sent as query parameters.
     */
    @GET("https://www.conferenceapp.example/app/posters/posterAssets2021-01.asp")
    suspend fun posterAssets(
        @Query("eventID") eventID: String,
        @Query("clientID") clientID: String,
        @Query("accountID") accountID: String,
        @Query("presentationID") presentationID: String,
    ): Response<PosterAudioData>

}
