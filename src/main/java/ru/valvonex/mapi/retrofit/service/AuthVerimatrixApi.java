/*
 * Declares the Verimatrix registration, challenge and login calls of the mobile API as a Retrofit
 * service. Each call passes its values as query parameters and returns an unexecuted Call.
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
 * Mobile API endpoints of AuthVerimatrix; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface AuthVerimatrixApi {

    @GET("challenge_verimatrix_register/")
    Call<byte[]> getChallengeVerimatrixRegister(@Query("login") Object login, @QueryMap Map<String, ?> params1);

    @POST("login_verimatrix/")
    Call<byte[]> loginVerimatrix(@Query("login") Object login, @Query("password") Object password, @QueryMap Map<String, ?> params2);

    @POST("merge/")
    Call<byte[]> merge(@Query("param0") Object param0, @Query("param1") Object param1, @QueryMap Map<String, ?> params2);

    /**
     * All nine named values and then the map entries go, in this order, into the query string of a
     * POST whose body is empty. A null among them is omitted rather than sent empty, so the set of
     * keys changes with the input.
     */
    @POST("register_verimatrix_challenge/")
    Call<byte[]> registerVerimatrixChallenge(@Query("verimatrix_id") Object verimatrixId, @Query("seed") Object seed, @Query("size") Object size, @Query("count") Object count, @Query("valid_thru") Object validThru, @Query("param5") Object param5, @Query("sign") Object sign, @Query("seed2") Object seed2, @Query("password") Object password, @QueryMap Map<String, ?> params9);

    /**
     * Any parameters come from the map alone, and the request is a POST with an empty body.
     */
    @POST("register_verimatrix_token/")
    Call<byte[]> registerVerimatrixToken(@QueryMap Map<String, ?> params0);
}
