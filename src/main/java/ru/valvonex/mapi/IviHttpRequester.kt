/*
 * Runs HTTP requests to the API and turns their answers into result objects or error reports, in
 * two styles. The Rx side wraps Request objects: getWithRx emits a memory-cache or disk-cache item
 * first and then, when its flag allows, either a server result that fromServer saves back to cache
 * or a bare NotModifiedResult while the cached value is still useful; captcha errors are retried
 * after the blacklist provider returns a token. The blocking side builds GET and POST calls from a
 * RequestBuilder and runs them on a shared worker pool with a five-minute wait. It reports
 * failures to an ErrorListener as MapiError codes and schedules an AppLog entry. The parsing
 * helpers read a result or an ErrorObject from ResponseData and pass any error to the checker
 * installed by setSessionChecker, while the captcha token, checker, provider and request counter
 * are process-wide shared state.
 */
package ru.valvonex.mapi

import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray

import androidx.core.util.Pair

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import ru.valvonex.logging.L
import ru.valvonex.logging.applog.AppLogger
import ru.valvonex.mapi.RequestRetrier.ErrorListener
import ru.valvonex.mapi.exception.CaptchaException
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.request.MapiRetrofitSimplePostRequest
import ru.valvonex.mapi.request.Request
import retrofit2.Call
import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.tools.cache.ICacheManager
import ru.valvonex.mapi.result.NotModifiedResult
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.mapi.result.SuccessResult
import ru.valvonex.mapi.result.cache.CachedResult
import ru.valvonex.mapi.result.cache.ExpiredCachedResult
import ru.valvonex.mapi.result.cache.ExpiredMemCachedResult
import ru.valvonex.mapi.result.cache.MemCachedResult
import ru.valvonex.mapi.result.error.NotInCacheError
import ru.valvonex.mapi.result.error.ServerAnswerError
import ru.valvonex.mapi.verimatrix.VerimatrixUtils
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.model.api.RequestBuilder
import ru.valvonex.models.AppLog
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.tools.ICache
import ru.valvonex.utils.Assert
import ru.valvonex.utils.DeviceUtils
import ru.valvonex.utils.ExceptionsUtils
import ru.valvonex.utils.IoUtils
import ru.valvonex.utils.NetworkUtils
import ru.valvonex.utils.NoTraceError
import ru.valvonex.utils.ThreadUtils
import ru.valvonex.utils.Tracer
import ru.valvonex.utils.translator.TranslatorUtils

object IviHttpRequester {

    private const val LOG_TAG_URL_GET = "requester GET url: "
    private const val LOG_TAG_GET_RESULT = "requester GET Result: "

    private const val LOG_TAG_URL_POST = "requester POST url: "
    private const val LOG_TAG_POST_RESULT = "requester POST Result: "
    private const val LOG_TAG_POST_CODE = "post code "

    private const val CACHE_CONTROL_HEADER_RESPONSE = "Cache-Control"
    private const val CONTENT_ENCODING = "content-encoding"
    private const val ETAG_HEADER_REQUEST = "If-None-Match"
    private const val ETAG_HEADER_RESPONSE = "ETag"
    private const val RESPONSE_SERVER_DOES_NOT_RESPOND = "Server does not respond"

    const val APPLICATION_JSON = "application/json"
    const val APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded"

    /**
     * Counts requests in flight on the pool: each GET and POST callable increments it on entry and
     * decrements it in finally, and a value above 300 triggers a warning log.
     */
    @JvmField
    val REQUESTS_COUNTER = AtomicInteger(0)
    /**
     * Blocking GET and POST callables run on this pool while the calling thread waits on the
     * returned Future.
     */
    private val NET_REQUESTS_POOL: ExecutorService = ThreadUtils.getUnboundWorkerPool()

    /**
     * Upper bound for Future.get on one blocking GET or POST; when it runs out, the
     * TimeoutException lands in the generic catch and null is returned.
     */
    private const val RESPONSE_GET_DATA_TIMEOUT_MINUTES = 5

    /**
     * Solves captchas for handleException; while it is null, a CaptchaException ends the Rx stream
     * with an error.
     */
    @Volatile
    @JvmField
    var sBlacklistProvider: Requester.BlacklistProvider? = null

    /**
     * When non-empty, applyGRecaptchaToken adds it as the grecaptcha parameter to every blocking
     * GET and POST sent from here.
     */
    @Volatile
    @JvmField
    var sCaptchaToken: String? = null

    /**
     * Lazily built lookup from numeric error code to MapiError; it is volatile so the
     * double-checked initialisation in getMapiError publishes a fully filled array.
     */
    @Volatile
    private var sMapiErrors: SparseArray<RequestRetrier.MapiError>? = null
    private val MAPI_ERRORS_LOCK = Any()
    /**
     * Set through setSessionChecker; checkErrors does nothing while it is null.
     */
    private var sChecker: MapiErrorChecker? = null

    /**
     * Base URLs with this prefix have their GET response text put into the AppLog even when debug
     * logging is off.
     */
    private const val BILLING_PREFIX = "billing/v"

    /**
     * A UUID string has 32 hex digits once its 4 dashes are removed; the first 27 are kept,
     * uppercased, fixed for the life of the process.
     */
    private val GUID = UUID.randomUUID().toString().uppercase().replace("-", "").substring(0, 27)

