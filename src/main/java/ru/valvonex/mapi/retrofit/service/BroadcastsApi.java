/*
 * Declares the broadcast lookups of the mobile API as a Retrofit service. Every method is a GET
 * that takes ids, field selectors or paging bounds as query parameters and returns an unexecuted
 * Call with the response bytes.
 */
package ru.valvonex.mapi.retrofit.service;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import ru.valvonex.mapi.retrofit.BaseUrl;

/**
 * Mobile API endpoints of Broadcasts; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface BroadcastsApi {

    /**
     * string_utils, like every named value, is converted with toString() and URL-encoded. A null
     * omits the key.
     */
    @GET("broadcast/")
    Call<byte[]> getBroadcast(@Query("broadcast_id") Object broadcastId, @Query("fields") Object fields, @Query("string_utils") Object stringUtils, @QueryMap Map<String, ?> params3);

    @GET("broadcast_info/")
    Call<byte[]> getBroadcastInfo(@Query("broadcast_id") Object broadcastId, @Query("fields") Object fields, @QueryMap Map<String, ?> params2);

    @GET("broadcast_purchase_options/")
    Call<byte[]> getBroadcastPurchaseOptions(@Query("all_except_bought") Object allExceptBought, @Query("param1") Object param1, @Query("param2") Object param2, @Query("param3") Object param3, @Query("content_id") Object contentId, @QueryMap Map<String, ?> params5);

    @GET("broadcast_status/")
    Call<byte[]> getBroadcastStatus(@Query("broadcast_id") Object broadcastId, @Query("fields") Object fields, @QueryMap Map<String, ?> params2);

    /**
     * The two maps frame the named values: params0 entries are written first, then fields, from
     * and to, then params4. A key repeated across them is sent twice, in that order.
     */
    @GET("broadcasts/")
    Call<byte[]> getBroadcasts(@QueryMap Map<String, ?> params0, @Query("fields") Object fields, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params4);
}
