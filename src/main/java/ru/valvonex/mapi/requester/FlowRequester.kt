package ru.valvonex.mapi.requester

import androidx.annotation.VisibleForTesting

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.rx3.asFlow

import ru.valvonex.mapi.Requester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapi.exception.CaptchaException
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitPostRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.request.MapiRetrofitStringRequest
import ru.valvonex.mapi.request.Request
import ru.valvonex.mapi.result.NotModifiedResult
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.mapi.result.SuccessResult
import ru.valvonex.mapi.result.cache.CachedResult
import ru.valvonex.mapi.result.cache.MemCachedResult
import ru.valvonex.mapi.result.error.NotInCacheError
import ru.valvonex.mapi.result.error.ServerAnswerError
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.params.ExtendParams
import ru.valvonex.mapi.retrofit.params.PartnerParams
import ru.valvonex.mapi.retrofit.service.GeneralApi
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.models.billing.IviCertificate
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.content.Person
import ru.valvonex.models.content.VideoPersonBlock
import ru.valvonex.models.landing.Landing
import ru.valvonex.tools.cache.ICacheManager
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ThreadUtils
import ru.valvonex.utils.Tracer

/**
 * Layer on top of plain [Requester] that provides [Flow] based api
 * and works with the same [Request]s
 */
object FlowRequester {

    /**
     * When set, this replaces Dispatchers.IO. It is read each time a flow is built, so it must be
     * assigned before the flows under test are created.
     */
    @VisibleForTesting
    var sTestIoDispatcher: CoroutineDispatcher? = null

    private val GENERAL_API = RetrofitServiceGenerator.createRetrofitService(GeneralApi::class.java)

    /**
     * Special field that contains blacklist provider class
     */
    @Volatile
    var sBlacklistProvider: Requester.BlacklistProvider? = null

    /**
     * Synchronously perform the request and return data from cache.
     *
     * @param request request
     * @param Result result class
     * @return flow with data from the cache or a not-in-cache error
     */

    private fun <Result : Any> fromCache(
        request: Request<Result?>
    ): Flow<RequestResult<Result>> {
        return flow {
            // Cache reads must not run on the main thread. flowOn below moves this block to the IO
            // dispatcher.
            Assert.assertFalse(ThreadUtils.isOnMainThread())
            request.fromCache()?.let {
                emit(CachedResult(it))
            } ?: emit(NotInCacheError<Result>())
        }.catch {
            Tracer.logCallStack("error inside fromCache")
            emit(NotInCacheError<Result>())
        }.flowOn(ioDispatcher())
    }

    /**
     * Retrieve data from the network and save it to cache.
     *
     * @param request request
     * @param Result result class
     * @return flow of request results with data from network
     */
    private fun <Result : Any> fromServer(
        request: Request<Result?>
    ): Flow<RequestResult<Result>> {
        // Passes true so that an unauthenticated error logs the user out.
        return fromServerNoCache(request, true)
            .onEach { result ->
                if (result.notEmpty()) {
                    // Only non-empty results are cached, so errors never overwrite cached data.
                    request.saveToCache(result.get())
                }
            }.flowOn(ioDispatcher()).catch {
                Tracer.logCallStack("error inside fromServer")
                // Logged and rethrown, so server failures still reach the caller.
                throw it
            }
    }