    /**
     * Reads the disk cache off the main thread: null becomes NotInCacheError, and a value becomes
     * CachedResult while still useful or ExpiredCachedResult otherwise. Any exception is traced
     * and turned into NotInCacheError, so this observable emits exactly one item on the io
     * scheduler and never fails.
     */
    @JvmStatic
    fun <Result> fromCache(request: Request<Result>): Observable<Any> {
        return Observable.fromCallable<Any> {
            Assert.assertFalse(Looper.myLooper() === ThreadUtils.getMainLooper()) //Нельзя читать из кэша в UI потоке
            val result = request.fromCache() ?: return@fromCallable NotInCacheError<Any>()
            return@fromCallable if (request.isCacheUseful)
                CachedResult(result)
            else
                ExpiredCachedResult(result)
        }.doOnError { Tracer.logCallStack("error inside fromCache") }
            .onErrorReturn { NotInCacheError<Any>() }
            .subscribeOn(RxUtils.io())
    }

    /**
     * Goes through fromServerNoCache with dropUserOnSessionError true, so it keeps captcha retry
     * and drops NotModifiedResult. It then saves each result whose notEmpty() is true to the cache
     * as a side effect, before passing the result on unchanged.
     */
    @JvmStatic
    fun <Result> fromServer(request: Request<Result>): Observable<Any> {
        return fromServerNoCache(request, true)
            .doOnNext { result ->
                @Suppress("UNCHECKED_CAST")
                val requestResult = result as RequestResult<Result>
                if (requestResult.notEmpty()) {
                    request.saveToCache(requestResult.get())
                }
            }
            .doOnError { Tracer.logCallStack("error inside fromServer") }
    }

    /**
     * A variant without captcha retry, caching or the not-modified filter. The outcome depends
     * only on mErrorObject being null, so a null data value still yields SuccessResult.
     */
    @JvmStatic
    fun <Result> fromServerDomru(request: Request<Result>): Observable<Any> {
        return Observable.fromCallable<Any> {
            Assert.assertFalse(ThreadUtils.isOnMainThread())

            val errorContainer = RequestRetrier.MapiErrorContainer()
            val data = request.doRequest(errorContainer)
            if (errorContainer.mErrorObject == null) {
                return@fromCallable SuccessResult(data)
            } else {
                return@fromCallable ServerAnswerError<Any>(errorContainer)
            }
        }.subscribeOn(RxUtils.io())
            .doOnError { Tracer.logCallStack("error inside fromServer") }
    }

    /**
     * Runs request.doRequest on io with a fresh MapiErrorContainer and maps the outcome.
     * NOT_MODIFIED becomes NotModifiedResult, which the filter below removes, so the stream
     * completes empty. A captcha code or a user-banned-captcha error object throws
     * CaptchaException for retryWhen. Otherwise, data without an error gives SuccessResult and
     * anything else gives ServerAnswerError.
     */
    private fun <Result> fromServerNoCache(request: Request<Result>, dropUserOnSessionError: Boolean): Observable<Any> {
        // Keeps the caller's stack trace for error messages
        val assertError = Error()
        return Observable
            .fromCallable<Any> {
                Assert.assertFalse(ThreadUtils.isOnMainThread())
                val errorContainer = RequestRetrier.MapiErrorContainer().setDropUserOnSessionError(dropUserOnSessionError)
                val data = request.doRequest(errorContainer)
                if (errorContainer.errorCode == RequestRetrier.MapiError.NOT_MODIFIED) {
                    return@fromCallable NotModifiedResult<Any>()
                } else if (errorContainer.errorCode == RequestRetrier.MapiError.CAPTCHA ||
                    (errorContainer.errorObject != null && errorContainer.errorObject.code == RequestRetrier.MapiError.USER_BANNED_CAPTCHA.ErrorCode)) {
                    // This is thrown rather than returned so that retryWhen sees it; when the
                    // handler emits a token, the callable runs again from the start with a new
                    // container.
                    throw CaptchaException(errorContainer, request.isPivi)
                }
                val hasError = errorContainer.mErrorObject != null
                val dataNotNull = data != null
                if (hasError) {
                    val errorObject = errorContainer.mErrorObject
                    // Appends the stack trace of assertError, which was created where the
                    // observable was built, so the message shows that site rather than the io
                    // thread.
                    errorObject.message = errorObject.message + " Caller: " + ExceptionsUtils.getStackTrace(
                        assertError
                    )
                }

                // Both conditions are needed: data together with an error, and no error with null
                // data, both become ServerAnswerError.
                if (!hasError && dataNotNull) {
                    return@fromCallable SuccessResult<Any?>(data)
                } else {
                    return@fromCallable ServerAnswerError<Any>(errorContainer)
                }
            }
            .retryWhen { exceptionObservable -> handleException(exceptionObservable) }
            .subscribeOn(RxUtils.io())
            .filter { result ->
                if (result is NotModifiedResult<*>) {
                    // nothing to do
                    return@filter false
                } else {
                    return@filter true
                }
            }
            .doOnError { Tracer.logCallStack("error inside fromServer") }
    }

    @JvmStatic
    fun <Result> getWithRx(request: Request<Result>): Observable<Any> {
        return getWithRx(request, false)
    }

