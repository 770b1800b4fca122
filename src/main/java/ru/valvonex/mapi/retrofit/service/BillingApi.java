/*
 * Declares the billing calls of the mobile API as a Retrofit service. It covers purchase and
 * subscription option lookups, purchases, payment accounts, balance, and the operations that buy,
 * cancel or renew. Most methods put everything in the query string. The two buy methods are the
 * only ones that also carry a form-encoded body. Each method returns an unexecuted Call holding
 * the response bytes.
 */
package ru.valvonex.mapi.retrofit.service;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import ru.valvonex.mapi.retrofit.BaseUrl;

/**
 * Mobile API endpoints of Billing; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface BillingApi {

    @POST("activate_certificate/")
    Call<byte[]> activateCertificate(@Query("certificate") Object certificate, @QueryMap Map<String, ?> params1);

    @POST("add_ps_accounts/")
    Call<byte[]> addPsAccounts(@Query("provider") Object provider, @QueryMap Map<String, ?> params1);

    /**
     * This is a form-encoded POST. The body map becomes the form fields, while partner_id and the
     * params2 entries stay in the URL. Retrofit rejects a null body map, or a null key or value in
     * it, when building the request; an empty map gives an empty form body. Without
     * FormUrlEncoded, Retrofit would refuse the FieldMap parameter.
     */
    @FormUrlEncoded
    @POST("buy_by_account_card/")
    Call<byte[]> buyByAccountCard(@Query("partner_id") Object partnerId, @FieldMap Map<String, String> body, @QueryMap Map<String, ?> params2);

    /**
     * data, signature and error go in the query string alongside the form body, so a key may
     * appear in both places without conflict. A null error is left out of the URL.
     */
    @FormUrlEncoded
    @POST("buy_by_google_play/")
    Call<byte[]> buyByGooglePlay(@Query("partner_id") Object partnerId, @Query("data") Object data, @Query("signature") Object signature, @Query("error") Object error, @FieldMap Map<String, String> body, @QueryMap Map<String, ?> params5);

    @POST("cancel_autoprolong/")
    Call<byte[]> cancelAutoprolong(@Query("purchase") Object purchase, @QueryMap Map<String, ?> params1);

    @POST("cancel_preorder/")
    Call<byte[]> cancelPreorder(@Query("purchase") Object purchase, @QueryMap Map<String, ?> params1);

    /**
     * accepted_cards is sent as one value. The declared type is Object and not Iterable, so a List
     * passed here is rendered by toString(), brackets and commas included.
     */
    @GET("check_exist_transactions/")
    Call<byte[]> checkExistTransactions(@Query("accepted_cards") Object acceptedCards, @QueryMap Map<String, ?> params1);

    @POST("deactivate_ps_account/")
    Call<byte[]> deactivatePsAccount(@Query("id") Object id, @QueryMap Map<String, ?> params1);

    @GET("billing_result_credits/")
    Call<byte[]> getBillingResultCredits(@QueryMap Map<String, ?> params0);

    @GET("cards_info/")
    Call<byte[]> getCardsInfo(@QueryMap Map<String, ?> params0);

    /**
     * The query order is fixed by parameter position: choose_available_content_type first,
     * collection_id sixth, then the params6 entries. A null in any of the paramN slots omits that
     * key.
     */
    @GET("collection_options/")
    Call<byte[]> getCollectionOptions(@Query("choose_available_content_type") Object chooseAvailableContentType, @Query("param1") Object param1, @Query("param2") Object param2, @Query("param3") Object param3, @Query("param4") Object param4, @Query("collection_id") Object collectionId, @QueryMap Map<String, ?> params6);

    @GET("collection_package_options/")
    Call<byte[]> getCollectionPackageOptions(@Query("param0") Object param0, @Query("param1") Object param1, @Query("collection_id") Object collectionId, @QueryMap Map<String, ?> params3);

    @GET("content_options/")
    Call<byte[]> getContentOptions(@Query("choose_available_content_type") Object chooseAvailableContentType, @Query("param1") Object param1, @Query("param2") Object param2, @Query("param3") Object param3, @Query("param4") Object param4, @Query("content_id") Object contentId, @QueryMap Map<String, ?> params6);

    /**
     * content_id comes first here, unlike in the other option lookups. Several ids must be joined
     * into one string before the call.
     */
    @GET("content_options_multi/")
    Call<byte[]> getContentOptionsMulti(@Query("content_id") Object contentId, @Query("param1") Object param1, @Query("choose_available_content_type") Object chooseAvailableContentType, @QueryMap Map<String, ?> params3);

    @GET("content_package_options/")
    Call<byte[]> getContentPackageOptions(@Query("choose_available_content_type") Object chooseAvailableContentType, @Query("param1") Object param1, @Query("param2") Object param2, @Query("package_id") Object packageId, @QueryMap Map<String, ?> params4);

    @GET("credit_status/")
    Call<byte[]> getCreditStatus(@Query("purchase") Object purchase, @QueryMap Map<String, ?> params1);

    @GET("ps_accounts/")
    Call<byte[]> getPsAccounts(@QueryMap Map<String, ?> params0);

    /**
     * products is a single query value, so several products must be joined into one string first.
     */
    @GET("purchases/")
    Call<byte[]> getPurchases(@Query("products") Object products, @QueryMap Map<String, ?> params1);

    @GET("purchases_catalogue/")
    Call<byte[]> getPurchasesCatalogue(@QueryMap Map<String, ?> params0);

    @GET("referral_program_state/")
    Call<byte[]> getReferralProgramState(@QueryMap Map<String, ?> params0);

    @GET("season_options/")
    Call<byte[]> getSeasonOptions(@Query("choose_available_content_type") Object chooseAvailableContentType, @Query("param1") Object param1, @Query("param2") Object param2, @Query("param3") Object param3, @Query("season_id") Object seasonId, @QueryMap Map<String, ?> params5);

    @GET("subscription_info/")
    Call<byte[]> getSubscriptionInfo(@QueryMap Map<String, ?> params0);

    /**
     * Every named parameter uses a literal positional key, so the server receives the keys param0
     * through param6 exactly as written.
     */
    @GET("subscription_product_options/")
    Call<byte[]> getSubscriptionProductOptions(@Query("param0") Object param0, @Query("param1") Object param1, @Query("param2") Object param2, @Query("param3") Object param3, @Query("param4") Object param4, @Query("param5") Object param5, @Query("param6") Object param6, @QueryMap Map<String, ?> params7);

    @GET("subscriptions_info/")
    Call<byte[]> getSubscriptionsInfo(@QueryMap Map<String, ?> params0);

    @GET("tv_channel_options/")
    Call<byte[]> getTvChannelOptions(@Query("param0") Object param0, @Query("channel_id") Object channelId, @QueryMap Map<String, ?> params2);

    /**
     * As with the other map-only GETs, an empty map sends the path with no query string.
     */
    @GET("user_balance/")
    Call<byte[]> getUserBalance(@QueryMap Map<String, ?> params0);

    @POST("purchase_android_info/")
    Call<byte[]> purchaseAndroidInfo(@Query("data") Object data, @QueryMap Map<String, ?> params1);

    /**
     * This is a POST with no body parameter, so purchase travels in the URL and Retrofit sends an
     * empty body.
     */
    @POST("renew_autoprolong/")
    Call<byte[]> renewAutoprolong(@Query("purchase") Object purchase, @QueryMap Map<String, ?> params1);

    @POST("send_statement/")
    Call<byte[]> sendStatement(@Query("product") Object product, @QueryMap Map<String, ?> params1);
}