    /**
     * Retrieve data from the network.
     *
     * @param request  request
     * @param dropUserOnSessionError if true - user will be logged out
     *                               in case of unauthenticated error
     * @param Result result class
     * @return flow of request results with data from server
     */
    private fun <Result : Any> fromServerNoCache(
        request: Request<Result?>,
        dropUserOnSessionError: Boolean
    ): Flow<RequestResult<Result>> {
        return flow<RequestResult<Result>> {
            // Network calls must not run on the main thread. flowOn moves this block off it.
            Assert.assertFalse(ThreadUtils.isOnMainThread())
            val errorContainer = RequestRetrier.MapiErrorContainer().setDropUserOnSessionError(
                dropUserOnSessionError
            )
            val result = request.doRequest(errorContainer)
            // Emitting here ends the block, so no success or error follows it.
            // The NotModifiedResult is dropped later by the filter after flowOn.
            if (errorContainer.errorCode === RequestRetrier.MapiError.NOT_MODIFIED) {
                emit(NotModifiedResult<Result>())
                return@flow
            }
            if (errorContainer.errorCode === RequestRetrier.MapiError.CAPTCHA) {
                val isPivi = request.isPivi
                throw CaptchaException(errorContainer, isPivi)
            }
            if (errorContainer.getErrorObject() == null && result != null) {
                emit(SuccessResult(result))
            } else {
                emit(ServerAnswerError(errorContainer))
            }
        }.retryWhen { cause, attempt ->
            // Retry only after the captcha has been solved by the blacklist provider
            if (cause is CaptchaException) {
                // Read once into a local so that a concurrent change to the volatile field cannot
                // null it between the check and the call.
                val blacklistProvider = sBlacklistProvider
                if (blacklistProvider != null) {
                    val solve = blacklistProvider.solve(cause.isPivi)
                    // A failed solve is turned into an empty string, so errors and empty answers
                    // both rethrow the original CaptchaException.
                    val result = solve.asFlow().catch { emit("") }.first()
                    if (result.isNullOrEmpty()) {
                        throw cause
                    }
                    return@retryWhen true
                }
                // With no provider set, the CaptchaException is not retried and reaches the catch
                // below.
                return@retryWhen false
            }
            return@retryWhen false
        }.flowOn(ioDispatcher()).filter { it !is NotModifiedResult }.catch {
            Tracer.logCallStack("error inside fromServer")
            throw it
        }
    }

    /**
     * Retrieve data from the server or cache.
     *
     * @param request   request
     * @param onlyCache return data only from cache
     * @param canUseCache allow reading data from memory or disk cache
     * @param Result  result class
     * @return flow of request results with data from server or cache
     */
    private fun <Result : Any> getWithRx(
        request: Request<Result?>,
        onlyCache: Boolean = false,
        canUseCache: Boolean = false
    ): Flow<RequestResult<Result>> {
        return if (canUseCache) {
            // The memory cache is read when the flow is built, not when it is collected, so a
            // later collection replays this snapshot.
            val memCachedObject = request.fromMemCache()
            val objectFromMemCache = if (memCachedObject == null) fromCache(request) else flowOf<RequestResult<Result>>(
                MemCachedResult(
                    memCachedObject
                )
            )
            if (onlyCache) {
                objectFromMemCache.catch {
                    it.printStackTrace()
                    throw it
                }
            } else {
                // Cached data is always emitted before the server result. When the request reports
                // the cache as useful, the network is skipped and a NotModifiedResult follows
                // instead.
                flowOf<Flow<RequestResult<Result>>>(
                    objectFromMemCache,
                    if (request.isCacheUseful) flowOf<RequestResult<Result>>(
                        NotModifiedResult<Result>(
                        )
                    ) else fromServer(request)
                ).flattenConcat().catch {
                    it.printStackTrace()
                    throw it
                }
            }
        } else {
            fromServer(request).catch { error ->
                error.printStackTrace()
                throw error
            }
        }
    }

    /**
     * Get data from the network.
     *
     * @param request request
     * @param Result result class
     * @return flow of request results with data from network
     */
    internal fun <Result : Any> getWithRx(
        request: Request<Result?>
    ): Flow<RequestResult<Result>> {
        // Only onlyCache is passed. canUseCache keeps its default of false, so this always takes
        // the server path.
        return getWithRx(request, false)
    }

