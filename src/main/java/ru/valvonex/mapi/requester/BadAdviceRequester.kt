/*
 * Checks, adds and deletes a content item in the user's bad-advice list through the mobile API.
 * The video or compilation endpoint is chosen by the isVideo flag. The check is a blocking GET
 * wrapped in an Observable on the io scheduler, which yields a success or server-error
 * RequestResult. Add and delete are POST requests handed to IviHttpRequester without caching.
 */
package ru.valvonex.mapi.requester

import io.reactivex.rxjava3.core.Observable

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.MapiUrls
import ru.valvonex.mapi.Requester
import ru.valvonex.mapi.RxUtils
import ru.valvonex.mapi.request.MapiSimplePostRequest
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.mapi.result.SuccessResult
import ru.valvonex.mapi.result.error.ServerAnswerError
import ru.valvonex.model.api.RequestBuilder
import ru.valvonex.utils.Tracer

object BadAdviceRequester {

    /**
     * The boxed java.lang.Boolean class is passed as the target type. If parsing yields null, the
     * result becomes a ServerAnswerError instead of a SuccessResult, so callers receive a result
     * object rather than an exception for a bad answer.
     */
    private fun checkIsInBadAdviceRequest(
        isVideo: Boolean,
        appVersion: Int,
        contentId: Int
    ): RequestResult<Boolean> =
        IviHttpRequester
            .getResponseObject(
                IviHttpRequester.requestGetStream(
                    RequestBuilder(
                        buildUrl(isVideo, "user_bad_advice/v7/check"),
                        Requester.getDefaultParamSetters(appVersion)
                    )
                        .putParam("id", contentId)
                ),
                Boolean::class.javaObjectType,
                null
            )
            ?.let { SuccessResult(it) }
            ?: ServerAnswerError<Boolean>("checkIsInBadAdvice")

    private fun logCheckIsInBadAdviceError(throwable: Throwable) {
        Tracer.logCallStack("error inside checkIsInBadAdvice")
    }

    /**
     * For example, isVideo true with "user_bad_advice/v7/check" gives the video base URL followed
     * by that path.
     */
    private fun buildUrl(isVideo: Boolean, method: String): String =
            (if (isVideo) "https://api.streaming-service.example/mobileapi/video/" else "https://api.streaming-service.example/mobileapi/compilation/") + method

    /**
     * The request runs inside fromCallable when subscribed, so no network work happens at call
     * time. doOnError only logs, and the error still reaches the subscriber.
     */
    @JvmStatic
    fun checkIsInBadAdvice(appVersion: Int, contentId: Int, isVideo: Boolean): Observable<RequestResult<Boolean>> =
        Observable
            .fromCallable { checkIsInBadAdviceRequest(isVideo, appVersion, contentId) }
            .doOnError { logCheckIsInBadAdviceError(it) }
            .subscribeOn(RxUtils.io())

    /**
     * The add path comes from the MapiUrls constant, while the check and delete paths are written
     * inline.
     */
    @JvmStatic
    fun addToBadAdviceList(appVersion: Int, contentId: Int, isVideo: Boolean): Observable<out Any> =
        IviHttpRequester.getWithRxNoCache(MapiSimplePostRequest(
            RequestBuilder(
                buildUrl(isVideo, MapiUrls.ADD_TO_BAD_ADVICE),
                Requester.getDefaultParamSetters(appVersion)
            )
                .putParam("id", contentId)))

    @JvmStatic
    fun deleteFromBadAdviceList(appVersion: Int, contentId: Int, isVideo: Boolean): Observable<out Any> =
            IviHttpRequester.getWithRxNoCache(MapiSimplePostRequest(
                    RequestBuilder(
                            buildUrl(isVideo, "user_bad_advice/v7/delete"),
                            Requester.getDefaultParamSetters(appVersion)
                    )
                            .putParam("id", contentId)))
}
