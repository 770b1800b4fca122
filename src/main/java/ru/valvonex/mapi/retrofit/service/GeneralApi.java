/*
 * Declares the general calls of the mobile API as one Retrofit service. It covers catalogue and
 * collection listings, search, favourites and preferences, watch history, ratings, TV channels,
 * reports and settings. Several paths are declared more than once with different parameter sets.
 * Java overload resolution picks the method, and each variant sends only its own keys. Values go
 * into the query string, one method also sends a request body, and every method returns an
 * unexecuted Call.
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
 * Mobile API endpoints of General; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface GeneralApi {

    /**
     * This is a POST with no body parameter, so Retrofit adds an empty request body. object_type
     * and id reach the server only through the query string.
     */
    @POST("add_to_bad_advice/")
    Call<byte[]> addToBadAdvice(@Query("object_type") Object objectType, @Query("id") Object id, @QueryMap Map<String, ?> params2);

    @POST("add_to_favourite/")
    Call<byte[]> addToFavourite(@Query("object_type") Object objectType, @Query("id") Object id, @Query("type") Object type, @QueryMap Map<String, ?> params3);

    /**
     * compilation_ids and video_ids are single values. Several ids must be joined into one string
     * first, since an Object-typed list is sent as its toString() text.
     */
    @GET("check_favourite/")
    Call<byte[]> checkFavourite(@Query("compilation_ids") Object compilationIds, @Query("video_ids") Object videoIds, @Query("type") Object type, @QueryMap Map<String, ?> params3);

    @GET("check_is_bad_advice/")
    Call<byte[]> checkIsBadAdvice(@Query("object_type") Object objectType, @Query("id") Object id, @QueryMap Map<String, ?> params2);

    /**
     * The same key names as check_is_bad_advice apart from content_id and type. A null type omits
     * it from the URL.
     */
    @GET("check_is_favourite/")
    Call<byte[]> checkIsFavourite(@Query("object_type") Object objectType, @Query("content_id") Object contentId, @Query("type") Object type, @QueryMap Map<String, ?> params3);

    @GET("check_who_am_i/")
    Call<byte[]> checkWhoAmI(@Query("platform_parameter") Object platformParameter, @Query("separated") Object separated, @QueryMap Map<String, ?> params2);

    @POST("delete_compilation_watch_history/")
    Call<byte[]> deleteCompilationWatchHistory(@Query("id") Object id, @QueryMap Map<String, ?> params1);

    @POST("delete_from_bad_advice/")
    Call<byte[]> deleteFromBadAdvice(@Query("object_type") Object objectType, @Query("id") Object id, @QueryMap Map<String, ?> params2);

    /**
     * param1 is a literal key name. It is sent as "param1" when non-null.
     */
    @POST("delete_hidden_purchase/")
    Call<byte[]> deleteHiddenPurchase(@Query("object_id") Object objectId, @Query("param1") Object param1, @QueryMap Map<String, ?> params2);

    @POST("delete_watch_history/")
    Call<byte[]> deleteWatchHistory(@Query("id") Object id, @QueryMap Map<String, ?> params1);

    @GET("ab_tests/")
    Call<byte[]> getAbTests(@QueryMap Map<String, ?> params0);

    /**
     * query is URL-encoded by Retrofit, so search text with spaces or Cyrillic letters is
     * percent-encoded. Text encoded beforehand would be encoded twice, for example a space as
     * %2520.
     */
    @GET("auto_complete_common/")
    Call<byte[]> getAutoCompleteCommon(@Query("query") Object query, @Query("param1") Object param1, @Query("limit") Object limit, @Query("fields") Object fields, @Query("extra") Object extra, @Query("page") Object page, @QueryMap Map<String, ?> params6);

    /**
     * There are two maps and no named parameters. params0 entries come before params1 entries, and
     * a key present in both is sent twice rather than merged.
     */
    @GET("available_filters/")
    Call<byte[]> getAvailableFilters(@QueryMap Map<String, ?> params0, @QueryMap Map<String, ?> params1);

    @GET("available_filters_for_collection/")
    Call<byte[]> getAvailableFiltersForCollection(@Query("collection_id") Object collectionId, @QueryMap Map<String, ?> params1, @QueryMap Map<String, ?> params2);

    @GET("avatar_groups/")
    Call<byte[]> getAvatarGroups(@QueryMap Map<String, ?> params0, @Query("fields") Object fields, @QueryMap Map<String, ?> params2);

    /**
     * Every named parameter is typed Object and a Map argument also matches Object. For that
     * reason each overload in this interface differs from its siblings in argument count, which
     * keeps calls unambiguous. In this first catalogue overload, the params0 entries precede
     * fields and the paging bounds.
     */
    @GET("catalogue/")
    Call<byte[]> getCatalogue(@QueryMap Map<String, ?> params0, @Query("fields") Object fields, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params4);

    /**
     * Only non-null values appear in the URL, in parameter order. A call with from and to set and
     * every filter null yields a short catalogue request. has5_1 is the literal key for has51.
     */
    @GET("catalogue/")
    Call<byte[]> getCatalogue(@Query("from") Object from, @Query("to") Object to, @Query("tokens") Object tokens, @Query("is_allow_download") Object isAllowDownload, @Query("is_allow_subtitles") Object isAllowSubtitles, @Query("is_allow_localization") Object isAllowLocalization, @Query("countries") Object countries, @Query("genres") Object genres, @Query("load_category") Object loadCategory, @Query("start_year") Object startYear, @Query("end_year") Object endYear, @Query("languages") Object languages, @Query("uhd") Object uhd, @Query("has5_1") Object has51, @Query("ivi_rating_gte") Object iviRatingGte, @Query("param15") Object param15, @Query("param16") Object param16, @Query("param17") Object param17, @Query("fields") Object fields, @QueryMap Map<String, ?> params19);

    @GET("categories/")
    Call<byte[]> getCategories(@Query("fields") Object fields, @QueryMap Map<String, ?> params1);

    /**
     * extend_params and light_content use toString(), so a Boolean is sent as "true" or "false".
     */
    @GET("collection_catalog/")
    Call<byte[]> getCollectionCatalog(@Query("extend_params") Object extendParams, @Query("light_content") Object lightContent, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params4);

    /**
     * Three maps are interleaved with named values, and the URL keeps that interleaving. params3
     * entries sit between to and first, and params5 entries come before params6. Reordering
     * parameters here changes the order of keys in the request.
     */
    @GET("collection_catalog/")
    Call<byte[]> getCollectionCatalog(@Query("next_page") Object nextPage, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params3, @Query("first") Object first, @QueryMap Map<String, ?> params5, @QueryMap Map<String, ?> params6);

    /**
     * This overload pages with start_from instead of a from and to pair. params3 entries are
     * written between param2 and system, and null values are skipped.
     */
    @GET("collection_catalog/")
    Call<byte[]> getCollectionCatalog(@Query("collection_id") Object collectionId, @Query("start_from") Object startFrom, @Query("param2") Object param2, @QueryMap Map<String, ?> params3, @Query("system") Object system, @Query("paid_types") Object paidTypes, @Query("sort") Object sort, @Query("sub_key") Object subKey, @Query("search_key") Object searchKey, @Query("fields") Object fields, @QueryMap Map<String, ?> params10);

    /**
     * This is the longest collection_catalog variant. The filter keys are literal, so filter2 is
     * sent as the key "filter2". Passing null for unused filters keeps them out of the request,
     * and params5 entries land between fields and param6.
     */
    @GET("collection_catalog/")
    Call<byte[]> getCollectionCatalog(@Query("collection_id") Object collectionId, @Query("from") Object from, @Query("to") Object to, @Query("param3") Object param3, @Query("fields") Object fields, @QueryMap Map<String, ?> params5, @Query("param6") Object param6, @Query("param7") Object param7, @Query("param8") Object param8, @Query("load_category") Object loadCategory, @Query("genres") Object genres, @Query("tokens") Object tokens, @Query("countries") Object countries, @Query("filter") Object filter, @Query("filter2") Object filter2, @Query("filter3") Object filter3, @Query("filter4") Object filter4, @Query("filter5") Object filter5, @Query("languages") Object languages, @Query("filter6") Object filter6, @Query("filter7") Object filter7, @Query("filter8") Object filter8, @QueryMap Map<String, ?> params22);

    @GET("collection_info/")
    Call<byte[]> getCollectionInfo(@Query("collection_id") Object collectionId, @Query("collection_info") Object collectionInfo, @QueryMap Map<String, ?> params2);

    @GET("collection_user_preference/")
    Call<byte[]> getCollectionUserPreference(@Query("key") Object key, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params3);

    /**
     * This collections overload sends only tag, limit and the map. from and to are not available
     * here.
     */
    @GET("collections/")
    Call<byte[]> getCollections(@Query("tag") Object tag, @Query("limit") Object limit, @QueryMap Map<String, ?> params2);

    /**
     * Two trailing maps follow fields. Their entries are appended params3 first, then params4,
     * with duplicates kept.
     */
    @GET("collections/")
    Call<byte[]> getCollections(@Query("from") Object from, @Query("to") Object to, @Query("fields") Object fields, @QueryMap Map<String, ?> params3, @QueryMap Map<String, ?> params4);

    /**
     * page and page2 are separate keys. A null in either leaves that key out, so a caller can page
     * with one, both or neither.
     */
    @GET("collections/")
    Call<byte[]> getCollections(@Query("from") Object from, @Query("to") Object to, @Query("system") Object system, @Query("tokens") Object tokens, @Query("search_text") Object searchText, @Query("extra_text") Object extraText, @Query("by_id") Object byId, @Query("season_id") Object seasonId, @Query("fake") Object fake, @Query("page") Object page, @Query("page2") Object page2, @Query("fields") Object fields, @QueryMap Map<String, ?> params12);

    /**
     * spinner_off goes to the server as a query value like any other. Null omits it.
     */
    @GET("compilation_info/")
    Call<byte[]> getCompilationInfo(@Query("id") Object id, @Query("fields") Object fields, @Query("spinner_off") Object spinnerOff, @Query("adv_order_id") Object advOrderId, @QueryMap Map<String, ?> params4);

    @GET("content_info/")
    Call<byte[]> getContentInfo(@Query("object_type") Object objectType, @Query("id") Object id, @Query("param2") Object param2, @Query("param3") Object param3, @Query("fields") Object fields, @Query("adv_order_id") Object advOrderId, @QueryMap Map<String, ?> params6);

    @GET("content_persons/")
    Call<byte[]> getContentPersons(@Query("object_type") Object objectType, @Query("id") Object id, @Query("fields") Object fields, @QueryMap Map<String, ?> params3);

    /**
     * This watch-time call uses video_id and fake as keys, and only the non-null ones are sent.
     */
    @GET("content_watchtime/")
    Call<byte[]> getContentWatchtime(@Query("object_type") Object objectType, @Query("video_id") Object videoId, @Query("fake") Object fake, @QueryMap Map<String, ?> params3);

    @GET("countries/")
    Call<byte[]> getCountries(@QueryMap Map<String, ?> params0);

    @GET("country/")
    Call<byte[]> getCountry(@QueryMap Map<String, ?> params0);

    @GET("genre_info/")
    Call<byte[]> getGenreInfo(@Query("id") Object id, @Query("fields") Object fields, @Query("adv_order_id") Object advOrderId, @QueryMap Map<String, ?> params3);

    /**
     * liked_objects_ids is one query value, so several ids must already be joined. count_to_load
     * and min_to_batch are sent as their toString() forms.
     */
    @GET("hydra_onboarding/")
    Call<byte[]> getHydraOnboarding(@Query("count_to_load") Object countToLoad, @Query("min_to_batch") Object minToBatch, @Query("liked_objects_ids") Object likedObjectsIds, @Query("fields") Object fields, @QueryMap Map<String, ?> params4);

    /**
     * The hydra_recommendations overloads share keys except types, but their parameter orders
     * differ. Arguments must follow the signature of the overload actually called. Swapping
     * content_id and view_type would send each value under the other key.
     */
    @GET("hydra_recommendations/")
    Call<byte[]> getHydraRecommendations(@Query("content_id") Object contentId, @Query("view_type") Object viewType, @Query("limit") Object limit, @Query("video") Object video, @Query("fields") Object fields, @QueryMap Map<String, ?> params5);

    @GET("hydra_recommendations/")
    Call<byte[]> getHydraRecommendations(@Query("view_type") Object viewType, @Query("content_id") Object contentId, @Query("video") Object video, @Query("fields") Object fields, @Query("limit") Object limit, @Query("types") Object types, @QueryMap Map<String, ?> params6);

    /**
     * Only the two maps supply parameters. params0 entries are written before params1 entries.
     */
    @GET("landing/")
    Call<byte[]> getLanding(@QueryMap Map<String, ?> params0, @QueryMap Map<String, ?> params1);

    @GET("landing_subscriptions/")
    Call<byte[]> getLandingSubscriptions(@QueryMap Map<String, ?> params0);

    @GET("languages/")
    Call<byte[]> getLanguages(@QueryMap Map<String, ?> params0);

    /**
     * The same keys as auto_complete_common, but page comes before fields and extra here. That
     * changes only the URL order, not the key names.
     */
    @GET("live_search/")
    Call<byte[]> getLiveSearch(@Query("query") Object query, @Query("param1") Object param1, @Query("limit") Object limit, @Query("page") Object page, @Query("fields") Object fields, @Query("extra") Object extra, @QueryMap Map<String, ?> params6);

    @GET("match/")
    Call<byte[]> getMatch(@Query("video_ids") Object videoIds, @Query("compilation_ids") Object compilationIds, @QueryMap Map<String, ?> params2);

    @GET("next_video/")
    Call<byte[]> getNextVideo(@Query("video_id") Object videoId, @QueryMap Map<String, ?> params1);

    @GET("next_video_from_compilation/")
    Call<byte[]> getNextVideoFromCompilation(@Query("id") Object id, @Query("fields") Object fields, @QueryMap Map<String, ?> params2);

    @GET("notifications_settings/")
    Call<byte[]> getNotificationsSettings(@QueryMap Map<String, ?> params0);

    @GET("pages/")
    Call<byte[]> getPages(@QueryMap Map<String, ?> params0, @Query("fields") Object fields, @QueryMap Map<String, ?> params2);

    /**
     * Named values and two maps interleave. params4 entries land between fields and search_text,
     * and params7 entries come last.
     */
    @GET("pages/")
    Call<byte[]> getPages(@Query("genre_id") Object genreId, @Query("page_number") Object pageNumber, @Query("page_size") Object pageSize, @Query("fields") Object fields, @QueryMap Map<String, ?> params4, @Query("search_text") Object searchText, @Query("tab_id") Object tabId, @QueryMap Map<String, ?> params7);

    /**
     * This overload adds current_video_id and current_compilation_id. Leaving either null omits
     * it, so one signature serves both video and compilation contexts.
     */
    @GET("pages/")
    Call<byte[]> getPages(@Query("page_number") Object pageNumber, @Query("genre_id") Object genreId, @Query("page_size") Object pageSize, @Query("current_video_id") Object currentVideoId, @Query("fields") Object fields, @Query("current_compilation_id") Object currentCompilationId, @Query("search_text") Object searchText, @Query("tab_id") Object tabId, @QueryMap Map<String, ?> params8);

    @GET("person_catalogue/")
    Call<byte[]> getPersonCatalogue(@Query("fields") Object fields, @Query("id") Object id, @Query("param2") Object param2, @QueryMap Map<String, ?> params3);

    @GET("person_info/")
    Call<byte[]> getPersonInfo(@Query("fields") Object fields, @Query("param1") Object param1, @Query("param2") Object param2, @Query("id") Object id, @QueryMap Map<String, ?> params4);

    /**
     * Two maps follow from and to. A key present in both maps is sent twice.
     */
    @GET("persons/")
    Call<byte[]> getPersons(@Query("fields") Object fields, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params3, @QueryMap Map<String, ?> params4);

    /**
     * use_blazar is converted with toString(), so a Boolean is sent as "true" or "false". Null
     * omits it.
     */
    @GET("polls/")
    Call<byte[]> getPolls(@Query("poll_id") Object pollId, @Query("use_blazar") Object useBlazar, @QueryMap Map<String, ?> params2);

    @GET("prev_video_from_compilation/")
    Call<byte[]> getPrevVideoFromCompilation(@Query("id") Object id, @Query("fields") Object fields, @QueryMap Map<String, ?> params2);

    @GET("problem_categories/")
    Call<byte[]> getProblemCategories(@Query("fields") Object fields, @QueryMap Map<String, ?> params1);

    /**
     * Same layout as the first catalogue overload: params0 entries, then fields, from and to, then
     * params4.
     */
    @GET("promo/")
    Call<byte[]> getPromo(@QueryMap Map<String, ?> params0, @Query("fields") Object fields, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params4);

    @GET("rating/")
    Call<byte[]> getRating(@Query("object_type") Object objectType, @Query("id") Object id, @QueryMap Map<String, ?> params2);

    @GET("season_info/")
    Call<byte[]> getSeasonInfo(@Query("purchase_id") Object purchaseId, @QueryMap Map<String, ?> params1);

    @GET("support_info/")
    Call<byte[]> getSupportInfo(@QueryMap Map<String, ?> params0);

    @GET("tabs_pages/")
    Call<byte[]> getTabsPages(@Query("page_id") Object pageId, @Query("from") Object from, @QueryMap Map<String, ?> params2);

    @GET("telecast_info/")
    Call<byte[]> getTelecastInfo(@Query("id") Object id, @QueryMap Map<String, ?> params1);

    /**
     * from_date and from_date2 are separate keys. Dates must be converted to the expected string
     * form before the call, since toString() of a date object is sent otherwise.
     */
    @GET("telecasts/")
    Call<byte[]> getTelecasts(@Query("ids") Object ids, @Query("from_date") Object fromDate, @Query("from_date2") Object fromDate2, @Query("offset") Object offset, @Query("limit") Object limit, @QueryMap Map<String, ?> params5);

    /**
     * url is a query value that Retrofit encodes itself. Pass it unencoded, or its percent signs
     * would be encoded a second time.
     */
    @GET("text_from_url/")
    Call<byte[]> getTextFromUrl(@Query("url") Object url, @QueryMap Map<String, ?> params1);

    /**
     * This is the only method here with no parameters at all, so nothing from a parameter map
     * accompanies the request.
     */
    @GET("timestamp/")
    Call<byte[]> getTimestamp();

    @GET("tv_categories/")
    Call<byte[]> getTvCategories(@QueryMap Map<String, ?> params0);

    @GET("tv_channel/")
    Call<byte[]> getTvChannel(@Query("id") Object id, @QueryMap Map<String, ?> params1);

    @GET("tv_channel_info/")
    Call<byte[]> getTvChannelInfo(@Query("id") Object id, @Query("slug") Object slug, @QueryMap Map<String, ?> params2);

    /**
     * ivi_tv is sent via toString(), and a null category_id requests without a category filter
     * key.
     */
    @GET("tv_channels/")
    Call<byte[]> getTvChannels(@Query("category_id") Object categoryId, @Query("from") Object from, @Query("to") Object to, @Query("ivi_tv") Object iviTv, @QueryMap Map<String, ?> params4);

    /**
     * params0 entries are written before tags, and params5 entries after to.
     */
    @GET("tv_channels/")
    Call<byte[]> getTvChannels(@QueryMap Map<String, ?> params0, @Query("tags") Object tags, @Query("fields") Object fields, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params5);

    /**
     * This unfinished_video overload takes next_video_id and limit but no paging bounds.
     */
    @GET("unfinished_video/")
    Call<byte[]> getUnfinishedVideo(@Query("next_video_id") Object nextVideoId, @Query("limit") Object limit, @QueryMap Map<String, ?> params2);

    @GET("unfinished_video/")
    Call<byte[]> getUnfinishedVideo(@QueryMap Map<String, ?> params0, @Query("fields") Object fields, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params4);

    @GET("user_favourites/")
    Call<byte[]> getUserFavourites(@QueryMap Map<String, ?> params0, @Query("fields") Object fields, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params4);

    /**
     * param2 and param3 are literal key names, sent only when non-null.
     */
    @GET("user_favourites/")
    Call<byte[]> getUserFavourites(@Query("count") Object count, @Query("page_number") Object pageNumber, @Query("param2") Object param2, @Query("param3") Object param3, @Query("fields") Object fields, @QueryMap Map<String, ?> params5);

    @GET("user_preference/")
    Call<byte[]> getUserPreference(@Query("key") Object key, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params3);

    @GET("user_segment/")
    Call<byte[]> getUserSegment(@Query("segment") Object segment, @QueryMap Map<String, ?> params1);

    @GET("version_info/")
    Call<byte[]> getVersionInfo(@Query("token") Object token, @QueryMap Map<String, ?> params1);

    @GET("video_watchtimes/")
    Call<byte[]> getVideoWatchtimes(@Query("fake") Object fake, @Query("video_ids") Object videoIds, @QueryMap Map<String, ?> params2);

    @GET("videos_from_compilation/")
    Call<byte[]> getVideosFromCompilation(@Query("id") Object id, @Query("season_id") Object seasonId, @Query("from") Object from, @Query("to") Object to, @Query("fake") Object fake, @Query("show_previews") Object showPreviews, @Query("fields") Object fields, @QueryMap Map<String, ?> params7);

    @GET("watch_history/")
    Call<byte[]> getWatchHistory(@Query("count") Object count, @Query("from") Object from, @Query("to") Object to, @Query("fields") Object fields, @Query("spinner_off") Object spinnerOff, @QueryMap Map<String, ?> params5);

    /**
     * purchase_id and token travel in the query string of a GET, so no request body is built.
     */
    @GET("hide_purchase/")
    Call<byte[]> hidePurchase(@Query("purchase_id") Object purchaseId, @Query("token") Object token, @QueryMap Map<String, ?> params2);

    @GET("is_personalizable/")
    Call<byte[]> isPersonalizable(@QueryMap Map<String, ?> params0);

    @GET("log_problem/")
    Call<byte[]> logProblem(@Query("verimatrix_id") Object verimatrixId, @Query("log") Object log, @QueryMap Map<String, ?> params2);

    /**
     * The modify calls are declared as GET, so their values ride in the URL and nothing is sent in
     * a body.
     */
    @GET("modify_collection_user_preference/")
    Call<byte[]> modifyCollectionUserPreference(@Query("param0") Object param0, @Query("key") Object key, @Query("ids") Object ids, @QueryMap Map<String, ?> params3);

    /**
     * preferences is a single value. Structured preferences must be serialized to a string before
     * the call, or their toString() text is sent.
     */
    @GET("modify_content_user_preference/")
    Call<byte[]> modifyContentUserPreference(@Query("preferences") Object preferences, @QueryMap Map<String, ?> params1);

    @GET("modify_user_preference/")
    Call<byte[]> modifyUserPreference(@Query("object_type") Object objectType, @Query("param1") Object param1, @Query("key") Object key, @Query("id") Object id, @QueryMap Map<String, ?> params4);

    @POST("remove_from_favourite/")
    Call<byte[]> removeFromFavourite(@Query("object_type") Object objectType, @Query("id") Object id, @Query("type") Object type, @QueryMap Map<String, ?> params3);

    /**
     * update_devices follows the map, so it is written after all params2 entries. A null
     * update_devices is omitted.
     */
    @POST("save_notifications_settings/")
    Call<byte[]> saveNotificationsSettings(@Query("type") Object type, @Query("enabled") Object enabled, @QueryMap Map<String, ?> params2, @Query("update_devices") Object updateDevices);

    /**
     * credentials_data is placed in the URL query and URL-encoded, not in a body.
     */
    @POST("save_payment_credentials/")
    Call<byte[]> savePaymentCredentials(@Query("credentials_id") Object credentialsId, @Query("credentials_data") Object credentialsData, @QueryMap Map<String, ?> params2);

    @GET("search_persons/")
    Call<byte[]> searchPersons(@Query("extend_params") Object extendParams, @Query("person") Object person, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params4);

    @GET("search_presets/")
    Call<byte[]> searchPresets(@Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params2);

    /**
     * params2 entries precede params3 entries, and a key found in both is sent twice.
     */
    @GET("search_recommendations/")
    Call<byte[]> searchRecommendations(@Query("id") Object id, @Query("param1") Object param1, @QueryMap Map<String, ?> params2, @QueryMap Map<String, ?> params3);

    @GET("search_recommendations/")
    Call<byte[]> searchRecommendations(@Query("extend_params") Object extendParams, @Query("light_content") Object lightContent, @Query("from") Object from, @Query("to") Object to, @QueryMap Map<String, ?> params4);

    /**
     * restrict follows the paging bounds in the URL and is omitted when null.
     */
    @GET("search_semantic/")
    Call<byte[]> searchSemantic(@Query("extend_params") Object extendParams, @Query("light_content") Object lightContent, @Query("from") Object from, @Query("to") Object to, @Query("restrict") Object restrict, @QueryMap Map<String, ?> params5);

    @GET("search_video/")
    Call<byte[]> searchVideo(@Query("extend_params") Object extendParams, @Query("light_content") Object lightContent, @Query("from") Object from, @Query("to") Object to, @Query("restrict") Object restrict, @QueryMap Map<String, ?> params5);

    @POST("send_report/")
    Call<byte[]> sendReport(@Query("email") Object email, @Query("phone") Object phone, @Query("text_report") Object textReport, @Query("error_code") Object errorCode, @Query("name") Object name, @QueryMap Map<String, ?> params5);

    /**
     * This second send_report overload sends the literal keys param0 through param5. It shares the
     * path with the first overload but none of its keys.
     */
    @POST("send_report/")
    Call<byte[]> sendReport(@Query("param0") Object param0, @Query("param1") Object param1, @Query("param2") Object param2, @Query("param3") Object param3, @Query("param4") Object param4, @Query("param5") Object param5, @QueryMap Map<String, ?> params6);

    /**
     * This is the only method here with a request body. The RequestBody is sent as given with its
     * own content type, while json_string and the map entries still go in the URL. Retrofit
     * rejects a null body argument when building the request.
     */
    @POST("send_watch_history/")
    Call<byte[]> sendWatchHistory(@Query("json_string") Object jsonString, @QueryMap Map<String, ?> params1, @Body RequestBody body);

    @POST("set_agreed_contacts_transfer/")
    Call<byte[]> setAgreedContactsTransfer(@Query("accept") Object accept, @QueryMap Map<String, ?> params1);

    /**
     * param0 is sent under that literal key, in the query string of a POST with an empty body.
     */
    @POST("set_agreed_gdpr/")
    Call<byte[]> setAgreedGdpr(@Query("param0") Object param0, @QueryMap Map<String, ?> params1);

    /**
     * rate_value is converted with toString(), so a number like 7 is sent as "7". content_id and
     * video_id are independent keys, and a null one is omitted.
     */
    @POST("set_rating/")
    Call<byte[]> setRating(@Query("tag") Object tag, @Query("content_id") Object contentId, @Query("rate_value") Object rateValue, @Query("video_id") Object videoId, @QueryMap Map<String, ?> params4);
}
