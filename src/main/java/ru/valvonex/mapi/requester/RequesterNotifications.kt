/*
 * Sends notification and overlay requests through one NotificationsApi service, and every method
 * except readNotifications returns an Observable from IviHttpRequester.getWithRxNoCache. The query
 * methods pass their values straight to the service. The two overlay methods first serialize a
 * GetSuperVpk or ReadSuperVpk object with Jsoner into a JSON body using the shared UTF-8 media
 * type. readNotifications instead runs its call through ThreadUtils.runOnWorker and only logs the
 * outcome, so callers get no result or error back. Every request wrapper here is built with false
 * as its last argument.
 */
package ru.valvonex.mapi.requester

import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ru.valvonex.logging.L
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.service.NotificationsApi
import ru.valvonex.mapping.Jsoner
import ru.valvonex.models.SuperVpkOverlay
import ru.valvonex.models.kotlinmodels.GetSuperVpk
import ru.valvonex.models.kotlinmodels.ReadSuperVpk
import ru.valvonex.models.notifications.Notification
import ru.valvonex.models.notifications.NotificationsCount
import ru.valvonex.models.popupnotification.PopupNotification
import ru.valvonex.tools.cache.ICacheManager
import ru.valvonex.utils.ThreadUtils

object RequesterNotifications {
    private val mNotificationsApi = RetrofitServiceGenerator.createRetrofitService(NotificationsApi::class.java)
    /**
     * Parsed once and shared by both body-building methods.
     */
    private val mediaType = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    fun getNotificationsCountRx(appVersion: Int, notificationSendTypeId: Int): Observable<*> {
        val call = mNotificationsApi.getNotificationsCount(notificationSendTypeId, DefaultParams(appVersion))
        // No cache manager is supplied for the count, so the wrapper gets null.
        return IviHttpRequester.getWithRxNoCache(MapiRetrofitRequest(call, null, NotificationsCount::class.java, false))
    }

    @JvmStatic
    fun getPopupNotificationsRx(appVersion: Int, notificationType: Int, unreadOnly: Boolean): Observable<*> {
        val call = mNotificationsApi.getPullNotifications(notificationType, unreadOnly, DefaultParams(appVersion))
        return IviHttpRequester.getWithRxNoCache(
            MapiRetrofitArrayRequest(call, null, PopupNotification::class.java, false))
    }

    @JvmStatic
    fun getPullNotificationsRx(appVersion: Int, notificationType: Int, cacheManager: ICacheManager?): Observable<*> {
        // Uses the same endpoint as getPopupNotificationsRx but sends null for the unread flag
        // and, unlike it, forwards the caller's cache manager.
        val call = mNotificationsApi.getPullNotifications(notificationType, null, DefaultParams(appVersion))
        return IviHttpRequester.getWithRxNoCache(MapiRetrofitArrayRequest(call, cacheManager, Notification::class.java, false))
    }

    @JvmStatic
    fun getSuperVpkRx(appVersion: Int, pageType: String, launchCount: Long, cacheManager: ICacheManager?): Observable<*> {
        // launchCount and pageType fill the request object field by field before it is turned into
        // JSON.
        val getSuperVpk = GetSuperVpk()
        getSuperVpk.launch_number = launchCount
        getSuperVpk.page_type = pageType
        val body = Jsoner.toString(getSuperVpk).toRequestBody(mediaType)
        val call = mNotificationsApi.getSuperVpk(body, DefaultParams(appVersion))

        return IviHttpRequester.getWithRxNoCache(MapiRetrofitRequest(call, cacheManager, SuperVpkOverlay::class.java, false))
    }

    @JvmStatic
    fun readNotifications(appVersion: Int, notificationSendTypeId: Int, ids: Array<String?>?) {
        // ids may be null and is passed on unchanged. A failure is logged via L.e and not
        // rethrown, and a success only logs the response.
        ThreadUtils.runOnWorker { // blocking request
            val call = mNotificationsApi.readNotifications(notificationSendTypeId, ids, DefaultParams(appVersion))
            try {
                L.d(call.execute())
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    @JvmStatic
    fun readSuperVpkRx(
        appVersion: Int,
        ruleId: Int,
        status: String,
        cacheManager: ICacheManager?
    ): Observable<*> {
        // Same body pattern as getSuperVpkRx, and the reply is again parsed as SuperVpkOverlay;
        // RequesterNotificationsFlow.readSuperVpk repeats this for Flow callers.
        val readSuperVpk = ReadSuperVpk()
        readSuperVpk.rule_id = ruleId
        readSuperVpk.status = status
        val body = Jsoner.toString(readSuperVpk).toRequestBody(mediaType)
        val call = mNotificationsApi.readSuperVpk(body, DefaultParams(appVersion))

        return IviHttpRequester.getWithRxNoCache(MapiRetrofitRequest(call, cacheManager, SuperVpkOverlay::class.java, false))
    }
}
