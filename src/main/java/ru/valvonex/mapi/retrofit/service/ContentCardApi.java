/*
 * Declares GET calls of the mobile API that fetch data about one item or its related lists, such
 * as info, watch time, persons, collections, recommendations and compilation episodes. The service
 * is a Retrofit interface. Each method names its query keys explicitly and returns an unexecuted
 * Call.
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
 * Mobile API endpoints of ContentCard; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface ContentCardApi {

    @GET("background/")
    Call<byte[]> getBackground(@Query("object_type") Object objectType, @Query("content_id") Object contentId, @Query("fields") Object fields, @QueryMap Map<String, ?> params3);

    /**
     * from and to are sent exactly as given. Retrofit does no range check, so an inverted or
     * negative range reaches the server unchanged.
     */
    @GET("collections/")
    Call<byte[]> getCollections(@Query("content_id") Object contentId, @Query("from") Object from, @Query("to") Object to, @Query("param3") Object param3, @Query("fields") Object fields, @QueryMap Map<String, ?> params5);

    @GET("content_info/")
    Call<byte[]> getContentInfo(@Query("object_type") Object objectType, @Query("content_id") Object contentId, @Query("is_fake") Object isFake, @Query("mark_as_purchased") Object markAsPurchased, @Query("fields") Object fields, @Query("adv_order_id") Object advOrderId, @QueryMap Map<String, ?> params6);

    /**
     * content_ids takes one Object, so several ids must already be joined into a string. A
     * collection would be sent as its toString() text.
     */
    @GET("content_watchtime/")
    Call<byte[]> getContentWatchtime(@Query("object_type") Object objectType, @Query("content_ids") Object contentIds, @Query("is_fake") Object isFake, @Query("fields") Object fields, @QueryMap Map<String, ?> params4);

    /**
     * count is converted with toString(), so an int like 20 is sent as "20". A null count omits
     * the key.
     */
    @GET("hydra_recommendations/")
    Call<byte[]> getHydraRecommendations(@Query("content_id") Object contentId, @Query("video") Object video, @Query("scenario_id") Object scenarioId, @Query("count") Object count, @Query("fields") Object fields, @QueryMap Map<String, ?> params5);

    @GET("match/")
    Call<byte[]> getMatch(@Query("video") Object video, @Query("video2") Object video2, @QueryMap Map<String, ?> params2);

    @GET("persons/")
    Call<byte[]> getPersons(@Query("object_type") Object objectType, @Query("content_id") Object contentId, @Query("fields") Object fields, @QueryMap Map<String, ?> params3);

    /**
     * A null season, fake or mark_as_purchased is omitted from the URL. That lets one method issue
     * both season-filtered and unfiltered requests.
     */
    @GET("video_from_compilation/")
    Call<byte[]> getVideoFromCompilation(@Query("id") Object id, @Query("season") Object season, @Query("from") Object from, @Query("to") Object to, @Query("fake") Object fake, @Query("mark_as_purchased") Object markAsPurchased, @Query("fields") Object fields, @QueryMap Map<String, ?> params7);

    /**
     * adv_order_id is optional in practice: passing null leaves it out of the query.
     */
    @GET("video_info/")
    Call<byte[]> getVideoInfo(@Query("id") Object id, @Query("fake") Object fake, @Query("fields") Object fields, @Query("adv_order_id") Object advOrderId, @QueryMap Map<String, ?> params4);
}