    /**
     * Picks the first source: a memory-cache hit is emitted at once as MemCachedResult or
     * ExpiredMemCachedResult, otherwise fromCache reads the disk cache. Unless
     * dropUserOnSessionError is set, concatWith appends a second source that starts after the
     * cache item: a bare NotModifiedResult when the cache is still useful, else fromServer.
     * Example: a memory hit with isCacheUseful false emits ExpiredMemCachedResult, then the server
     * result. With dropUserOnSessionError true, only the cache item is emitted.
     */
    @JvmStatic
    fun <Result> getWithRx(request: Request<Result>, dropUserOnSessionError: Boolean): Observable<Any> {
        val memCacheResult = request.fromMemCache()
        var observable: Observable<Any>? = if (memCacheResult == null) {
            fromCache(request)
        } else {
            Observable.just<Any>(if (request.isCacheUseful) MemCachedResult(memCacheResult) else ExpiredMemCachedResult(
                memCacheResult
            ))
        }
        if (!dropUserOnSessionError) {
            val server = if (request.isCacheUseful && observable != null) Observable.just<Any>(
                NotModifiedResult<Any>()
            ) else fromServer(request)
            observable = if (observable == null) server else observable.concatWith(server)
        }
        return observable!!.doOnError { it.printStackTrace() }
    }

    /** A POST whose answer is only checked for success; never cached. */
    @JvmStatic
    fun postRequestRx(call: Call<ByteArray>): Observable<Any> {
        return getWithRxNoCache(MapiRetrofitSimplePostRequest(call))
    }

    /** A single object of resultClass, read through the cache manager when one is given. */
    @JvmStatic
    fun <T> postRequestRx(call: Call<ByteArray>, cacheManager: ICacheManager?, resultClass: Class<T>): Observable<Any> {
        // Goes through getWithRx, so a cache item is emitted before any server item.
        return getWithRx(MapiRetrofitRequest(call, cacheManager, resultClass))
    }

    /** An array answer of resultClass, read through the cache manager when one is given. */
    @JvmStatic
    fun <T : BaseValue> getArrayRx(call: Call<ByteArray>, cacheManager: ICacheManager?, resultClass: Class<T>): Observable<Any> {
        return getWithRx(MapiRetrofitArrayRequest(call, cacheManager, resultClass))
    }

    /**
     * Defaults dropUserOnSessionError to true, while getWithRx(request) defaults it to false.
     */
    @JvmStatic
    fun <Result> getWithRxNoCache(request: Request<Result>): Observable<Any> {
        return getWithRxNoCache(request, true)
    }

    /**
     * Server-only path whose results are delivered on the computation scheduler; NotModifiedResult
     * never reaches the subscriber because fromServerNoCache filters it out.
     */
    @JvmStatic
    fun <Result> getWithRxNoCache(request: Request<Result>, dropUserOnSessionError: Boolean): Observable<Any> {
        return fromServerNoCache(request, dropUserOnSessionError)
            .doOnError { it.printStackTrace() }
            .observeOn(RxUtils.computation())
    }

