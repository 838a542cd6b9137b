/*
 * Retrofit resolves filename against the base URL, and its converter turns the response body into
 * one HomeScreenGrid.
 */
package com.velnevio.mydefaultpname.home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Downloads a home screen grid (the event home's tiles, or a grab bag's) as JSON. The base URL is
 * the folder of the configured home-screen or grab-bag URL; the file name is its last segment.
 */
public interface HomeScreenDownloaderRester {

    @GET("{filename}")
    Call<HomeScreenGrid> getHomeScreenGrid(@Path("filename") String filename);
}