    /**
     * Get data from the network.
     *
     * @param request request
     * @param Result result class
     * @return flow of request results with data from server
     */
    internal fun <Result : Any> getWithRxNoCache(
        request: Request<Result?>
    ): Flow<RequestResult<Result>> {
        // Same path as getWithRx(request): no memory or disk cache is read.
        return getWithRx(request, canUseCache = false)
    }

    /**
     * Falls back to Dispatchers.IO when no test dispatcher is set.
     */
    private fun ioDispatcher() =
        sTestIoDispatcher ?: Dispatchers.IO

    fun activateCertificate(appVersion: Int, key: CharSequence): Flow<RequestResult<IviCertificate>> {
        return getWithRx(
            MapiRetrofitPostRequest(
                BillingRequester.BILLING_API.activateCertificate(key, DefaultParams(appVersion)),
                IviCertificate::class.java
            )
        )
    }

    fun cancelAutoprolong(appVersion: Int, purchaseId: Int): Flow<RequestResult<IviPurchase>> {
        return getWithRx(
            MapiRetrofitPostRequest(
                BillingRequester.BILLING_API.cancelAutoprolong(
                    purchaseId,
                    DefaultParams(appVersion)
                ), IviPurchase::class.java
            )
        )
    }

    fun getLanding(
        appVersion: Int,
        extendParams: Map<String, String>
    ): Flow<RequestResult<Landing>> {
        return getWithRx(
            MapiRetrofitRequest(
                GENERAL_API.getLanding(ExtendParams(extendParams), DefaultParams(appVersion)),
                null,
                Landing::class.java
            )
        )
    }

    fun getPersonInfo(
        appVersion: Int,
        id: Int,
        cache: ICacheManager?
    ): Flow<RequestResult<Person>> {

        return getWithRx(
            MapiRetrofitRequest(
                GENERAL_API.getPersonInfo(
                    JacksonJsoner.getFieldsParameter(
                        Person::class.java
                    ), true, true, id, DefaultParams(appVersion)
                ), cache, Person::class.java
            )
        )
    }

    fun getPersons(
        appVersion: Int,
        from: Int,
        to: Int,
        extendsParams: Map<String, String>,
        cache: ICacheManager?
    ): Flow<RequestResult<Array<Person>>> {

        return getWithRx(
            MapiRetrofitArrayRequest(
                GENERAL_API.getPersons(
                    JacksonJsoner.getFieldsParameter(Person::class.java),
                    from,
                    to,
                    ExtendParams(extendsParams),
                    DefaultParams(appVersion)
                ), cache, Person::class.java
            )
        )
    }

    fun getTextFromUrl(url: String): Flow<RequestResult<String>> {
        return getWithRx(
            MapiRetrofitStringRequest(
                GENERAL_API.getTextFromUrl(url, PartnerParams()),
                false
            )
        )
    }

    fun getVideoPersonRx(
        appVersion: Int,
        personId: Int,
        cache: ICacheManager?
    ): Flow<RequestResult<Array<VideoPersonBlock>>> {

        return getWithRx(
            MapiRetrofitArrayRequest(
                GENERAL_API.getPersonCatalogue(
                    JacksonJsoner.getFieldsParameter(
                        VideoPersonBlock::class.java
                    ), personId, 1, DefaultParams(appVersion)
                ), cache, VideoPersonBlock::class.java
            )
        )
    }

    fun sendDisableSubscriptionAutoRenewalPollResult(
        questionId: Int,
        answerIds: IntArray,
        otherAnswerText: String,
        campaignId: Int,
        orderId: Int,
        uid: Long,
        type: String,
        slide: Int,
    ): Flow<Unit> {
        // Converts the Rx result of Requester.sendPollResult into a Flow. The request runs only
        // when the flow is collected.
        return Requester.sendPollResult(
            "http://polls.example/survey/subscription_cancel_july_18/",
            questionId,
            answerIds,
            otherAnswerText,
            campaignId,
            orderId,
            uid,
            type,
            slide
        ).asFlow().map { }
    }
}