    @JvmStatic
    @JvmOverloads
    fun loadUrl(url: String?, timeOutMs: Int = 30000, listener: RequestFinishedListener? = null) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        NetworkUtils.handleConnection(url!!, timeOutMs.toLong(), NetworkUtils.ConnectionHandler { response ->
            listener?.onRequestFinished(false)
            IoUtils.readFake(response.body!!.byteStream(), true)
            null
        }, object : NetworkUtils.ResponseHandler {
            override fun handleResponseCode(code: Int) {
                listener?.onRequestFinished(true)
            }

            override fun handleException(e: Exception) {
                listener?.onRequestFinished(true)
            }
        })
    }

    /**
     * Blocking GET parsed as a wrapped array, with no error listener.
     */
    @JvmStatic
    @Deprecated("")
    fun <T> requestTypedArray(
        jsonRequest: RequestBuilder,
        clazz: Class<T>
    ): Array<T>? {
        return requestTypedArray(jsonRequest, clazz, null)
    }

    @JvmStatic
    fun requestGetStream(jsonRequest: RequestBuilder): ResponseData? {
        return requestGetStream(jsonRequest, null)
    }

    /**
     * Sets the content type explicitly, so requestPost keeps it instead of applying the
     * form-urlencoded default.
     */
    @JvmStatic
    fun requestPost(url: String?, postData: String?, contentType: String): ResponseData? {
        return requestPost(RequestBuilder(url).setBody(postData).setContentType(contentType))
    }

    /**
     * Blocking GET: adds the captcha token, runs getResponseDataGet, and schedules an AppLog with
     * the secured URL only when data came back. The response text goes into the log only for
     * billing URLs or with debug logging on, and it is printed only with debug logging. A failed
     * request returns null and is reported only through the listener and the error log.
     */
    @JvmStatic
    fun requestGetStream(jsonRequest: RequestBuilder, listener: ErrorListener?): ResponseData? {
        applyGRecaptchaToken(jsonRequest)
        val url = jsonRequest.url
        L.d(LOG_TAG_URL_GET, jsonRequest.eTag, url)
        val log = AppLog()
        val responseData = getResponseDataGet(jsonRequest, listener, log)
        if (responseData != null) {
            L.scheduleLog {
                log.setRequestType("mapi")
                log.setHttpMethod("GET")
                log.setRequestUrl(jsonRequest.baseUrl)
                log.setParams(RequesterQueryHider.getSecureUrl(url))
                val responseMessageNeeded = isNeedLogResponse(jsonRequest.baseUrl) && responseData.data != null
                if (responseMessageNeeded) {
                    val response = String(responseData.data!!)
                    log.setResponseMessage(response)
                    if (L.isLoging) {
                        L.d(LOG_TAG_GET_RESULT, url, "\n", response)
                    }
                }
                AppLogger.getInstance().log(log)
            }
        }
        return responseData
    }

    @JvmStatic
    fun requestPost(jsonRequest: RequestBuilder): ResponseData? {
        return requestPost(jsonRequest, null)
    }

    @Deprecated("")
    private fun <T> requestTypedArray(
        jsonRequest: RequestBuilder,
        clazz: Class<T>,
        listener: ErrorListener?
    ): Array<T>? {
        return getResponseArray(requestGetStream(jsonRequest), clazz, listener)
    }

    /**
     * Blocking POST. Unlike GET, the AppLog is scheduled whether or not data came back, with the
     * params masked by RequesterQueryHider. When getResponseDataPost returns null after an
     * exception or timeout, a ResponseData carrying the elapsed time as text is returned instead,
     * so callers never get null from here.
     */
    @JvmStatic
    fun requestPost(jsonRequest: RequestBuilder, listener: ErrorListener?): ResponseData? {
        if (jsonRequest.contentType == null) {
            jsonRequest.setContentType(APPLICATION_X_WWW_FORM_URLENCODED)
        }
        applyGRecaptchaToken(jsonRequest)
        val url = jsonRequest.url
        val postData = jsonRequest.body
        val log = AppLog()
        val startMs = System.currentTimeMillis()
        val responseData = getResponseDataPost(jsonRequest, listener, log)
        L.scheduleLog {
            val secureParams = RequesterQueryHider.getSecureParams(url, postData)
            L.d(
                LOG_TAG_URL_POST,
                url,
                TranslatorUtils.unescapeJava(
                    secureParams
                )
            )
            log.setRequestType("mapi")
            log.setHttpMethod("POST")
            log.setRequestUrl(url)
            log.setParams(secureParams)
            AppLogger.getInstance().log(log)
        }

        // Example: a request that fails after 1200 ms returns ResponseData with the text "null,
        // time=1200" and the url.
        return responseData ?: ResponseData(
            "null,  time=" + (System.currentTimeMillis() - startMs),
            url
        )
    }

    /**
     * Cache-aside read. With hasCache, a cached array is returned without a network call; on a
     * miss, the array fetched from the network is handed to saveDataArrayToCache. With hasCache
     * false, the cache is not touched.
     */
    @JvmStatic
    @Deprecated("")
    fun <T> requestTypedArray(
        jsonRequest: RequestBuilder,
        hasCache: Boolean,
        cache: ICache?,
        clazz: Class<T>
    ): Array<T>? {
        var array = if (hasCache) CacheUtils.getDataArrayFromCache(jsonRequest, cache, clazz, false) else null
        if (array == null) {
            array = requestTypedArray(jsonRequest, clazz)
            if (hasCache) {
                CacheUtils.saveDataArrayToCache(jsonRequest, array, cache, clazz)
            }
        }
        return array
    }

    @Deprecated("")
    private fun <T> getResponseArray(data: ResponseData?, clazz: Class<T>, listener: ErrorListener?): Array<T>? {
        // Assumes a wrapped answer.
        return getResponseArray(data, clazz, listener, true)
    }

    /**
     * isWrapped selects readResultArrayOrError, otherwise readArrayOrError; both give a pair of
     * data and ErrorObject. An error present goes to checkErrors, yet pair.first is still
     * returned. Any throwable from reading or checking goes to Assert.fail, and the method returns
     * null.
     */
    @JvmStatic
    fun <T> getResponseArray(
        responceData: ResponseData?,
        clazz: Class<T>,
        listener: ErrorListener?,
        isWrapped: Boolean
    ): Array<T>? {
        try {
            val pair = if (isWrapped)
                JacksonJsoner.readResultArrayOrError(responceData, clazz, ErrorObject::class.java)
            else
                JacksonJsoner.readArrayOrError(responceData, clazz, ErrorObject::class.java)
            if (pair.second != null) {
                checkErrors(pair.second!!, responceData!!.url, listener)
            }
            return pair.first
        } catch (ex: Throwable) {
            Assert.fail(ex)
        }
        return null
    }

    /**
     * Changes the builder in place; with a null or empty token the builder is left as it was.
     */
    @JvmStatic
    fun applyGRecaptchaToken(jsonRequest: RequestBuilder) {
        if (!TextUtils.isEmpty(sCaptchaToken)) {
            jsonRequest.putParam("grecaptcha", sCaptchaToken)
        }
    }

    /**
     * The only result string that isResponseResultOk treats as success.
     */
    private const val OK = "ok"

    /**
     * The listener is passed only to the parsing step, because requestPost(jsonRequest) runs with
     * a null listener; transport errors therefore do not reach it. requestPost never returns null,
     * so the non-null assertion holds.
     */
    @JvmStatic
    fun requestPostObject(jsonRequest: RequestBuilder, listener: ErrorListener?): Boolean {
        val responce = requestPost(jsonRequest)
        return isResponseResultOk(responce!!, jsonRequest.baseUrl, listener)
    }

    /**
     * Returns true only for a result equal to "ok". An error object goes to checkErrors. A missing
     * result with no error object is reported to the listener as a "result is null" ErrorObject
     * with a null MapiError. A failure in parsing or checking goes to Assert.fail and returns
     * false.
     */
    @JvmStatic
    fun isResponseResultOk(responceData: ResponseData?, url: String?, listener: ErrorListener?): Boolean {
        val pair: Pair<String, ErrorObject?>
        try {
            pair = JacksonJsoner.readResultObjectOrError(responceData, String::class.java, ErrorObject::class.java)
        } catch (ex: Throwable) {
            Assert.fail(ex)
            return false
        }
        val result = pair.first
        try {
            if (pair.second != null) {
                checkErrors(pair.second!!, url, listener)
            } else if (result == null && listener != null) {
                listener.onError(null, ErrorObject("result is null"))
            }
            return OK == result
        } catch (ex: Throwable) {
            Assert.fail(ex)
            return false
        }
    }

    /**
     * Defaults isWrapped to true.
     */
    @JvmStatic
    fun <T> getResponseObject(data: ResponseData?, clazz: Class<T>, listener: ErrorListener?): T? {
        return getResponseObject(data, clazz, listener, true)
    }

    /**
     * Same scheme as getResponseArray for a single object; here a null responceData passes a null
     * url to checkErrors instead of throwing.
     */
    @JvmStatic
    fun <T> getResponseObject(
        responceData: ResponseData?,
        clazz: Class<T>,
        listener: ErrorListener?,
        isWrapped: Boolean
    ): T? {
        try {
            val pair = if (isWrapped) JacksonJsoner.readResultObjectOrError(
                responceData,
                clazz,
                ErrorObject::class.java
            ) else JacksonJsoner.readObjectOrError(responceData, clazz, ErrorObject::class.java)
            if (pair.second != null) {
                checkErrors(pair.second!!, responceData?.url, listener)
            }
            return pair.first
        } catch (ex: Throwable) {
            Assert.fail(ex)
        }
        return null
    }

    /**
     * Delegates to the installed MapiErrorChecker; when there is no checker or the error is null,
     * nothing happens and the error goes unreported.
     */
    @JvmStatic
    fun checkErrors(pair: ErrorObject?, url: String?, listener: ErrorListener?) {
        val checker = sChecker
        if (checker != null && pair != null) {
            checker.check(
                pair,
                url,
                listener
            )
        }
    }

    /**
     * Device model and the first five characters of the Verimatrix device id, joined by an
     * underscore; substring throws if that id is shorter than five characters.
     */
    @JvmStatic
    @Deprecated("")
    fun getDeviceId(): String {
        return DeviceUtils.getDeviceModel() + "_" + VerimatrixUtils.getDeviceId().substring(
            0,
            5
        )
    }

    /**
     * Same as getResponseObject, but reads with JacksonJsoner.readDomRuObjectOrError.
     */
    @JvmStatic
    fun <T> getDomRuResponseObject(data: ResponseData?, clazz: Class<T>, listener: ErrorListener?): T? {
        try {
            val pair = JacksonJsoner.readDomRuObjectOrError(data, clazz, ErrorObject::class.java)
            if (pair.second != null) {
                checkErrors(pair.second!!, data?.url, listener)
            }
            return pair.first
        } catch (ex: Throwable) {
            Assert.fail(ex)
        }
        return null
    }

    /**
     * Reads a wrapped answer only for its error part; the string result is discarded, and null
     * means no error or a parse failure.
     */
    @JvmStatic
    fun getErrorObject(data: ResponseData?): ErrorObject? {
        try {
            val pair = JacksonJsoner.readResultObjectOrError(data, String::class.java, ErrorObject::class.java)
            return pair.second
        } catch (ex: Throwable) {
            Assert.fail(ex)
        }
        return null
    }

    /**
     * For answers without the wrapper, reads the error directly; a parse failure gives null after
     * Assert.fail.
     */
    @JvmStatic
    fun getErrorObjectNotWrapped(data: ResponseData?): ErrorObject? {
        try {
            return JacksonJsoner.readError(data, ErrorObject::class.java)
        } catch (ex: Throwable) {
            Assert.fail(ex)
        }
        return null
    }

    /**
     * The retryWhen handler, which receives each upstream error. For a CaptchaException with a
     * provider installed, the provider is asked to solve it: each non-empty token it emits makes
     * retryWhen resubscribe and rerun the request, and an empty token rethrows the original
     * exception to end the stream. Without a provider, and for every other exception, the error is
     * passed on and the stream fails. The token is not stored by this method.
     */
    private fun handleException(exceptionObservable: Observable<Throwable>): ObservableSource<*> {
        return exceptionObservable
            .flatMap<Any> { exception ->
                if (exception is CaptchaException) {
                    return@flatMap if (sBlacklistProvider != null) sBlacklistProvider!!.solve(
                        exception.isPivi
                    )!!
                        .flatMap(
                            { token ->
                                if (TextUtils.isEmpty(token as CharSequence?)) {
                                    throw exception
                                }
                                Observable.just(token)
                            },
                            Integer.MAX_VALUE
                        ) else Observable.error<Any>(exception)
                }
                Observable.error<Any>(exception)
            }
    }

    /**
     * Runs the GET on NET_REQUESTS_POOL and blocks up to five minutes for it. The callable sends
     * If-None-Match when the builder has an ETag and reads the body, ETag and Cache-Control into
     * ResponseData. It reports non-200 codes to the listener but still returns the data.
     * Exceptions inside the callable are reported with the caller's stack trace and yield null;
     * interruption or timeout of the wait is reported from the outer catches.
     */
    private fun getResponseDataGet(jsonRequest: RequestBuilder, listener: ErrorListener?, log: AppLog): ResponseData? {
        // Keeps the caller's stack trace for error messages
        val assertError = Error()
        val url = jsonRequest.url
        try {
            return NET_REQUESTS_POOL
                .submit(
                    Callable {
                        val count = REQUESTS_COUNTER.incrementAndGet()
                        try {
                            val connTimeout = jsonRequest.connectionTimeoutMillis
                            val map: HashMap<String?, String?> = HashMap()
                            val eTag = jsonRequest.eTag
                            if (!TextUtils.isEmpty(eTag)) {
                                map[ETAG_HEADER_REQUEST] = eTag
                            }
                            val startTimeMs = System.currentTimeMillis()
                            // Single-element arrays let the handler lambdas set values that the
                            // callable reads afterwards; the code stays -1 if no handler sets it.
                            val respCodeHolder = intArrayOf(-1)
                            val errorHolder = arrayOfNulls<Exception>(1)
                            val responseData = NetworkUtils.handleConnection(
                                url,
                                connTimeout.toLong(),
                                map,
                                null,
                                NetworkUtils.ConnectionHandler { response ->
                                    respCodeHolder[0] = response.code
                                    response.header(CONTENT_ENCODING)
                                    ResponseData(
                                        IoUtils.readBytes(response.body!!.byteStream(), true),
                                        url,
                                        response.header(ETAG_HEADER_RESPONSE),
                                        response.header(CACHE_CONTROL_HEADER_RESPONSE)
                                    )
                                },
                                null,
                                object : NetworkUtils.ResponseHandler {
                                    override fun handleResponseCode(code: Int) {
                                        respCodeHolder[0] = code
                                    }

                                    override fun handleException(e: Exception) {
                                        errorHolder[0] = e
                                    }
                                },
                                null)
                            log.setRequestDate(startTimeMs)
                            // count includes this request, so the warning starts with the 301st
                            // concurrent request.
                            if (count > 300) {
                                L.l4("too many simultaneous requests ", count, url)
                            }
                            // An exception captured by the ResponseHandler is rethrown, so it
                            // reaches the catch below and is reported to the listener there.
                            errorHolder[0]?.let { throw it }
                            val code = respCodeHolder[0]
                            log.setResponseCode(code)
                            // Example: a 304 answer goes to the listener as NOT_MODIFIED with code
                            // 304, and a 500 or an unset -1 goes as SERVER_RESPONSE_ERROR; in
                            // every case responseData, possibly null, is still returned.
                            if (code != HttpURLConnection.HTTP_OK) {
                                L.d(code, url)
                                when (code) {
                                    HttpURLConnection.HTTP_NOT_MODIFIED -> listener?.onError(
                                        RequestRetrier.MapiError.NOT_MODIFIED,
                                        ErrorObject(HttpURLConnection.HTTP_NOT_MODIFIED.toString(), code)
                                    )
                                    else -> listener?.onError(
                                        RequestRetrier.MapiError.SERVER_RESPONSE_ERROR,
                                        ErrorObject(code.toString(), code)
                                    )
                                }
                            }
                            val endTimeMs = System.currentTimeMillis()
                            val elapsedTimeMs = endTimeMs - startTimeMs
                            log.setResponseTime(elapsedTimeMs)
                            return@Callable responseData
                        } catch (e: Exception) {
                            // Only the shrunk form of the url appears in the error log and in the
                            // ErrorObject message.
                            val secureUrl = RequesterQueryHider.shrink(url)
                            L.ee(
                                NoTraceError(
                                    secureUrl,
                                    e,
                                    emptyArray<StackTraceElement>()
                                )
                            )
                            listener?.onError(
                                getNetworkMapiError(e), ErrorObject(
                                    "error for request " + secureUrl + " "
                                            + e + " caller:" + ExceptionsUtils.getStackTrace(assertError)
                                )
                            )
                        } finally {
                            // Runs on every exit from the callable, so the counter stays balanced
                            // even when the request fails.
                            REQUESTS_COUNTER.decrementAndGet()
                        }
                        return@Callable null
                    }
                )?.get(RESPONSE_GET_DATA_TIMEOUT_MINUTES.toLong(), TimeUnit.MINUTES)
        } catch (e: InterruptedException) {
            val shrinkUrl = RequesterQueryHider.shrink(url)
            L.d("request interrupted $shrinkUrl $e")
            listener?.onError(
                RequestRetrier.MapiError.INTERRUPTED,
                ErrorObject(
                    "error for request " + shrinkUrl + " " + e
                )
            )
        } catch (e: Exception) {
            // Covers a TimeoutException from get and any other failure while submitting or
            // waiting. A timeout maps to ERROR_UNKNOWN in getNetworkMapiError because it is not
            // one of the socket exception types.
            val shrinkUrl = RequesterQueryHider.shrink(url)
            L.ee(NoTraceError(shrinkUrl, e, emptyArray<StackTraceElement>()))
            listener?.onError(
                getNetworkMapiError(e),
                ErrorObject("error for request $shrinkUrl $e")
            )
        }
        return null
    }

    /**
     * ConnectException is a subclass of SocketException, so it has to be tested before the
     * SocketException branch to map to FAILED_TO_CONNECT. Anything else, including exceptions that
     * only wrap these, gives ERROR_UNKNOWN.
     */
    @JvmStatic
    fun getNetworkMapiError(e: Throwable): RequestRetrier.MapiError {
        if (e is UnknownHostException || e is ConnectException) {
            return RequestRetrier.MapiError.FAILED_TO_CONNECT
        } else if (e is SocketTimeoutException) {
            return RequestRetrier.MapiError.SOCKET_TIMEOUT
        } else if (e is SocketException) {
            return RequestRetrier.MapiError.SOCKET_EXCEPTION
        }
        return RequestRetrier.MapiError.ERROR_UNKNOWN
    }

    /**
     * POST counterpart on the same pool with the same five-minute wait. Headers are set only when
     * the builder has an X-Auth-Token, and the Content-Type header is added together with it. The
     * body is sent as the bytes of postData, and the answer is read into responseHolder. The text
     * for logging comes from the body, or from the response message when the
     * ResponseMessageHandler is called.
     */
    private fun getResponseDataPost(jsonRequest: RequestBuilder, listener: ErrorListener?, log: AppLog): ResponseData? {
        val url = jsonRequest.url
        val postData = jsonRequest.body
        try {
            return NET_REQUESTS_POOL
                .submit(
                    Callable {
                        val count = REQUESTS_COUNTER.incrementAndGet()
                        try {
                            if (count > 300) {
                                L.l4("too many simultaneous requests ", count, url)
                            }
                            val headers = HashMap<String?, String?>()
                            if (jsonRequest.xAuthToken != null) {
                                headers["X-Auth-Token"] = jsonRequest.xAuthToken
                                headers["Content-Type"] = jsonRequest.contentType
                            }
                            val startTimeMs = System.currentTimeMillis()
                            val respCodeHolder = intArrayOf(-1)
                            val errorHolder = arrayOfNulls<Exception>(1)
                            val responseHolder = arrayOfNulls<ResponseData>(1)
                            val logOutput = arrayOf("")
                            NetworkUtils.handleConnection(
                                url,
                                headers,
                                object : NetworkUtils.OutputHandler {
                                    override fun getOutputBytes(): ByteArray = postData!!.toByteArray()
                                },
                                NetworkUtils.ConnectionHandler { response ->
                                    respCodeHolder[0] = response.code
                                    response.header(CONTENT_ENCODING)
                                    val bytes = IoUtils.readBytes(response.body!!.byteStream(), true)
                                    responseHolder[0] = ResponseData(bytes, url)
                                    if (bytes != null) {
                                        logOutput[0] = String(bytes)
                                    }
                                    null
                                },
                                object : NetworkUtils.ResponseHandler {
                                    override fun handleResponseCode(code: Int) {
                                        respCodeHolder[0] = code
                                    }

                                    override fun handleException(e: Exception) {
                                        errorHolder[0] = e
                                    }
                                },
                                object : NetworkUtils.ResponseMessageHandler {
                                    override fun handleResponseMessage(responseMessage: String) {
                                        logOutput[0] = responseMessage
                                    }
                                })
                            if (null != errorHolder[0]) {
                                listener?.onError(
                                    getNetworkMapiError(
                                        errorHolder[0]!!
                                    ),
                                    ErrorObject(
                                        errorHolder[0]!!.message,
                                        "Ошибка соединения"
                                    )
                                )
                                // Wrapped in RuntimeException so it leaves the callable; get then
                                // throws ExecutionException, which the generic catch below only
                                // logs, and null is returned.
                                throw RuntimeException(errorHolder[0])
                            }
                            val code = respCodeHolder[0]
                            if (code != HttpURLConnection.HTTP_OK) {
                                listener?.onError(
                                    RequestRetrier.MapiError.SERVER_RESPONSE_ERROR,
                                    ErrorObject(code.toString(), code)
                                )
                            }
                            val endTimeMs = System.currentTimeMillis()
                            val elapsedTimeMs = endTimeMs - startTimeMs
                            val respCode = code
                            // The AppLog fields are filled in a scheduled task, and the response
                            // text is masked with RequesterQueryHider.getSecureJsonString first.
                            L.scheduleLog(Runnable {
                                log.setRequestDate(startTimeMs)
                                log.setResponseCode(respCode)
                                log.setResponseMessage(RequesterQueryHider.getSecureJsonString(logOutput[0]))
                                log.setResponseTime(elapsedTimeMs)
                            })
                            if (L.isLoging) {
                                L.scheduleLog(Runnable {
                                    if (respCode != HttpURLConnection.HTTP_OK) {
                                        L.d(LOG_TAG_POST_CODE, url, respCode)
                                    }
                                    L.d(
                                        LOG_TAG_POST_RESULT,
                                        url, "\n", logOutput[0]
                                    )
                                })
                            }
                            // Example: code 502 with no body after 800 ms returns a ResponseData
                            // whose text ends in " respCode=502 time=800".
                            return@Callable responseHolder[0] ?: ResponseData(
                                logOutput[0] + " respCode=" + respCode + " time=" + elapsedTimeMs,
                                url
                            )
                        } finally {
                            REQUESTS_COUNTER.decrementAndGet()
                        }
                    }
                )!!
                .get(RESPONSE_GET_DATA_TIMEOUT_MINUTES.toLong(), TimeUnit.MINUTES)
        } catch (e: InterruptedException) {
            // Interruption and every other failure, including a rethrown connection error and a
            // timeout, are only logged here; the listener hears only of connection errors and
            // non-200 codes.
            L.d("request interrupted ", e, url)
        } catch (e: Exception) {
            L.ee(e)
        }
        return null
    }

    /**
     * True for billing base URLs, or whenever debug logging is on.
     */
    private fun isNeedLogResponse(baseUrl: String): Boolean {
        return (baseUrl.startsWith(BILLING_PREFIX)
                || L.isLoging)
    }

    /**
     * For a failed Retrofit response: 304 is reported as NOT_MODIFIED; any other code is reported
     * as SERVER_RESPONSE_ERROR, carrying the error body text or a fixed message when there is no
     * body. Reading the error body with string() consumes it and can throw IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun handleErrorResponse(resp: retrofit2.Response<ByteArray>, listener: ErrorListener?) {
        when (resp.raw().code) {
            304 -> listener?.onError(
                RequestRetrier.MapiError.NOT_MODIFIED,
                ErrorObject(304.toString(), 304)
            )
            else -> if (listener != null) {
                listener.onError(
                    RequestRetrier.MapiError.SERVER_RESPONSE_ERROR,
                    ErrorObject(
                        if (resp.errorBody() != null)
                            resp.errorBody()!!.string()
                        else
                            RESPONSE_SERVER_DOES_NOT_RESPOND,
                        resp.raw().code
                    )
                )
            }
        }
    }

    /**
     * Splits an array into one item per element, each wrapped in the same result kind as result.
     * Each expired type is matched before the plain type next to it, so they keep their kind even
     * if the expired types extend the plain ones; any other kind gives SuccessResult. Example:
     * ExpiredCachedResult and three elements emit three ExpiredCachedResult items, and an empty
     * array emits none.
     */
    @JvmStatic
    fun <T, D> getSameTypeObservableFromArray(result: RequestResult<T>, os: Array<D>): Observable<Any> {
        return when (result) {
            is ExpiredMemCachedResult<*> -> Observable.fromArray<Any>(*(os as Array<Any>)).map<Any> { o -> ExpiredMemCachedResult(o) }
            is MemCachedResult<*> -> Observable.fromArray<Any>(*(os as Array<Any>)).map<Any> { o -> MemCachedResult(o) }
            is ExpiredCachedResult<*> -> Observable.fromArray<Any>(*(os as Array<Any>)).map<Any> { o -> ExpiredCachedResult(o) }
            is CachedResult<*> -> Observable.fromArray<Any>(*(os as Array<Any>)).map<Any> { o -> CachedResult(o) }
            else -> Observable.fromArray<Any>(*(os as Array<Any>)).map<Any> { o -> SuccessResult(o) }
        }
    }

    /**
     * Replaces the checker used by checkErrors; passing null turns error checking off.
     */
    @JvmStatic
    fun setSessionChecker(checker: MapiErrorChecker?) {
        sChecker = checker
    }

    /**
     * Double-checked lazy initialisation: the first caller fills a SparseArray under the lock with
     * every MapiError keyed by its ErrorCode, and later calls read it without locking. An unknown
     * code returns ERROR_UNKNOWN. If two constants share an ErrorCode, the later one in values()
     * order wins.
     */
    @JvmStatic
    fun getMapiError(mapiError: Int): RequestRetrier.MapiError {
        if (sMapiErrors == null) {
            synchronized(MAPI_ERRORS_LOCK) {
                if (sMapiErrors == null) {
                    val errors = SparseArray<RequestRetrier.MapiError>()
                    for (mapiError in RequestRetrier.MapiError.values()) {
                        errors.put(mapiError.ErrorCode, mapiError)
                    }
                    sMapiErrors = errors
                }
            }
        }
        return sMapiErrors!![mapiError, RequestRetrier.MapiError.ERROR_UNKNOWN]
    }

    /**
     * Installed through setSessionChecker and called by checkErrors for each parsed error object.
     */
    fun interface MapiErrorChecker {
        fun check(responce: ErrorObject, url: String?, listener: ErrorListener?)
    }

    /**
     * isError is false when the connection handler ran, and true when the response-code or
     * exception handler ran.
     */
    interface RequestFinishedListener {
        fun onRequestFinished(isError: Boolean)
    }
}
