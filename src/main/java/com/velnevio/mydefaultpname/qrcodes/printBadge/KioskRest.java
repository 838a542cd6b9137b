/*
 * Retrofit builds the implementation. Each call sends a GET to this path relative to the client's
 * base URL, with the four arguments as the EventID, ClientID, Station and Barcode query
 * parameters. The raw response body comes back unparsed.
 */
package com.velnevio.mydefaultpname.qrcodes.printBadge;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The kiosk's badge printing service: sends a scanned badge (its barcode Base64-encoded) to the
 * printer of a badge station.
 */
public interface KioskRest {

    @GET("app/kiosk/KioskBadgingPrint.asp")
    Call<ResponseBody> getKioskBadgingPrint(@Query("EventID") String eventId,
                                            @Query("ClientID") String clientId,
                                            @Query("Station") String station,
                                            @Query("Barcode") String barcode);
}
