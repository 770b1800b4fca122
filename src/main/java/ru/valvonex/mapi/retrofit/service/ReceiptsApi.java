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
 * Mobile API endpoints of Receipts; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface ReceiptsApi {

    @GET("receipt_info/")
    Call<byte[]> getReceiptInfo(@Query("receipt_id") Object receiptId, @Query("credit_id") Object creditId, @Query("fields") Object fields, @QueryMap Map<String, ?> params3);

    @GET("receipts/")
    Call<byte[]> getReceipts(@Query("from") Object from, @Query("to") Object to, @Query("fields") Object fields, @QueryMap Map<String, ?> params3);
}
