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
 * Mobile API endpoints of Notifications; every answer is the raw body that the requesters parse.
 * Common parameters (app version, session, partner id ...) travel in the parameter maps.
 */
@BaseUrl(url = "https://api.valvonex.ru/mobileapi/")
public interface NotificationsApi {

    @GET("notifications_count/")
    Call<byte[]> getNotificationsCount(@Query("notification_send_type_id") Object notificationSendTypeId, @QueryMap Map<String, ?> params1);

    @GET("pull_notifications/")
    Call<byte[]> getPullNotifications(@Query("notification_type") Object notificationType, @Query("unread_only") Object unreadOnly, @QueryMap Map<String, ?> params2);

    @POST("super_vpk/")
    Call<byte[]> getSuperVpk(@Body RequestBody body, @QueryMap Map<String, ?> params1);

    @POST("read_notifications/")
    Call<byte[]> readNotifications(@Query("notification_send_type_id") Object notificationSendTypeId, @Query("ids") Object ids, @QueryMap Map<String, ?> params2);

    @POST("read_super_vpk/")
    Call<byte[]> readSuperVpk(@Body RequestBody body, @QueryMap Map<String, ?> params1);
}
