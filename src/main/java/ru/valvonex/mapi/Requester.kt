/*
 * Builds requests for the media service's mobile API and hands each one to IviHttpRequester, which
 * runs it and wraps the outcome in a RequestResult or a plain value. Most methods take a fresh
 * Call from the shared GENERAL_API Retrofit service and attach parameter bundles such as
 * DefaultParams or CustomParams. The deprecated blocking methods instead fill a RequestBuilder
 * through the RequestParamSetter fields declared here. Those setters read the session, AB-bucket
 * and platform providers from volatile static fields at the moment a request is built, so the
 * providers must be installed before any request. A few methods compose several calls: paging a
 * whole collection, expanding a collection list with each first page, and keeping the cache kind
 * of a result after its value is replaced.
 */
package ru.valvonex.mapi

import android.text.TextUtils

import androidx.core.util.Pair

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

import ru.valvonex.constants.GeneralConstants
import ru.valvonex.logging.L
import ru.valvonex.mapi.request.MapiRequest
import ru.valvonex.mapi.request.MapiRetrofitArrayRequest
import ru.valvonex.mapi.request.MapiRetrofitRequest
import ru.valvonex.mapi.request.MapiRetrofitSimplePostRequest
import ru.valvonex.mapi.request.MapiRetrofitStringRequest
import ru.valvonex.mapi.request.domru.DomRuPostRequest
import ru.valvonex.mapi.request.domru.DomRuRequest
import ru.valvonex.mapi.result.NotModifiedResult
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.mapi.result.SuccessResult
import ru.valvonex.mapi.result.cache.CachedResult
import ru.valvonex.mapi.result.cache.ExpiredCachedResult
import ru.valvonex.mapi.result.cache.ExpiredMemCachedResult
import ru.valvonex.mapi.result.cache.MemCachedResult
import ru.valvonex.mapi.result.error.NotInCacheError
import ru.valvonex.mapi.result.error.ServerAnswerError
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator
import ru.valvonex.mapi.retrofit.params.AgeRestrictionParams
import ru.valvonex.mapi.retrofit.params.CustomParams
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.params.ExtendParams
import ru.valvonex.mapi.retrofit.params.FilterParams
import ru.valvonex.mapi.retrofit.params.MasterParams
import ru.valvonex.mapi.retrofit.params.ParamSetter
import ru.valvonex.mapi.retrofit.params.PartnerParams
import ru.valvonex.mapi.retrofit.service.GeneralApi
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.Jsoner
import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.model.api.RequestBuilder
import ru.valvonex.models.AutoCompleteResults
import ru.valvonex.models.BindContactBeginRequestResult
import ru.valvonex.models.ContentMatch
import ru.valvonex.models.ContentRatingData
import ru.valvonex.models.ContentUserPreference
import ru.valvonex.models.CountryResult
import ru.valvonex.models.LightAutoComplete
import ru.valvonex.models.Page
import ru.valvonex.models.SearchPreset
import ru.valvonex.models.Segment
import ru.valvonex.models.SortModel
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.WatchHistoryOffline
import ru.valvonex.models.WhoAmI
import ru.valvonex.models.abtests.AbTestsAndBucket
import ru.valvonex.models.billing.UgcPurchaseObjectType
import ru.valvonex.models.content.AdditionalVideoDescriptor
import ru.valvonex.models.content.CardlistContent
import ru.valvonex.models.content.CatalogInfo
import ru.valvonex.models.content.Category
import ru.valvonex.models.content.CollectionBranding
import ru.valvonex.models.content.CollectionCount
import ru.valvonex.models.content.CollectionInfo
import ru.valvonex.models.content.CollectionInfoWithoutBranding
import ru.valvonex.models.content.CompilationWatchtime
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Country
import ru.valvonex.models.content.CountryList
import ru.valvonex.models.content.FavouriteCheckResult
import ru.valvonex.models.content.Filter
import ru.valvonex.models.content.GenreInfo
import ru.valvonex.models.content.LastWatchedVideo
import ru.valvonex.models.content.LightCollectionInfo
import ru.valvonex.models.content.LightContent
import ru.valvonex.models.content.NextVideo
import ru.valvonex.models.content.Person
import ru.valvonex.models.content.PersonsPack
import ru.valvonex.models.content.PurchasedSeason
import ru.valvonex.models.content.RatingContainer
import ru.valvonex.models.content.RecommendationsContent
import ru.valvonex.models.content.UserlistContent
import ru.valvonex.models.content.Video
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.content.VideoPersonBlock
import ru.valvonex.models.content.VideoWatchtime
import ru.valvonex.models.content.WatchHistoryContent
import ru.valvonex.models.content.WatchHistoryData
import ru.valvonex.models.domru.DomRuPurchaseResult
import ru.valvonex.models.domru.DomRuToken
import ru.valvonex.models.filter.DynamicFilter
import ru.valvonex.models.landing.Landing
import ru.valvonex.models.landing.subscriptions.LandingSubscription
import ru.valvonex.models.notificationscontrol.NotificationsControlData
import ru.valvonex.models.polls.Polls
import ru.valvonex.models.problemcategories.ProblemCategory
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.models.support.SupportInfo
import ru.valvonex.models.tv.TvCast
import ru.valvonex.models.tv.TvCategory
import ru.valvonex.models.tv.TvChannel
import ru.valvonex.models.tv.TvChannelCast
import ru.valvonex.models.tv.TvStreams
import ru.valvonex.tools.ICache
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.tools.cache.ICacheManager
import ru.valvonex.utils.ArrayUtils
import ru.valvonex.utils.Assert
import ru.valvonex.utils.CollectionUtils
import ru.valvonex.utils.DateUtils
import ru.valvonex.utils.StringUtils
import ru.valvonex.utils.Tracer

object Requester {
    /**
     * setRating treats a server error carrying this code as success and returns
     * SuccessResult(true); an error with any other code becomes a ServerAnswerError.
     */
    private const val RATING_ERROR_CODE_TO_IGNORE: Int = 904
    /**
     * Prefixes for debug log lines: rocket send errors, the body returned by sendCpa, and the URL
     * logged by the deprecated postAppLog.
     */
    private const val TAG_ROCKET = "rocket "
    private const val LOG_TAG_RESPONSE_CPA = "Response CPA : "
    private const val LOG_TAG_INFO_URL = "Log info url:"
    /**
     * Sentinel meaning "not set". Methods such as videosFromCompilationRx,
     * createCollectionsRequestCall and the TV channel loaders compare arguments against it and
     * pass null to the API instead of the number.
     */
    const val INVALID_ID = -1
    const val DYNAMIC_FILTERS_TIMEOUT_MILLIS = 1500

    /**
     * Set to true by setSessionProvider, even when the provider passed is null. It is read only to
     * build the failure messages of the two session setters, where it tells "provider never set"
     * apart from "provider set to null".
     */
    @Volatile
    private var sWasSessionProviderInitialized = false

    @JvmField
    @Volatile
    var sSessionProvider: UserSessionProvider? = null

    /**
     * Read by userAbBucketParam every time USER_AB_BUCKET_SETTER runs. While it is null, each such
     * request reports an assertion failure and is built without user_ab_bucket.
     */
    @JvmField
    @Volatile
    var sAbBucketProvider: AbBucketProvider? = null

    /**
     * Public setter that delegates to userAbBucketParam. It belongs to the default, master and
     * custom-session bundles, so every deprecated RequestBuilder request gets the bucket when one
     * is available. A null builder throws through the !! operator.
     */
    @JvmField
    val USER_AB_BUCKET_SETTER = RequestBuilder.RequestParamSetter { builder: RequestBuilder? ->
        this.userAbBucketParam(
            builder!!
        )
    }

    /**
     * Provider whose value becomes age_restriction_id through ageRestrictionParam; a value of 0 or
     * less adds no parameter.
     */
    @JvmField
    @Volatile
    var sAgeRestrictionProvider: AgeRestrictionProvider? = null
    private val AGE_RESTRICTION_SETTER =
        RequestBuilder.RequestParamSetter { builder: RequestBuilder? ->
            this.ageRestrictionParam(
                builder!!
            )
        }
    /**
     * Stateful setter shared by every default bundle. It remembers the last session the provider
     * returned, so requests built after the provider is cleared still carry that session. Example:
     * the provider returns "s1", so session=s1 is sent and cached; after setSessionProvider(null)
     * the next request still sends s1. If no session was ever obtained, the assertion fires and
     * the request goes out without one.
     */
    private val SESSION_SETTER: RequestBuilder.RequestParamSetter = object : RequestBuilder.RequestParamSetter {
        private var mLastSession: String? = null

        override fun setParam(builder: RequestBuilder?) {
            val provider = sSessionProvider
            val session: String?
            if (provider != null) {
                // The cached value is overwritten on every call while a provider exists, so an
                // empty answer from the provider also erases the fallback used later.
                mLastSession = provider.provideSession()
                session = mLastSession
            } else {
                session = mLastSession
            }
            // An empty or null session puts no parameter. The Assert message includes both the
            // current provider and the initialization flag to help tell the two failure causes
            // apart.
            if (TextUtils.isEmpty(session)) {
                Assert.fail("failed to obtain session, provider = " + sSessionProvider + " wasInitialized = " + sWasSessionProviderInitialized)
            } else {
                builder!!.putParam("session", session)
            }
        }
    }
    /**
     * Same caching pattern as SESSION_SETTER, but it uses provideMasterSession and keeps its own
     * cache. It writes the same "session" key, so getMasterParamSetters uses it in place of
     * SESSION_SETTER rather than alongside it.
     */
    private val MASTER_SESSION_SETTER: RequestBuilder.RequestParamSetter =
        object : RequestBuilder.RequestParamSetter {
            private var mLastMasterSession: String? = null

            override fun setParam(builder: RequestBuilder?) {
                val provider = sSessionProvider
                val masterSession: String?
                if (provider != null) {
                    // As in SESSION_SETTER, an empty master session from a live provider replaces
                    // the cached value, and the assertion below then fires.
                    mLastMasterSession = provider.provideMasterSession()
                    masterSession = mLastMasterSession
                } else {
                    masterSession = mLastMasterSession
                }
                if (TextUtils.isEmpty(masterSession)) {
                    Assert.fail(
                        "failed to obtain master session, provider = " + sSessionProvider + " wasInitialized = " + sWasSessionProviderInitialized
                    )
                } else {
                    builder!!.putParam("session", masterSession)
                }
            }
        }

    @JvmField
    var sPlatformProvider: PlatformProvider? = null

    /**
     * Adds partner_id only when GeneralConstants.PARTNER_ID is non-empty, through putIfNotEmpty.
     */
    @JvmField
    val PARTNER_ID_SETTER =
        RequestBuilder.RequestParamSetter { builder: RequestBuilder? -> this.partnerIdParam(builder!!) }
    /**
     * One Retrofit service proxy, created when the object initializes and shared by all
     * Retrofit-based methods. Each GeneralApi method invocation returns a new Call, and a Retrofit
     * Call can be executed only once, so every method below builds its own Call.
     */
    private val GENERAL_API = RetrofitServiceGenerator.createRetrofitService(GeneralApi::class.java)

    /**
     * Thin pass-through for callers that already hold a Call and need the untyped post handling
     * used by the add/delete methods below.
     */
    @JvmStatic
    fun postRequestRx(call: Call<ByteArray>): Observable<*> = IviHttpRequester.postRequestRx(call)

    /**
     * Forwards to the cache-aware postRequestRx overload, the same one the typed single-object
     * loaders in this object use, with resultClass selecting the parsed model.
     */
    @JvmStatic
    fun <T> getRequestRx(call: Call<ByteArray>, cacheManager: ICacheManager?, resultClass: Class<T>): Observable<*> =
        IviHttpRequester.postRequestRx(call, cacheManager, resultClass)

    /**
     * The four add/delete preference methods differ only in two literals: the content kind
     * ("compilation" or "video") and the action ("add" or "delete"). All of them return the
     * untyped postRequestRx observable.
     */
    @JvmStatic
    fun addCompilationUserPreference(appVersion: Int, key: String?, id: Int): Observable<*> {
        val call = GENERAL_API.modifyUserPreference(
            "compilation",
            "add",
            key,
            id,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    @JvmStatic
    fun deleteCompilationUserPreference(appVersion: Int, key: String?, id: Int): Observable<*> {
        val call = GENERAL_API.modifyUserPreference(
            "compilation",
            "delete",
            key,
            id,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    @JvmStatic
    fun addVideoUserPreference(appVersion: Int, key: String?, id: Int): Observable<*> {
        val call =
            GENERAL_API.modifyUserPreference("video", "add", key, id, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call)
    }

    @JvmStatic
    fun deleteVideoUserPreference(appVersion: Int, key: String?, id: Int): Observable<*> {
        val call =
            GENERAL_API.modifyUserPreference("video", "delete", key, id, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call)
    }

    /**
     * Loads the preference list under key for the item range from..to and parses it as
     * CardlistContent; cacheManager may be null.
     */
    @JvmStatic
    fun getUserPreference(
        appVersion: Int,
        key: String?,
        from: Int,
        to: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getUserPreference(key, from, to, DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    /**
     * Collection preferences send an id array instead of a single id and take no content-kind
     * string; the add and delete variants share modifyCollectionUserPreference.
     */
    @JvmStatic
    fun addCollectionsUserPreference(appVersion: Int, key: String?, ids: IntArray?): Observable<*> {
        val call = GENERAL_API.modifyCollectionUserPreference(
            "add",
            key,
            ids,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    @JvmStatic
    fun deleteCollectionsUserPreference(
        appVersion: Int,
        key: String?,
        ids: IntArray?
    ): Observable<*> {
        val call = GENERAL_API.modifyCollectionUserPreference(
            "delete",
            key,
            ids,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    /**
     * Runs through getWithRxNoCache with a null cache manager, so this list is neither read from
     * nor written to a cache here.
     */
    @JvmStatic
    fun getCollectionsUserPreference(
        appVersion: Int,
        key: String?,
        from: Int,
        to: Int
    ): Observable<*> {
        val call = GENERAL_API.getCollectionUserPreference(key, from, to, DefaultParams(appVersion))
        return IviHttpRequester.getWithRxNoCache(
            MapiRetrofitArrayRequest(
                call,
                null,
                CollectionInfo::class.java
            )
        )
    }

    /**
     * Serializes the whole preference list into one JSON array string through Jsoner.toArray(…,
     * false) and sends it as a single argument; this endpoint takes no action or content-kind
     * parameter.
     */
    @JvmStatic
    fun addContentsUserPreference(appVersion: Int, preferences: List<ContentUserPreference?>?): Observable<*> {
        val call = GENERAL_API.modifyContentUserPreference(
            Jsoner.toArray(preferences, false).toString(),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    /**
     * Rx form of the problem-log upload: the device id and log text go through
     * GeneralApi.logProblem with the default parameter bundle.
     */
    @JvmStatic
    fun postAppLogRx(appVersion: Int, verimatrixId: String?, log: String?): Observable<*> {
        return IviHttpRequester.postRequestRx(
            GENERAL_API.logProblem(verimatrixId, log, DefaultParams(appVersion))
        )
    }

    /**
     * Blocking form-urlencoded post on the caller's thread. getDefaultParamSetters adds
     * app_version, session, user_ab_bucket and partner_id. builder.build() is used only for the
     * log line, while the post itself uses the base URL and buildPost(). IOException propagates to
     * the caller.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun postAppLog(appVersion: Int, verimatrixId: String?, log: String?) {
        val url = "https://api.mediaservice.example/mobileapi/log/device/problem/v5/"
        val params = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder(url, *params)
        builder.putParam("verimatrix_id", verimatrixId)
        builder.putParam("log", log)
        L.d(LOG_TAG_INFO_URL, url, builder.build())
        IviHttpRequester.requestPost(
            builder.getBaseUrl(),
            builder.buildPost(),
            "application/x-www-form-urlencoded"
        )
    }

    /**
     * Blocking call on the caller's thread that never throws. On HTTP success it returns (parsed
     * string, null). On HTTP failure it returns (null, error parsed from the ResponseData). On any
     * exception it returns (null, ErrorObject) whose code is SOCKET_EXCEPTION for IOException and
     * -1 otherwise.
     */
    @JvmStatic
    fun getTimestamp(): Pair<String?, ErrorObject?> {
        val call = GENERAL_API.getTimestamp()
        try {
            val res = call.execute()
            val result = ResponseData(res.body() as ByteArray?, call.request().url.toString())
            // The error object is parsed before the success check but is used only in the failure
            // branch.
            val error = IviHttpRequester.getErrorObject(result)
            return if (res.isSuccessful) {
                val responseObject = IviHttpRequester.getResponseObject(
                    result,
                    String::class.java,
                    null
                )
                Pair.create(responseObject, null)
            } else {
                Pair.create(null, error)
            }
        } catch (e: Exception) {
            L.e(e)
            // Example: a connection timeout is an IOException and gets the SOCKET_EXCEPTION code;
            // a parsing RuntimeException gets -1. Both keep the exception message.
            val code =
                if (e is IOException) RequestRetrier.MapiError.SOCKET_EXCEPTION.ErrorCode else -1
            return Pair.create(null, ErrorObject(e.message, code))
        }
    }

    /**
     * Each bundle gets its own instance, so the version captured at construction is what every
     * request built through that bundle sends as app_version.
     */
    class AppVersionSetter(private val mAppVersion: Int) : RequestBuilder.RequestParamSetter {
        override fun setParam(builder: RequestBuilder?) {
            builder!!.putParam("app_version", mAppVersion)
        }
    }

    /**
     * Bundles app_version, the provider-backed session, user_ab_bucket and partner_id into one
     * ComboRequestParamSetter. The deprecated methods pass it as the only vararg element to
     * RequestBuilder. A fresh bundle is made per call, but the session and bucket setters inside
     * it are the shared instances.
     */
    @JvmStatic
    fun getDefaultParamSetters(appVersion: Int): RequestBuilder.RequestParamSetter {
        val settersList = arrayOf<RequestBuilder.RequestParamSetter>(
            AppVersionSetter(appVersion),
            SESSION_SETTER,
            USER_AB_BUCKET_SETTER,
            PARTNER_ID_SETTER
        )
        return ComboRequestParamSetter(*settersList)
    }

    /**
     * Identical to getDefaultParamSetters except that it uses MASTER_SESSION_SETTER. The
     * bind-contact confirm and phone-begin methods use it, so they send the master session under
     * the "session" key.
     */
    @JvmStatic
    fun getMasterParamSetters(appVersion: Int): RequestBuilder.RequestParamSetter {
        val mList = arrayOf<RequestBuilder.RequestParamSetter>(
            AppVersionSetter(appVersion),
            MASTER_SESSION_SETTER,
            USER_AB_BUCKET_SETTER,
            PARTNER_ID_SETTER
        )
        return ComboRequestParamSetter(*mList)
    }

    /**
     * Blocking check on the caller's thread using CustomParams with the bucket, session and
     * partner id but no app version. It returns true only when token is non-empty and the server
     * answered a boolean true. The network call runs before the token test, so an empty token
     * still costs a request. HTTP failure goes to the listener and yields false.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun isUserPersonalizable(
        token: CharSequence?,
        listener: RequestRetrier.ErrorListener?
    ): Boolean {
        val request = GENERAL_API.isPersonalizable(
            CustomParams(
                ParamSetter.UserAbBucketSetter,
                ParamSetter.SessionSetter,
                ParamSetter.PartnerIdSetter
            )
        )
        val response = request.execute()
        if (!response.isSuccessful) {
            IviHttpRequester.handleErrorResponse(response, listener)
            return false
        }
        val result = ResponseData(response.body() as ByteArray?, request.request().url.toString())
        val isPersonalizable = IviHttpRequester.getResponseObject(
            result,
            Boolean::class.javaObjectType,
            listener
        )
        // A null parse result (missing or malformed body) counts as false, the same as an explicit
        // false.
        return !TextUtils.isEmpty(token) && (isPersonalizable != null) && isPersonalizable
    }

    /**
     * Same shape as the default bundle, but the session is the caller's value captured in the
     * lambda. This bypasses the provider and SESSION_SETTER's cache, and the value is put without
     * an emptiness check.
     */
    @JvmStatic
    fun getCustomSessionSetters(
        appVersion: Int,
        session: String?
    ): RequestBuilder.RequestParamSetter {
        val mList = arrayOf<RequestBuilder.RequestParamSetter>(
            AppVersionSetter(appVersion),
            RequestBuilder.RequestParamSetter { builder: RequestBuilder? ->
                builder!!.putParam(
                    "session",
                    session
                )
            },
            USER_AB_BUCKET_SETTER,
            PARTNER_ID_SETTER
        )
        return ComboRequestParamSetter(*mList)
    }

    /**
     * The provider is checked through Assert first and then null-checked again, so a missing
     * provider produces a failure report but no exception here. An empty bucket string adds
     * nothing.
     */
    private fun userAbBucketParam(builder: RequestBuilder) {
        val abBucketProvider = sAbBucketProvider
        Assert.assertNotNull(
            "ab_bucket provider is empty!, please apply provider before doing requests",
            abBucketProvider
        )
        if (abBucketProvider != null) {
            val abBucket = abBucketProvider.provideAbBucket()
            if (!TextUtils.isEmpty(abBucket)) {
                builder.putParam("user_ab_bucket", abBucket)
            }
        }
    }

    private fun ageRestrictionParam(builder: RequestBuilder?) {
        Assert.assertNotNull(sAgeRestrictionProvider)
        val provider = sAgeRestrictionProvider
        if (provider != null) {
            val ageId = provider.provideAgeRestriction()
            if (ageId > 0) {
                builder!!.putParam("age_restriction_id", ageId)
            }
        }
    }

    private fun partnerIdParam(builder: RequestBuilder) {
        putIfNotEmpty(builder, "partner_id", GeneralConstants.PARTNER_ID)
    }

    /**
     * TextUtils.isEmpty is true for both null and zero length, so neither null nor "" reaches the
     * builder; whitespace-only values are still put.
     */
    @JvmStatic
    fun putIfNotEmpty(builder: RequestBuilder, key: String?, value: CharSequence?) {
        if (!TextUtils.isEmpty(value)) {
            builder.putParam(key, value)
        }
    }

    /**
     * Sets the flag before the provider. Passing null marks the provider as initialized while the
     * session setters keep sending whatever session they cached last.
     */
    @JvmStatic
    fun setSessionProvider(sessionProvider: UserSessionProvider?) {
        sWasSessionProviderInitialized = true
        sSessionProvider = sessionProvider
    }

    /**
     * Blocking. It sends only app version and partner id (no session or bucket), returns null on
     * HTTP failure without reporting it anywhere, and lets IOException propagate. A success with
     * an unparsable body also gives null.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getVersionInfo(appVersion: Int, token: String?): VersionInfo? {
        val request = GENERAL_API.getVersionInfo(
            token,
            CustomParams(
                ParamSetter.AppVersionSetter(appVersion),
                ParamSetter.PartnerIdSetter
            )
        )
        val response = request.execute()
        if (response.isSuccessful) {
            val result = ResponseData(response.body() as ByteArray?, request.request().url.toString())
            return IviHttpRequester.getResponseObject(
                result,
                VersionInfo::class.java,
                null
            )
        } else {
            return null
        }
    }

    /**
     * Blocking GET of a builder the caller prepared in full; the response is only written to the
     * debug log and never parsed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun sendCpa(builder: RequestBuilder) {
        val data = IviHttpRequester.requestGetStream(builder)
        L.d(LOG_TAG_RESPONSE_CPA, data)
    }

    /**
     * The array request is given the caller's cacheManager but dispatched through
     * getWithRxNoCache, the same path as the other no-cache loaders in this object.
     */
    @JvmStatic
    fun loadNotificationsSettingsRx(
        appVersion: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val request = GENERAL_API.getNotificationsSettings(DefaultParams(appVersion))
        return IviHttpRequester.getWithRxNoCache(
            MapiRetrofitArrayRequest(
                request,
                cacheManager,
                NotificationsControlData::class.java
            )
        )
    }

    /**
     * type, enabled and updateDevices are passed as plain ints; MapiRetrofitSimplePostRequest
     * through getWithRx produces the result stream.
     */
    @JvmStatic
    fun saveNotificationsSettings(
        appVersion: Int,
        type: Int,
        enabled: Int,
        updateDevices: Int
    ): Observable<*> {
        val call = GENERAL_API.saveNotificationsSettings(
            type,
            enabled, DefaultParams(appVersion), updateDevices
        )
        return IviHttpRequester.getWithRx(MapiRetrofitSimplePostRequest(call))
    }

    /**
     * Polls are fetched with no cache manager; useBlazar is forwarded untouched to
     * GeneralApi.getPolls.
     */
    @JvmStatic
    fun getPoll(appVersion: Int, pollId: Int, useBlazar: Boolean): Observable<*> {
        val call = GENERAL_API.getPolls(pollId, useBlazar, DefaultParams(appVersion))
        return IviHttpRequester.getWithRxNoCache(
            MapiRetrofitRequest(
                call,
                null,
                Polls::class.java,
                true
            )
        )
    }

    /**
     * Blocking. The CustomParams here carry session, bucket and app version but no partner id.
     * HTTP failure is passed to the listener and returns null. Parse problems are reported through
     * the same listener by getResponseObject.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getAbTests(appVersion: Int, listener: RequestRetrier.ErrorListener?): AbTestsAndBucket? {
        val call = GENERAL_API.getAbTests(
            CustomParams(
                ParamSetter.SessionSetter,
                ParamSetter.UserAbBucketSetter,
                ParamSetter.AppVersionSetter(appVersion)
            )
        )
        val response = call.execute()
        if (response.isSuccessful) {
            val result = ResponseData(response.body() as ByteArray?, call.request().url.toString())
            return IviHttpRequester.getResponseObject(
                result,
                AbTestsAndBucket::class.java,
                listener
            )
        } else {
            IviHttpRequester.handleErrorResponse(response, listener)
            return null
        }
    }

    /**
     * Blocking. It returns false after handing a non-2xx response to the listener. Otherwise the
     * body is judged by isResponseResultOk, which also receives the request URL for its messages.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun sendReportAProblem(
        appVersion: Int,
        email: String?,
        phone: String?,
        textReport: String?,
        errorCode: String?,
        name: String?,
        listener: RequestRetrier.ErrorListener?
    ): Boolean {
        val call = GENERAL_API.sendReport(
            email,
            phone,
            textReport,
            errorCode,
            name,
            DefaultParams(appVersion)
        )
        val response = call.execute()
        if (!response.isSuccessful) {
            IviHttpRequester.handleErrorResponse(response, listener)
            return false
        }
        val responseUrl = call.request().url.toString()
        val result = ResponseData(response.body() as ByteArray?, responseUrl)
        return IviHttpRequester.isResponseResultOk(result, responseUrl, listener)
    }

    /**
     * Every argument is non-null and converted with toString(). It also sends extra, and so it
     * uses the seven-argument sendReport overload instead of the one in the deprecated method.
     */
    @JvmStatic
    fun sendReportAProblemRx(
        appVersion: Int,
        email: CharSequence,
        phone: CharSequence,
        textReport: CharSequence,
        errorCode: CharSequence,
        name: CharSequence,
        extra: CharSequence
    ): Observable<*> {
        val call = GENERAL_API.sendReport(
            email.toString(),
            phone.toString(),
            textReport.toString(),
            errorCode.toString(),
            name.toString(),
            extra.toString(),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getWithRx(MapiRetrofitSimplePostRequest(call))
    }

    /**
     * Turns the CatalogInfo filter into nullable API arguments. Unset switches become null rather
     * than false or 0. Years and the rating threshold go out only when positive. Genres take
     * precedence over category. Example: genres=[5] with category=3 sends genres [5] and category
     * null; empty genres with category=3 sends category 3. Without sortModel all three sort
     * arguments are null.
     */
    @JvmStatic
    fun getCatalogue(
        appVersion: Int,
        from: Int,
        to: Int,
        sortModel: SortModel?,
        filter: CatalogInfo,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val paidTypes = filter.paidTypes
        // Each paid type maps to its Token through catalogueToken; a null element in paidTypes
        // throws there because of the !! operator.
        val tokens = ArrayUtils.flatMap(paidTypes) { type: ContentPaidType? -> this.catalogueToken(type) } as Array<String?>
        // allowDownload and allowSubtitles are sent as Boolean true, while localization, uhd and
        // 5.1 are sent as the integer 1; the encoding differs per parameter.
        val isAllowDownload = if (filter.allowDownload) true else null
        val isAllowSubtitles = if (filter.allowSubtitles) true else null
        val isAllowLocalization = if (filter.allowLocalization) 1 else null
        val countries = if (ArrayUtils.isEmpty(filter.countries)) null else filter.countries
        val genres = if (ArrayUtils.notEmpty(filter.genres)) filter.genres else null
        val category = filter.category
        val loadCategory = if (ArrayUtils.isEmpty(filter.genres) && (category > 0)) category else null
        val start_year = if (filter.startYear > 0) filter.startYear else null
        val end_year = if (filter.endYear > 0) filter.endYear else null
        val languages = if (ArrayUtils.isEmpty(filter.languages)) null else filter.languages
        val uhd = if (filter.uhd_available) 1 else null
        val has5_1 = if (filter.has_5_1) 1 else null
        val iviRatingGte = if (filter.ivi_rating_10_gte > 0) filter.ivi_rating_10_gte else null
        val call = GENERAL_API.getCatalogue(
            from, to, tokens, isAllowDownload, isAllowSubtitles, isAllowLocalization,
            countries, genres, loadCategory, start_year, end_year, languages, uhd, has5_1, iviRatingGte,
            sortModel?.key,
            sortModel?.ratingPart,
            sortModel?.ratingModel,
            JacksonJsoner.getFieldsParameter(LightContent::class.java),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, LightContent::class.java)
    }

    /**
     * The filter map is passed whole as ExtendParams, and the field list is taken from
     * CollectionInfo's model class.
     */
    @JvmStatic
    fun getCollectionsRxFromTo(
        filter: Map<String?, String?>?,
        from: Int,
        to: Int,
        appVersion: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val request = GENERAL_API.getCollections(
            from,
            to,
            JacksonJsoner.getFieldsParameter(CollectionInfo::class.java),
            ExtendParams(filter),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(request, cacheManager, CollectionInfo::class.java)
    }

    /**
     * A limit of 0 or less is sent as null.
     */
    @JvmStatic
    fun getCollectionsByTag(
        tag: String?,
        appVersion: Int,
        limit: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val request = GENERAL_API.getCollections(
            tag,
            if (limit > 0) limit else null,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(request, cacheManager, CollectionInfo::class.java)
    }

    /**
     * Blocking array request for one compilation's videos. season is put only when seasonId is not
     * INVALID_ID, and fake is sent as the raw boolean. The field list comes from the Video model.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun videosFromCompilation(
        appVersion: Int,
        parentId: Int,
        seasonId: Int,
        from: Int,
        to: Int,
        fake: Boolean
    ): Array<Video>? {
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/videofromcompilation/v7/", *paramSetters)
        builder.putParam("id", parentId)
            .putParam("from", from)
            .putParam("to", to)
            .putParam("fake", fake)
            .putParam("fields", JacksonJsoner.getFieldsParameter(Video::class.java))
        if (seasonId != INVALID_ID) {
            builder.putParam("season", seasonId)
        }
        return IviHttpRequester.requestTypedArray(builder, Video::class.java)
    }

    /**
     * Converts a page index into an inclusive item range. Example: page=2, pageSize=20 gives
     * from=40, to=59. Unlike getCatalogue, sort settings come from catalogInfo itself and the
     * field list comes from CardlistContent.
     */
    @JvmStatic
    fun getCatalogRx(
        appVersion: Int,
        page: Int,
        pageSize: Int,
        catalogInfo: CatalogInfo,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val startFrom = page * pageSize
        val endTo = startFrom + pageSize - 1
        val usedGenres = !ArrayUtils.isEmpty(catalogInfo.genres)
        val usedCategory = catalogInfo.category > 0
        // Genres are sent only if the array is non-empty and contains neither 0 nor -1. Example:
        // [0, 7] is dropped entirely, which lets a positive category through; [7, 9] is sent and
        // suppresses category.
        val genres = if (usedGenres && (if (catalogInfo.genres != null)
                ArrayUtils.indexOf(
                    catalogInfo.genres!!,
                    0
                )
            else -1) < 0 && (if (catalogInfo.genres != null)
                ArrayUtils.indexOf(
                    catalogInfo.genres!!,
                    -1
                )
            else -1) < 0
        ) catalogInfo.genres else null
        // the category is used only when the genres are not
        val category =
            if (usedCategory && genres == null) catalogInfo.category else null
        val startYear = if (catalogInfo.startYear > 0) catalogInfo.startYear else null
        val endYear = if (catalogInfo.endYear > 0) catalogInfo.endYear else null
        val languages =
            if (ArrayUtils.isEmpty(catalogInfo.languages)) null else catalogInfo.languages
        val badges = if (catalogInfo.uhd_available) 1 else null
        val has_5_1 = if (catalogInfo.has_5_1) 1 else null
        // Rating threshold sent only when positive; 0 or a negative value leaves it null.
        var iviRatingGte: Int? = null
        if (catalogInfo.ivi_rating_10_gte > 0) iviRatingGte = catalogInfo.ivi_rating_10_gte
        val paidTypes = catalogInfo.paidTypes
        val tokens = ArrayUtils.flatMap(paidTypes) { type: ContentPaidType? -> this.catalogRxToken(type) } as Array<String?>
        val call = GENERAL_API.getCatalogue(
            startFrom, endTo, tokens,
            if (catalogInfo.allowDownload) true else null,
            if (catalogInfo.allowSubtitles) true else null,
            if (catalogInfo.allowLocalization) 1 else null,
            if (ArrayUtils.isEmpty(catalogInfo.countries)) null else catalogInfo.countries,
            genres, category, startYear, endYear, languages, badges, has_5_1,
            iviRatingGte, catalogInfo.sort,
            catalogInfo.sortIviRatingPart,
            catalogInfo.sortIviRatingModel,
            JacksonJsoner.getFieldsParameter(CardlistContent::class.java),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    /**
     * Cache-aside lookup. The key comes from builder.keyForCache(), which is built from app
     * version and partner id only (no session). On a miss it fetches, saves a non-null result
     * under the same key and returns its countries; a failed fetch returns null and caches
     * nothing.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun getCountries(appVersion: Int, cache: ICache): Array<Country?>? {
        val paramSetters = arrayOf<RequestBuilder.RequestParamSetter?>(AppVersionSetter(appVersion), PARTNER_ID_SETTER)
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/countries/v6/", *paramSetters)
        val cached = cache.getCachedObject(builder.keyForCache(), CountryList::class.java)
        var countryList = cached
        if (cached == null) {
            countryList = IviHttpRequester.getResponseObject(
                IviHttpRequester.requestGetStream(builder),
                CountryList::class.java, null
            )
            if (countryList != null) {
                cache.saveObject(builder.keyForCache(), countryList, CountryList::class.java)
            }
        }
        return if (countryList != null) countryList.countries else null
    }

    @JvmStatic
    fun getCountriesRx(appVersion: Int, cacheManager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.getCountries(DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call, cacheManager, CountryList::class.java)
    }

    /**
     * Same cache-aside pattern as getCountries, but with the full default bundle and a field list.
     * A null result from requestTypedArray is not cached, so the next call retries the network.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun getCategories(appVersion: Int, cache: ICache): Array<Category>? {
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/categories/v6/", *paramSetters)
            .putParam("fields", JacksonJsoner.getFieldsParameter(Category::class.java))
        var categories = cache.getCachedArray(builder.keyForCache(), Category::class.java)

        if (categories == null) {
            categories = IviHttpRequester.requestTypedArray(
                builder,
                Category::class.java
            )
            if (categories != null) {
                cache.saveObject(builder.keyForCache(), categories, Category::class.java)
            }
        }
        return categories
    }

    /**
     * Sends only PartnerParams, without app version, session or bucket.
     */
    @JvmStatic
    fun getCountryRx(cacheManager: ICacheManager?): Observable<*> {
        val request = GENERAL_API.getCountry(PartnerParams())
        return IviHttpRequester.getWithRxNoCache(
            MapiRetrofitRequest(
                request,
                cacheManager,
                CountryResult::class.java
            )
        )
    }

    /**
     * The caller picks the model class, and that class both drives the requested field list and
     * selects the parser. The advertising order id comes from the develop options on every call.
     */
    @JvmStatic
    fun getCompilationContentInfoRx(
        appVersion: Int,
        id: String?,
        cacheManager: ICacheManager?,
        cls: Class<out BaseValue>,
        spinnerOff: Boolean
    ): Observable<*> {
        val request = GENERAL_API.getCompilationInfo(
            id,
            JacksonJsoner.getFieldsParameter(cls),
            spinnerOff,
            GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId(),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(request, cacheManager, cls)
    }

    /**
     * The extend params map is passed whole; the field list comes from the Person model.
     */
    @JvmStatic
    fun getPersonsRx(
        appVersion: Int,
        from: Int,
        to: Int,
        extendParams: Map<String?, String?>?,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val request = GENERAL_API.getPersons(
            JacksonJsoner.getFieldsParameter(Person::class.java),
            from, to,
            ExtendParams(extendParams), DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(request, cacheManager, Person::class.java)
    }

    @JvmStatic
    fun getGenreInfoRx(
        appVersion: Int,
        id: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getGenreInfo(
            id,
            JacksonJsoner.getFieldsParameter(GenreInfo::class.java),
            GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId(),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, GenreInfo::class.java)
    }

    /**
     * Empty searchText and non-positive tabId become null. useAgeRestriction swaps DefaultParams
     * for AgeRestrictionParams, which is the only way this path changes the parameter bundle.
     */
    @JvmStatic
    fun getPagesRx(
        appVersion: Int,
        extendParams: Map<String?, String?>?,
        genreId: Int,
        pageNumber: Int, pageSize: Int, searchText: CharSequence?,
        tabId: Int,
        useAgeRestriction: Boolean,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getPages(
            genreId, pageNumber, pageSize,
            JacksonJsoner.getFieldsParameter(Page::class.java),
            ExtendParams(extendParams),
            if (TextUtils.isEmpty(searchText)) null else searchText.toString(),
            if (tabId > 0) tabId else null,
            if (useAgeRestriction) AgeRestrictionParams(appVersion) else DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, Page::class.java)
    }

    /**
     * Adds the current video and compilation ids; an empty compilation id becomes null.
     * GeneralApi.getPages here takes pageNumber before genreId, the reverse of the other overload.
     */
    @JvmStatic
    fun getPagesRx(
        appVersion: Int,
        genreId: Int,
        searchText: CharSequence?,
        pageNumber: Int,
        pageSize: Int,
        currentVideoId: Int,
        currentCompilationId: CharSequence?,
        tabId: Int,
        useAgeRestriction: Boolean,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getPages(
            pageNumber, genreId, pageSize, currentVideoId,
            JacksonJsoner.getFieldsParameter(Page::class.java),
            if (TextUtils.isEmpty(currentCompilationId)) null else currentCompilationId.toString(),
            if (TextUtils.isEmpty(searchText)) null else searchText.toString(),
            if (tabId > 0) tabId else null,
            if (useAgeRestriction) AgeRestrictionParams(appVersion) else DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, Page::class.java)
    }

    /**
     * from of 0 or less is sent as null. Example: from=0 sends no offset, from=20 sends 20.
     */
    @JvmStatic
    fun getTabsPagesRx(
        appVersion: Int,
        pageId: Int,
        from: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getTabsPages(
            pageId,
            if (from > 0) from else null,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, Page::class.java)
    }

    /**
     * Uses the same GeneralApi.getTabsPages as the overload above, so tabId lands in the same
     * first argument as pageId there, and the offset is null.
     */
    @JvmStatic
    fun getTabsPagesRx(
        appVersion: Int,
        tabId: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getTabsPages(tabId, null, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call, cacheManager, Page::class.java)
    }

    /**
     * The collection-info loaders below share one endpoint and differ in the id kind (numeric id
     * or hru string) and in the model class. The model class decides both the requested fields and
     * how the response is parsed.
     */
    @JvmStatic
    fun getCollectionInfoRx(
        appVersion: Int,
        collectionId: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val request = GENERAL_API.getCollectionInfo(
            collectionId,
            JacksonJsoner.getFieldsParameter(CollectionInfo::class.java),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(request, cacheManager, CollectionInfo::class.java)
    }

    @JvmStatic
    fun getCollectionInfoByHruRx(
        appVersion: Int,
        hru: String?,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getCollectionInfo(
            hru, JacksonJsoner.getFieldsParameter(CollectionInfo::class.java), DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, CollectionInfo::class.java)
    }

    @JvmStatic
    fun getCollectionInfoWithoutBrandingRx(
        appVersion: Int,
        collectionId: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        // Requesting CollectionInfoWithoutBranding's fields from the same endpoint yields a
        // collection without its branding part; getCollectionBrandingRx asks for the complementary
        // part.
        val fields = JacksonJsoner.getFieldsParameter(CollectionInfoWithoutBranding::class.java)
        val request = GENERAL_API.getCollectionInfo(
            collectionId, fields, DefaultParams(
                appVersion
            )
        )
        return IviHttpRequester.postRequestRx(request, cacheManager, CollectionInfoWithoutBranding::class.java)
    }

    @JvmStatic
    fun getCollectionBrandingRx(
        appVersion: Int,
        collectionId: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val fields = JacksonJsoner.getFieldsParameter(CollectionBranding::class.java)
        val request = GENERAL_API.getCollectionInfo(
            collectionId, fields, DefaultParams(
                appVersion
            )
        )
        return IviHttpRequester.postRequestRx(request, cacheManager, CollectionBranding::class.java)
    }

    /**
     * The is_video flag chooses the "video" or "compilation" path segment; the answer is parsed as
     * an array of PersonsPack.
     */
    @JvmStatic
    fun getContentPersonsRx(
        appVersion: Int,
        id: Int,
        is_video: Boolean,
        manager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getContentPersons(
            if (is_video) "video" else "compilation",
            id,
            JacksonJsoner.getFieldsParameter(PersonsPack::class.java),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, manager, PersonsPack::class.java)
    }

    /**
     * A single video's watch time is parsed as one VideoWatchtime, while the compilation variant
     * below parses an array of CompilationWatchtime from the same endpoint.
     */
    @JvmStatic
    fun getVideoWatchTimeRx(
        appVersion: Int,
        videoId: Int,
        fake: Boolean,
        manager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getContentWatchtime("video", videoId, fake, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call, manager, VideoWatchtime::class.java)
    }

    @JvmStatic
    fun getCompilationWatchTimeRx(
        appVersion: Int,
        id: Int,
        fake: Boolean,
        manager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getContentWatchtime("compilation", id, fake, DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(call, manager, CompilationWatchtime::class.java)
    }

    /**
     * Batch watch-time lookup for many video ids in one call, returned as an array.
     */
    @JvmStatic
    fun getWatchTimeForContentRx(
        appVersion: Int,
        videoIds: IntArray?,
        fake: Boolean,
        manager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getVideoWatchtimes(fake, videoIds, DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(call, manager, VideoWatchtime::class.java)
    }

    /**
     * Both literal true flags are passed to getPersonInfo unchanged for every request.
     */
    @JvmStatic
    fun getPersonRx(
        appVersion: Int,
        id: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getPersonInfo(
            JacksonJsoner.getFieldsParameter(Person::class.java),
            true, true,
            id, DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, Person::class.java)
    }

    /**
     * from and to are null and the fields come from CollectionCount, so only count data is parsed.
     * The request goes through getWithRxNoCache even though a cache manager is passed to
     * MapiRetrofitRequest.
     */
    @JvmStatic
    fun getCollectionSize(
        appVersion: Int,
        collectionId: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getCollectionCatalog(
            collectionId,
            null,
            null,
            JacksonJsoner.getFieldsParameter(CollectionCount::class.java),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getWithRxNoCache(
            MapiRetrofitRequest(
                call,
                cacheManager,
                CollectionCount::class.java,
                false
            )
        )
    }

    /**
     * Removes the "id" and "withpreorderable" keys from the caller's map before sending it.
     * Category is used only without genres, as in getCatalogue. Here download, localization and
     * subtitles are sent as 1, and countries and languages pass through without an emptiness
     * check.
     */
    @JvmStatic
    fun getLightCollectionItems(
        appVersion: Int,
        collectionId: Int,
        from: Int,
        to: Int,
        sortModel: SortModel?,
        filter: CatalogInfo,
        extendParams: Map<String?, String?>?,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val fields = JacksonJsoner.getFieldsParameter(LightContent::class.java)
        // Example: {id=5, sort=pop, withpreorderable=1} becomes {sort=pop}.
        val params = ExtendParams(filterExtendParams(extendParams, "id", "withpreorderable"))
        val category = filter.category
        val loadCategory = if (ArrayUtils.isEmpty(filter.genres) && (category > 0)) category else null
        val genres = if (ArrayUtils.notEmpty(filter.genres)) filter.genres else null
        val tokens = ArrayUtils.flatMap(filter.paidTypes) { type: ContentPaidType? -> this.lightCollectionItemsToken(type) } as Array<String?>
        val call = GENERAL_API.getCollectionCatalog(
            collectionId, from, to, true, fields, params,
            sortModel?.key,
            sortModel?.ratingModel,
            sortModel?.ratingPart,
            loadCategory, genres, tokens, filter.countries,
            if (filter.startYear > 0) filter.startYear else null,
            if (filter.endYear > 0) filter.endYear else null,
            if (filter.allowDownload) 1 else null,
            if (filter.allowLocalization) 1 else null,
            if (filter.allowSubtitles) 1 else null,
            filter.languages,
            if (filter.uhd_available) 1 else null,
            if (filter.has_5_1) 1 else null,
            if (filter.ivi_rating_10_gte > 0) filter.ivi_rating_10_gte else null,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, LightContent::class.java)
    }

    /**
     * Builds the collection-list call. Positive ids switch the request to by-id mode, which drops
     * the season. page == -1 means "no page"; pageSize is sent only in that case. Example:
     * page=-1, pageSize=10 sends page null and size 10; page=0 sends page 0 and size null. The
     * current client time is formatted and sent with each request.
     */
    private fun createCollectionsRequestCall(
        appVersion: Int,
        from: Int,
        to: Int,
        searchText: String?, extraText: String?, seasonId: Int,
        collectionIds: IntArray?,
        paidTypes: Array<ContentPaidType?>?,
        page: Int, pageSize: Int,
        fake: Boolean
    ): Call<ByteArray> {
        var seasonId = seasonId
        var byId = false
        val ids: MutableList<Int?> = ArrayList<Int?>()
        // Non-positive ids are skipped. Example: [0, 12, -3] keeps only 12 and enables by-id mode;
        // [0, -1] keeps nothing, and the season stays in effect.
        if (collectionIds != null && collectionIds.size > 0) {
            for (id in collectionIds) {
                if (id > 0) {
                    byId = true
                    ids.add(id)
                }
            }
        }
        // By-id mode and a season filter are mutually exclusive: a season is sent only when no
        // valid id was found.
        seasonId = if (byId) INVALID_ID else seasonId

        val tokens = ArrayUtils.flatMap(paidTypes) { type: ContentPaidType? -> this.createCollectionsRequestToken(type) } as Array<String?>

        return GENERAL_API.getCollections(
            from,
            to,
            DateUtils.formatClientDate(System.currentTimeMillis()),
            tokens,
            if (TextUtils.isEmpty(searchText)) null else searchText,
            if (TextUtils.isEmpty(extraText)) null else extraText,
            if (byId) ArrayUtils.toPrimitive(ids) else null,
            if (seasonId != INVALID_ID) seasonId else null,
            fake,
            if (page != -1) page else null,
            if ((page == -1) && (pageSize != -1)) pageSize else null,
            JacksonJsoner.getFieldsParameter(CollectionInfo::class.java),
            DefaultParams(appVersion)
        )
    }

    /**
     * Writes the caller's paid types, sort and page size into the collection object in place; a
     * null collection is skipped through the safe calls.
     */
    private fun applyCollectionParams(
        collectionInfo: CollectionInfo?,
        paidTypes: Array<ContentPaidType?>?,
        sort: String?,
        pageSize: Int
    ) {
        collectionInfo?.PaidTypes = paidTypes
        collectionInfo?.sort = sort
        collectionInfo?.PageSize = pageSize
    }

    /**
     * nextVideoId of 0 is still sent, and only negative values become null; limit has to be
     * positive to be sent.
     */
    @JvmStatic
    fun getLastWatchedItemsRx(
        appVersion: Int,
        nextVideoId: Int,
        limit: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getUnfinishedVideo(
            if (nextVideoId >= 0) nextVideoId else null,
            if (limit > 0) limit else null,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, LastWatchedVideo::class.java)
    }

    @JvmStatic
    fun getSeasonInfoRx(
        appVersion: Int,
        purchaseId: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val request = GENERAL_API.getSeasonInfo(purchaseId, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(request, cacheManager, PurchasedSeason::class.java)
    }

    /**
     * spinnerOff=false is sent as null rather than false.
     */
    @JvmStatic
    fun getWatchHistoryRx(
        appVersion: Int,
        count: Int,
        from: Int,
        to: Int,
        spinnerOff: Boolean,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getWatchHistory(
            count, from, to,
            JacksonJsoner.getFieldsParameter(WatchHistoryContent::class.java),
            if (spinnerOff) true else null, DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, WatchHistoryContent::class.java)
    }

    /**
     * Uses a separate GeneralApi method for compilations and for single videos; both go through
     * the untyped post path.
     */
    @JvmStatic
    fun removeFromWatchHistoryRx(appVersion: Int, id: Int, isCompilation: Boolean): Observable<*> {
        val call =
            if (isCompilation) GENERAL_API.deleteCompilationWatchHistory(
                id, DefaultParams(appVersion)
            ) else GENERAL_API.deleteWatchHistory(id, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call)
    }

    /**
     * Wraps the blocking overload with videoId=0 in fromCallable on the io scheduler. Since 0 is
     * not positive, no video id is sent. The blocking overload catches every Exception itself, so
     * doOnError sees only throwables outside Exception, and setRatingError records the call stack.
     */
    @JvmStatic
    fun setRating(
        appVersion: Int,
        contentId: Int,
        rateValue: Int,
        isVideo: Boolean
    ): Observable<RequestResult<Boolean?>> {
        return Observable.fromCallable(Callable {
            this.setRating(
                appVersion,
                contentId,
                0,
                rateValue,
                isVideo
            )
        })
            .doOnError { throwable: Throwable -> this.setRatingError(throwable) }
            .subscribeOn(RxUtils.io())
    }

    /**
     * Blocking. The result is a success unless the parsed error exists with a code other than
     * RATING_ERROR_CODE_TO_IGNORE. Example: no error object gives SuccessResult(true); code 904
     * gives SuccessResult(true); any other code gives ServerAnswerError with that error.
     * Exceptions become ServerAnswerError carrying only the message.
     */
    @JvmStatic
    fun setRating(
        appVersion: Int,
        contentId: Int,
        videoId: Int,
        rateValue: Int,
        isVideo: Boolean
    ): RequestResult<Boolean?> {
        val tag = if (isVideo) "video" else "compilation"
        try {
            val call = GENERAL_API.setRating(
                tag, contentId, rateValue, if (videoId > 0) videoId else null,
                DefaultParams(appVersion)
            )
            val response = call.execute()
            // The error body is preferred over body() because Retrofit leaves body() null for
            // unsuccessful responses; an OkHttp response body can be read only once, and it is
            // read here through bytes().
            val errorBody = response.errorBody()
            val error = IviHttpRequester.getErrorObject(
                ResponseData(
                    if (errorBody != null) errorBody.bytes() else response.body() as ByteArray?,
                    call.request().url.toString()
                )
            )
            return if (error != null && (error.code != RATING_ERROR_CODE_TO_IGNORE)) {
                ServerAnswerError<Boolean?>(RequestRetrier.MapiErrorContainer(error))
            } else {
                SuccessResult<Boolean?>(java.lang.Boolean.TRUE)
            }
        } catch (e: Exception) {
            return ServerAnswerError<Boolean?>(RequestRetrier.MapiErrorContainer(e.message))
        }
    }

    /**
     * The throwable is not included in the trace; only the call stack at the point of failure is
     * logged.
     */
    private fun setRatingError(e: Throwable) {
        Tracer.logCallStack("error inside setRating")
    }

    /**
     * Batch check over compilation and video ids. The list name is "queue" or "subscribe", and no
     * cache manager is used.
     */
    @JvmStatic
    fun checkIsFavourite(
        appVersion: Int,
        compilationIds: IntArray?,
        videoIds: IntArray?,
        isQueue: Boolean
    ): Observable<*> {
        val call = GENERAL_API.checkFavourite(
            compilationIds, videoIds,
            if (isQueue) "queue" else "subscribe", DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, null, FavouriteCheckResult::class.java)
    }

    /**
     * Looks up match data for the given video and compilation ids together in one array request.
     */
    @JvmStatic
    fun getMatch(
        appVersion: Int,
        videoIds: IntArray?,
        compilationIds: IntArray?,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getMatch(videoIds, compilationIds, DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(call, cacheManager, ContentMatch::class.java)
    }

    /**
     * Empty extra becomes null; the literal 1 is passed to searchVideo unchanged.
     */
    @JvmStatic
    fun searchVideoRx(
        appVersion: Int,
        query: String?,
        extra: String?,
        from: Int,
        to: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.searchVideo(
            query, from, to, 1, if (TextUtils.isEmpty(extra)) null else extra, DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    /**
     * This overload sends the extend params map and treats an empty query as null; from and to are
     * forwarded as given.
     */
    @JvmStatic
    fun searchVideoRx(
        appVersion: Int,
        extendParams: Map<String?, String?>?,
        query: String?,
        from: Int,
        to: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.searchVideo(
            from, to, 1, ExtendParams(
                extendParams
            ),
            if (TextUtils.isEmpty(query)) null else query, DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    /**
     * Converts a page into an inclusive range. Example: page=1, pageSize=30 requests 30..59. The
     * next overload takes the range directly.
     */
    @JvmStatic
    fun searchSemantic(
        appVersion: Int,
        page: Int,
        pageSize: Int,
        query: String?,
        extra: String?,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val startFrom = page * pageSize
        val call = GENERAL_API.searchSemantic(
            query, startFrom, pageSize + startFrom - 1, 1,
            if (TextUtils.isEmpty(extra)) null else extra, DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    @JvmStatic
    fun searchSemantic(
        appVersion: Int,
        query: String?,
        extra: String?,
        from: Int,
        to: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.searchSemantic(
            query, from, to, 1,
            if (TextUtils.isEmpty(extra)) null else extra, DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    /**
     * Unlike the other page overload, page and pagesize are forwarded as they are, without range
     * conversion.
     */
    @JvmStatic
    fun searchSemantic(
        appVersion: Int,
        extendParams: Map<String?, String?>?,
        query: String?,
        page: Int,
        pagesize: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.searchSemantic(
            page, pagesize, 1, ExtendParams(
                extendParams
            ),
            if (TextUtils.isEmpty(query)) null else query, DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    /**
     * personTypes is forwarded unchanged and may be null.
     */
    @JvmStatic
    fun searchPersonsRx(
        appVersion: Int,
        query: String?,
        from: Int,
        to: Int,
        personTypes: IntArray?,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.searchPersons(query, from, to, personTypes, DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(call, cacheManager, Person::class.java)
    }

    /**
     * Sends limit only when positive, alongside the extend params and the range.
     */
    @JvmStatic
    fun searchPersonsRx(
        appVersion: Int,
        extendParams: Map<String?, String?>?,
        from: Int,
        to: Int,
        limit: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.searchPersons(
            from, to, ExtendParams(extendParams),
            if (limit > 0) limit else null,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, Person::class.java)
    }

    @JvmStatic
    fun searchPresets(
        appVersion: Int,
        from: Int,
        to: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.searchPresets(from, to, DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(call, cacheManager, SearchPreset::class.java)
    }

    /**
     * The id and literal 1 go to searchRecommendations together with the filters map wrapped as
     * ExtendParams.
     */
    @JvmStatic
    fun searchRecommendations(
        appVersion: Int,
        filters: Map<String?, String?>?,
        id: Int,
        manager: ICacheManager?
    ): Observable<*> {
        val extendParams = ExtendParams(filters)
        val call =
            GENERAL_API.searchRecommendations(id, 1, extendParams, DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(call, manager, CardlistContent::class.java)
    }

    /**
     * Requests LightAutoComplete's field list. page is sent only when positive and extra only when
     * non-empty.
     */
    @JvmStatic
    fun getLightAutoComplete(appVersion: Int, query: String?, extra: String?, limit: Int, page: Int, manager: ICacheManager?): Observable<*> {
        val fields = JacksonJsoner.getFieldsParameter(LightAutoComplete::class.java)
        val call = GENERAL_API.getAutoCompleteCommon(
            query, 1, limit, fields,
            if (TextUtils.isEmpty(extra)) null else extra,
            if (page > 0) page else null,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, manager, LightAutoComplete::class.java)
    }

    /**
     * Same inputs as getLightAutoComplete, but page is forwarded even when it is 0 or negative.
     */
    @JvmStatic
    fun getLiveSearch(appVersion: Int, query: String?, extra: String?, limit: Int, page: Int, manager: ICacheManager?): Observable<*> {
        val fields = JacksonJsoner.getFieldsParameter(LightAutoComplete::class.java)
        val call = GENERAL_API.getLiveSearch(
            query, 1, limit, page,
            fields, if (TextUtils.isEmpty(extra)) null else extra,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, manager, LightAutoComplete::class.java)
    }

    /**
     * An empty query returns SuccessResult(null) at once, without any network call. Otherwise no
     * field list is passed and the answer is parsed as one AutoCompleteResults object.
     */
    @JvmStatic
    fun getAutoCompleteCommon(
        appVersion: Int,
        s: String?,
        extra: String?,
        limit: Int,
        page: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        if (TextUtils.isEmpty(s)) {
            return Observable.just(SuccessResult<AutoCompleteResults?>(null))
        }
        val call = GENERAL_API.getAutoCompleteCommon(
            s, 1, limit,
            null, if (TextUtils.isEmpty(extra)) null else extra,
            if (page > 0) page else null,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, AutoCompleteResults::class.java)
    }

    /**
     * The content kind is sent as a number: 1 for a video, 2 for a compilation. Items are parsed
     * as LightContent.
     */
    @JvmStatic
    fun getLightHydraRecommendationsRx(
        appVersion: Int,
        viewType: String?, contentId: Int, isVideo: Boolean, limit: Int, cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getHydraRecommendations(
            contentId, viewType, limit, if (isVideo) 1 else 2,
            JacksonJsoner.getFieldsParameter(LightContent::class.java), DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, LightContent::class.java)
    }

    @JvmStatic
    fun getOnBoardingRecommendationsRx(appVersion: Int, countToLoad: Int, minToBatch: Int, likedObjectsIds: IntArray?, cacheManager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.getHydraOnboarding(
            countToLoad, minToBatch, likedObjectsIds,
            JacksonJsoner.getFieldsParameter(CardlistContent::class.java), DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    /**
     * limit of 0 or less becomes null, and paid types become their tokens. Items are parsed as
     * Video with Video's field list.
     */
    @JvmStatic
    fun getPlayerRecommendations(
        appVersion: Int,
        viewType: String?,
        limit: Int, isVideo: Boolean, contentId: Int,
        types: Array<ContentPaidType?>?, manager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getHydraRecommendations(
            viewType, contentId, if (isVideo) 1 else 2,
            JacksonJsoner.getFieldsParameter(Video::class.java),
            if (limit > 0) limit else null,
            ArrayUtils.flatMap(types) { type: ContentPaidType? -> this.playerRecommendationsToken(type) } as Array<String?>,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, manager, Video::class.java)
    }

    /**
     * limit is already a string and goes out untouched; ExtendParams is built from null. The
     * request is dispatched through getWithRx rather than the no-cache path.
     */
    @JvmStatic
    fun getLiveSearchRecommendations(
        appVersion: Int,
        query: String?,
        isVideo: Boolean,
        limit: String?,
        manager: ICacheManager?
    ): Observable<*> {
        val call =
            GENERAL_API.searchRecommendations(query, isVideo, limit, ExtendParams(null), DefaultParams(appVersion))
        val request =
            MapiRetrofitRequest(
                call,
                manager,
                RecommendationsContent::class.java,
                false,
                true
            )
        return IviHttpRequester.getWithRx(request)
    }

    /**
     * Fetches the video that follows videoId and parses it as one NextVideo object.
     */
    @JvmStatic
    fun loadNextVideo(appVersion: Int, videoId: Int, cacheManager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.getNextVideo(videoId, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call, cacheManager, NextVideo::class.java)
    }

    @JvmStatic
    fun prevVideoFromCompilationRx(
        appVersion: Int,
        id: Int,
        manager: ICacheManager?
    ): Observable<*> {
        // The previous and next compilation-video loaders both request the full Video field list
        // and parse a single Video.
        val call = GENERAL_API.getPrevVideoFromCompilation(
            id, JacksonJsoner.getFieldsParameter(
                Video::class.java
            ), DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, manager, Video::class.java)
    }

    @JvmStatic
    fun nextVideoFromCompilationRx(
        appVersion: Int,
        id: Int,
        manager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getNextVideoFromCompilation(
            id, JacksonJsoner.getFieldsParameter(
                Video::class.java
            ), DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, manager, Video::class.java)
    }

    /**
     * seasonId of INVALID_ID becomes null; showPreviews and fake are forwarded as given.
     */
    @JvmStatic
    fun videosFromCompilationRx(
        appVersion: Int,
        id: Int,
        seasonId: Int,
        from: Int,
        to: Int,
        fake: Boolean,
        cacheManager: ICacheManager?,
        showPreviews: Boolean
    ): Observable<*> {
        val call = GENERAL_API.getVideosFromCompilation(
            id, if (seasonId == INVALID_ID) null else seasonId, from, to, fake, showPreviews,
            JacksonJsoner.getFieldsParameter(Video::class.java), DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, Video::class.java)
    }

    /**
     * Boolean::class.javaObjectType is java.lang.Boolean; plain Boolean::class.java would be the
     * primitive boolean class, which the parser would receive instead of the boxed type.
     */
    @JvmStatic
    fun checkIsFavourite(appVersion: Int, contentId: Int, is_video: Boolean, playlist: Boolean, cacheManager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.checkIsFavourite(if (is_video) "video" else "compilation", contentId, if (playlist) "queue" else "subscribe", DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call, cacheManager, Boolean::class.javaObjectType)
    }

    /**
     * The add and remove favourite methods share the same argument mapping: the content kind path
     * segment and "queue" or "subscribe" as the list name.
     */
    @JvmStatic
    fun addToFavouriteRx(
        appVersion: Int,
        id: Int,
        isVideo: Boolean,
        isQueue: Boolean
    ): Observable<*> {
        val call = GENERAL_API.addToFavourite(
            if (isVideo) "video" else "compilation",
            id,
            if (isQueue) "queue" else "subscribe", DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    @JvmStatic
    fun removeFromFavouriteRx(
        appVersion: Int,
        id: Int,
        isVideo: Boolean,
        isQueue: Boolean
    ): Observable<*> {
        val call = GENERAL_API.removeFromFavourite(
            if (isVideo) "video" else "compilation",
            id,
            if (isQueue) "queue" else "subscribe", DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    /**
     * Removes the "id" and "withpreorderable" keys from extendParams. first=false becomes null.
     * The Filter goes through FilterParams with its second flag set to true.
     */
    @JvmStatic
    fun loadCollectionRx(
        appVersion: Int,
        nextPage: Int,
        extendParams: Map<String?, String?>?,
        from: Int,
        to: Int,
        first: Boolean,
        cacheManager: ICacheManager?,
        filter: Filter?
    ): Observable<*> {
        val call = GENERAL_API.getCollectionCatalog(
            nextPage, from, to,
            ExtendParams(filterExtendParams(extendParams, "id", "withpreorderable")),
            if (first) true else null,
            FilterParams(filter, true), DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java)
    }

    /**
     * Loads a whole collection by chaining ranges. While a page comes back with exactly pageSize
     * items, it requests to+1..to+pageSize and concatenates. Example: pageSize=20 with 0..19
     * returning 20 items, then 20..39 returning 7, emits 27 items. If the first range is not
     * pageSize items wide, the full-page test no longer lines up with the range.
     */
    @JvmStatic
    fun loadCollectionRx(
        appVersion: Int,
        collectionId: Int,
        from: Int,
        to: Int,
        pageSize: Int,
        fake: Boolean,
        cacheManager: ICacheManager?
    ): Observable<*> {
        Assert.assertTrue(collectionId > 0)
        Assert.assertTrue(from >= 0)
        Assert.assertTrue(from <= to)
        // fake=true requests only the "id" field, so each element carries an id and little else.
        val call = GENERAL_API.getCollectionCatalog(
            collectionId, from, to,
            if (fake) "id" else JacksonJsoner.getFieldsParameter(CardlistContent::class.java),
            DefaultParams(appVersion)
        )
        // keeps loading the following pages while each page comes back full
        return IviHttpRequester.getArrayRx(call, cacheManager, CardlistContent::class.java).flatMap { any ->
            val result = any as RequestResult<*>
            // An empty, null or short page ends the chain, and this result is emitted unchanged.
            val array = result.get() as Array<CardlistContent>?
            if (ArrayUtils.isEmpty(array) || array!!.size != pageSize)
                Observable.just(result)
            else {
                // The cache kind of the combined result comes from the deeper page's result
                // through getSameTypeRequestResult, not from the first page's result.
                loadCollectionRx(appVersion, collectionId, to + 1, to + pageSize, pageSize, fake, cacheManager).map { next ->
                    val nextResult = next as RequestResult<*>
                    // A null array from the next page keeps the items gathered so far instead of
                    // discarding them.
                    val nextArray = nextResult.get() as Array<CardlistContent>?
                    getSameTypeRequestResult(nextResult, if (nextArray == null) array else array + nextArray)
                }
            }
        }
    }

    /**
     * Builds the call for one page of a collection. Example: page=0, pageSize=20 requests 0..19.
     * Only the "id" key is stripped from filters here, and empty sort, subKey and searchKey become
     * null.
     */
    private fun createCollectionRequestCall(
        page: Int,
        appVersion: Int,
        collectionId: Int,
        pageSize: Int,
        paidTypes: Array<ContentPaidType?>?,
        sort: String?,
        subKey: String?,
        searchKey: String?,
        filters: Map<String?, String?>?
    ): Call<ByteArray> {
        val startFrom = page * pageSize
        return GENERAL_API.getCollectionCatalog(
            collectionId, startFrom, startFrom + pageSize - 1,
            ExtendParams(
                filterExtendParams(filters, "id")
            ),
            DateUtils.formatClientDate(System.currentTimeMillis()),
            ArrayUtils.flatMap(paidTypes) { type: ContentPaidType? -> this.createCollectionRequestToken(type) } as Array<String?>,
            if (TextUtils.isEmpty(sort)) null else sort,
            if (TextUtils.isEmpty(subKey)) null else subKey,
            if (TextUtils.isEmpty(searchKey)) null else searchKey,
            JacksonJsoner.getFieldsParameter(CardlistContent::class.java),
            DefaultParams(appVersion)
        )
    }

    /**
     * Keeps only the entries whose key equals none of the keywords. The comparison is exact and
     * case-sensitive. Example: keywords ("id") keep "ID" but drop "id".
     */
    private fun filterExtendParams(
        filters: Map<String?, String?>?,
        vararg keywords: String
    ): MutableMap<String?, String?> {
        return CollectionUtils.filterMapByEntry(filters,
            { keyValueEntry: MutableMap.MutableEntry<String?, String?>? ->
                isAllowedKey(
                    keywords,
                    keyValueEntry
                )
            })
    }

    /**
     * Gets the collection list, keeps only SuccessResult instances and splits the array into one
     * result per collection. It then stamps each collection with paid types, sort and page size,
     * and merges in page 0 of its items. searchKey and subKey become the search and extra text,
     * merchantId the season argument, and pageCount the page-size argument of
     * createCollectionsRequestCall.
     */
    @JvmStatic
    fun getCollectionsByOneRx(
        appVersion: Int,
        from: Int,
        to: Int,
        searchKey: String?,
        subKey: String?,
        merchantId: Int,
        collectionIds: IntArray?,
        paidTypes: Array<ContentPaidType?>?,
        cacheManager: ICacheManager?,
        sort: String?,
        pageSize: Int, page: Int, pageCount: Int,
        fakeBody: Boolean
    ): Observable<*> {
        val call = createCollectionsRequestCall(
            appVersion,
            from,
            to,
            searchKey,
            subKey,
            merchantId,
            collectionIds,
            paidTypes,
            page,
            pageCount,
            fakeBody
        )
        val request = MapiRetrofitArrayRequest(call, cacheManager, CollectionInfo::class.java)
        return IviHttpRequester.getWithRx(request)
            .map { it as RequestResult<Any?> }.compose(RxUtils.throwApiExceptionIfNoResult<Any?>())
            .filter { result: RequestResult<*> -> isSuccessfulResult(result) }
            .flatMap { result -> collectionsObservable(result as RequestResult<*>) }
            .doOnNext { infoResult: RequestResult<*> ->
                applyCollectionParams(
                    infoResult.get() as CollectionInfo?,
                    paidTypes,
                    sort,
                    pageSize
                )
            }
            .flatMap { infoResult: RequestResult<*> ->
                // emits the collection itself, then the collection filled with its first page
                Observable.merge(
                    Observable.just(infoResult),
                    Observable.just(infoResult)
                        .flatMap { result: RequestResult<*> ->
                            IviHttpRequester.getWithRx(
                                MapiRetrofitArrayRequest(
                                    createCollectionRequestCall(
                                        0,
                                        appVersion,
                                        (result.get() as CollectionInfo).id,
                                        pageSize,
                                        paidTypes,
                                        sort,
                                        null,
                                        null,
                                        null
                                    ),
                                    cacheManager,
                                    CardlistContent::class.java
                                ), infoResult is CachedResult<*>
                            )
                                .map { it as RequestResult<Any?> }.compose(RxUtils.throwApiExceptionIfNoResult<Any?>())
                                .filter { r1: RequestResult<*> -> isSuccessfulResult(r1) }
                                .map { items: RequestResult<*> ->
                                    mergeCollectionResults(
                                        result,
                                        items
                                    )
                                }
                        }
                )
            }
    }

    /**
     * fake and show_previews are null here, and only the RatingContainer fields are requested.
     */
    @JvmStatic
    fun getContentRatingRx(
        appVersion: Int,
        id: Int,
        isVideo: Boolean,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getContentInfo(
            if (isVideo) "video" else "compilation", id, null, null,
            JacksonJsoner.getFieldsParameter(RatingContainer::class.java),
            GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId(), DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, RatingContainer::class.java)
    }

    /**
     * Shortcut for the full overload with fake=false and show_previews=false.
     */
    @JvmStatic
    fun getContentInfoRx(
        appVersion: Int,
        id: Int,
        isVideo: Boolean,
        cacheManager: ICacheManager?,
        cls: Class<out BaseValue?>
    ): Observable<*> {
        return getContentInfoRx(appVersion, id, isVideo, false, false, cacheManager, cls)
    }

    /**
     * The "video" or "compilation" path segment, the flags and the develop-option ad order id go
     * straight to getContentInfo; cls drives both the field list and the parser.
     */
    @JvmStatic
    fun getContentInfoRx(
        appVersion: Int,
        id: Int,
        isVideo: Boolean,
        fake: Boolean, show_previews: Boolean,
        cacheManager: ICacheManager?,
        cls: Class<out BaseValue?>
    ): Observable<*> {
        val call = GENERAL_API.getContentInfo(
            if (isVideo) "video" else "compilation",
            id, fake, show_previews,
            JacksonJsoner.getFieldsParameter(cls),
            GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId(),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, cls)
    }

    /**
     * Blocking. fake is put only when non-null, while mark_as_purchased=true is added
     * unconditionally. The response is parsed into the caller's class.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun <T> getContentInfo(appVersion: Int, id: Int, isVideo: Boolean, fake: Boolean?, cls: Class<T>): T? {
        val url = if (isVideo) "https://api.mediaservice.example/mobileapi/videoinfo/v7/"
        else "https://api.mediaservice.example/mobileapi/compilationinfo/v7/"
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder(url, *paramSetters)
            .putParam("id", id)
            .putParam("fields", JacksonJsoner.getFieldsParameter(cls))
            .putParam("adv_order_id", GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId())
        if (fake != null) {
            builder.putParam("fake", fake)
        }
        builder.putParam("mark_as_purchased", java.lang.Boolean.TRUE)
        return IviHttpRequester.getResponseObject(IviHttpRequester.requestGetStream(builder, null), cls, null)
    }

    /**
     * The agreed flag is sent as literal true; no method here sends false.
     */
    @JvmStatic
    fun setAgreedGdprUserProperty(appVersion: Int): Observable<*> {
        val call = GENERAL_API.setAgreedGdpr(true, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call)
    }

    @JvmStatic
    fun getCategoriesRx(appVersion: Int, cacheManager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.getCategories(
            JacksonJsoner.getFieldsParameter(
                Category::class.java
            ),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, cacheManager, Category::class.java)
    }

    /**
     * The Filter goes through FilterParams with its second flag false, unlike loadCollectionRx,
     * which passes true.
     */
    @JvmStatic
    fun getDynamicFilters(
        appVersion: Int,
        filter: Filter?,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val filterParams = FilterParams(filter, false)
        val call = GENERAL_API.getAvailableFilters(filterParams, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call, cacheManager, DynamicFilter::class.java)
    }

    /**
     * Same as getDynamicFilters, restricted to one collection id.
     */
    @JvmStatic
    fun getDynamicFiltersCollection(
        appVersion: Int,
        filter: Filter?,
        collectionId: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val filterParams = FilterParams(filter, false)
        val call = GENERAL_API.getAvailableFiltersForCollection(
            collectionId,
            filterParams,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, DynamicFilter::class.java)
    }

    @JvmStatic
    fun getLandingSubscriptions(appVersion: Int): Observable<*> {
        val call = GENERAL_API.getLandingSubscriptions(DefaultParams(appVersion))
        return IviHttpRequester.getWithRxNoCache(
            MapiRetrofitArrayRequest(
                call,
                null,
                LandingSubscription::class.java
            )
        )
    }

    /**
     * Builds the JSON at call time but sends it only on subscription, with no subscribeOn, so the
     * post runs on the subscribing thread. Answers are the ids as strings plus the message when it
     * is non-blank. Example: ids [3, 8] and message "x" give ["3","8","x"] under the key for
     * pollId. A JSONException is only printed, and the partly built object is still sent.
     */
    @JvmStatic
    fun sendPollResult(
        url: String?,
        pollId: Int,
        answerIds: IntArray?,
        message: String?,
        campaignId: Int,
        slide: Int,
        orderId: Long,
        token: String?,
        scenarioSlide: Int
    ): Observable<RequestResult<*>> {
        val json = JSONObject()
        // answerIds must not be null; the !! operator throws before any JSON is built.
        var answersCount = answerIds!!.size
        if (StringUtils.nonBlank(message)) answersCount++
        val answers = arrayOfNulls<String>(answersCount)
        for (i in answerIds.indices) {
            answers[i] = answerIds[i].toString()
        }
        if (StringUtils.nonBlank(message)) {
            // The message takes the extra slot reserved above, right after the last id.
            answers[answerIds.size] = message
        }
        try {
            json.put(pollId.toString(), Jsoner.toArray(answers))
            json.put("campaignId", campaignId)
            json.put("orderId", slide)
            json.put("uid", orderId)
            json.put("type", token)
            json.put("slide", scenarioSlide)
            // partner_id is added only when the constant is non-null; an empty value is still
            // added.
            if (null != GeneralConstants.PARTNER_ID) {
                json.put("partner_id", GeneralConstants.PARTNER_ID)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return Observable.fromCallable(Callable {
            this.sendPollResultRequest(
                url,
                json
            )
        })
    }

    @JvmStatic
    fun sendDisableSubscriptionAutoRenewalPollResult(
        pollId: Int,
        answerIds: IntArray?,
        message: String?,
        campaignId: Int,
        slide: Int,
        orderId: Long,
        token: String?,
        scenarioSlide: Int
    ): Observable<RequestResult<*>> {
        // Fixed-endpoint wrapper around sendPollResult that forwards every argument in the same
        // order.
        return this.sendPollResult(
            "http://groot.mediaservice.example/survey/subscription_cancel_july_18/", pollId,
            answerIds, message, campaignId, slide, orderId, token, scenarioSlide
        )
    }

    private fun sendPollResultRequest(url: String?, json: JSONObject): RequestResult<*> {
        val answer = IviHttpRequester.requestPost(url, json.toString(), "application/json")
        // The outcome is always wrapped in SuccessResult, so a failed post still arrives as onNext
        // with false, not as an error.
        val success = answer != null && answer.errorMessage == null
        return SuccessResult<Boolean?>(success)
    }

    /**
     * No-cache path: the cache manager is handed to MapiRetrofitRequest, but getWithRxNoCache
     * dispatches it.
     */
    @JvmStatic
    fun getSupportInfoRx(
        appVersion: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getSupportInfo(DefaultParams(appVersion))
        return IviHttpRequester.getWithRxNoCache(
            MapiRetrofitRequest(
                call, cacheManager, SupportInfo::class.java
            )
        )
    }

    /**
     * Blocking. It uses the session, bucket and partner setters and puts app_version directly on
     * the builder, which gives the same parameters as the default bundle.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun getSupportInfo(appVersion: Int, cacheManager: ICache?): SupportInfo? {
        val params = arrayOf(SESSION_SETTER, USER_AB_BUCKET_SETTER, PARTNER_ID_SETTER)
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/support/phone/v6/", *params)
        builder.putParam("app_version", appVersion)
        return IviHttpRequester.getResponseObject(
            IviHttpRequester.requestGetStream(builder),
            SupportInfo::class.java, null
        )
    }

    /**
     * Same request shape as getPlayerRecommendations, but the field list and the parsed items come
     * from CardlistContent.
     */
    @JvmStatic
    fun getHydraRecommendationsRx(
        appVersion: Int,
        viewType: String?,
        limit: Int, is_video: Boolean, contentId: Int,
        types: Array<ContentPaidType?>?, manager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getHydraRecommendations(
            viewType, contentId, if (is_video) 1 else 2,
            JacksonJsoner.getFieldsParameter(CardlistContent::class.java),
            if (limit > 0) limit else null,
            ArrayUtils.flatMap(types) { type: ContentPaidType? -> this.hydraRecommendationsToken(type) } as Array<String?>,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, manager, CardlistContent::class.java)
    }

    @JvmStatic
    fun getLightCollectionInfo(appVersion: Int, id: Int, manager: ICacheManager?): Observable<*> {
        val fields = JacksonJsoner.getFieldsParameter(LightCollectionInfo::class.java)
        val call = GENERAL_API.getCollectionInfo(id, fields, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(call, manager, LightCollectionInfo::class.java)
    }

    /**
     * One of the few calls with MasterParams, so the segment is resolved for the master session.
     */
    @JvmStatic
    fun getSegmentRx(appVersion: Int, segment: String?, cacheManager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.getUserSegment(segment, MasterParams(appVersion))
        return IviHttpRequester.postRequestRx(call, cacheManager, Segment::class.java)
    }

    /**
     * Runs through the cache-aware getWithRx with a MapiRetrofitArrayRequest whose extra flag is
     * false.
     */
    @JvmStatic
    fun getProblemCategoriesRx(appVersion: Int, cacheManager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.getProblemCategories(
            JacksonJsoner.getFieldsParameter(
                ProblemCategory::class.java
            ), DefaultParams(appVersion)
        )
        return IviHttpRequester.getWithRx(
            MapiRetrofitArrayRequest(
                call,
                cacheManager,
                ProblemCategory::class.java,
                false
            )
        )
    }

    /**
     * The literals 0 and 1 are passed to getUserFavourites unchanged. The array request uses the
     * constructor overload that takes a boolean before the model class.
     */
    @JvmStatic
    fun getQueueRx(
        appVersion: Int,
        count: Int,
        pageNumber: Int,
        cacheManager: ICacheManager?
    ): Observable<*> {
        val call = GENERAL_API.getUserFavourites(
            count, pageNumber, 0, 1,
            JacksonJsoner.getFieldsParameter(UserlistContent::class.java),
            DefaultParams(appVersion)
        )
        return IviHttpRequester.getWithRx(
            MapiRetrofitArrayRequest(
                call,
                cacheManager, true, UserlistContent::class.java
            )
        )
    }

    /**
     * Adding and removing bad-advice marks share the content-kind mapping and the untyped post
     * path.
     */
    @JvmStatic
    fun deleteFromBadAdvice(appVersion: Int, id: Int, isVideo: Boolean): Observable<*> {
        val call = GENERAL_API.deleteFromBadAdvice(
            if (isVideo) "video" else "compilation",
            id,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    @JvmStatic
    fun addToBadAdvice(appVersion: Int, id: Int, isVideo: Boolean): Observable<*> {
        val call = GENERAL_API.addToBadAdvice(
            if (isVideo) "video" else "compilation",
            id,
            DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call)
    }

    /**
     * Runs the blocking check in fromCallable on the io scheduler. An IOException from execute()
     * becomes onError, and checkIsBadAdviceError records the call stack for it.
     */
    @JvmStatic
    fun checkIsBadAdvice(appVersion: Int, id: Int, isVideo: Boolean): Observable<RequestResult<*>> {
        return Observable.fromCallable(Callable {
            this.checkIsBadAdviceRequest(
                isVideo,
                id,
                appVersion
            )
        }).doOnError { throwable: Throwable -> this.checkIsBadAdviceError(throwable) }
            .subscribeOn(RxUtils.io())
    }

    /**
     * Returns three shapes: a non-2xx response gives ServerAnswerError("checkIsBadAdvice"), a body
     * that does not parse as a boolean gives the "no result" error, and otherwise SuccessResult
     * with the parsed value.
     */
    private fun checkIsBadAdviceRequest(isVideo: Boolean, id: Int, appVersion: Int): RequestResult<*> {
        val call = GENERAL_API.checkIsBadAdvice(
            if (isVideo) "video" else "compilation",
            id, DefaultParams(appVersion)
        )
        val response = call.execute()
        if (response.isSuccessful) {
            val data =
                ResponseData(response.body() as ByteArray?, call.request().url.toString())
            val result = IviHttpRequester.getResponseObject(
                data,
                Boolean::class.javaObjectType,
                null
            )
            return (if (result == null) ServerAnswerError<Boolean?>("checkIsBadAdvice no result") else SuccessResult<Boolean?>(
                result
            ))
        } else {
            return ServerAnswerError<Boolean?>("checkIsBadAdvice")
        }
    }

    private fun checkIsBadAdviceError(e: Throwable) {
        Tracer.logCallStack("error inside checkIsBadAdvice")
    }

    /**
     * The purchase type is sent as its token string.
     */
    @JvmStatic
    fun hidePurchase(appVersion: Int, purchaseId: Int, token: UgcPurchaseObjectType): Observable<*> {
        val params = DefaultParams(appVersion)
        val call = GENERAL_API.hidePurchase(purchaseId, token.token, params)
        return IviHttpRequester.postRequestRx(call)
    }

    /**
     * The parameters are assembled by getAdditionalDataRequestBuilderWithoutSign, which ends with
     * sortParamsByName; the sign is put on the builder that call returns.
     */
    @JvmStatic
    fun getAdditionalDataDescriptorRx(
        contentId: Int,
        signString: String?,
        appVersion: Int,
        server: String?,
        clientsWatchId: String?,
        requestStereo: Boolean
    ): Observable<*> {
        val builder = getAdditionalDataRequestBuilderWithoutSign(
            contentId,
            appVersion,
            server,
            clientsWatchId,
            requestStereo
        )
        builder.putParam("sign", signString)
        val request = MapiRequest(
            builder,
            null,
            VideoDescriptor::class.java
        )
        return IviHttpRequester.getWithRx(request)
    }

    /**
     * Blocking. The error and the descriptor are both parsed from the same response data and
     * returned as a pair without any decision between them, so the caller checks both.
     */
    @JvmStatic
    fun getAdditionalDataDescriptor(
        contentId: Int,
        signString: String?,
        appVersion: Int,
        server: String?,
        clientsWatchId: String?,
        requestStereo: Boolean
    ): Pair<VideoDescriptor?, ErrorObject?> {
        val builder = getAdditionalDataRequestBuilderWithoutSign(
            contentId,
            appVersion,
            server,
            clientsWatchId,
            requestStereo
        )
        builder.putParam("sign", signString)
        val data = IviHttpRequester.requestGetStream(builder)
        val error = IviHttpRequester.getErrorObject(data)
        val descriptor: VideoDescriptor? =
            IviHttpRequester.getResponseObject(data, VideoDescriptor::class.java, null)
        return Pair(descriptor, error)
    }

    /**
     * Adds id, the stored uid and ts=server. audio_channels=2 is added only when stereo is
     * requested, and clients_watchid only when it is non-blank. The recaptcha token is applied
     * through IviHttpRequester before the builder is sorted by parameter name and returned.
     */
    @JvmStatic
    fun getAdditionalDataRequestBuilderWithoutSign(
        contentId: Int,
        appVersion: Int,
        server: String?,
        clientsWatchId: String?,
        requestStereo: Boolean
    ): RequestBuilder {
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/additional/video/get/v7/", *paramSetters)
            .putParam("id", contentId)
            .putParam("uid", PreferencesManager.getUid())
            .putParam("ts", server)
        if (requestStereo) {
            builder.putParam("audio_channels", 2)
        }
        if (StringUtils.nonBlank(clientsWatchId)) {
            builder.putParam("clients_watchid", clientsWatchId)
        }
        IviHttpRequester.applyGRecaptchaToken(builder)
        return builder.sortParamsByName()
    }

    /**
     * Same flow as getAdditionalDataDescriptorRx, but against the main video descriptor builder,
     * which also sends the repeat flag.
     */
    @JvmStatic
    fun getVideoDescriptorRx(
        contentId: Int,
        signString: String?,
        appVersion: Int,
        showReplacedVideo: Boolean,
        server: String?,
        clientsWatchId: String?,
        stereo: Boolean
    ): Observable<*> {
        val builder = getDescriptorRequestBuilderWithoutSign(
            contentId,
            appVersion,
            showReplacedVideo,
            server,
            clientsWatchId,
            stereo
        )
        builder.putParam("sign", signString)
        val request: MapiRequest<VideoDescriptor> =
            MapiRequest(builder, null, VideoDescriptor::class.java)
        return IviHttpRequester.getWithRx(request)
    }

    /**
     * Blocking counterpart of getVideoDescriptorRx; like getAdditionalDataDescriptor it returns
     * the descriptor and the error side by side.
     */
    @JvmStatic
    fun getVideoDescriptor(
        contentId: Int,
        signString: String?,
        appVersion: Int,
        showReplacedVideo: Boolean,
        server: String?,
        clientsWatchId: String?,
        stereo: Boolean
    ): Pair<VideoDescriptor?, ErrorObject?> {
        val builder = getDescriptorRequestBuilderWithoutSign(
            contentId,
            appVersion,
            showReplacedVideo,
            server,
            clientsWatchId,
            stereo
        )
        builder.putParam("sign", signString)
        val data = IviHttpRequester.requestGetStream(builder)
        val error = IviHttpRequester.getErrorObject(data)
        val descriptor: VideoDescriptor? =
            IviHttpRequester.getResponseObject(data, VideoDescriptor::class.java, null)
        return Pair(descriptor, error)
    }

    /**
     * Matches getAdditionalDataRequestBuilderWithoutSign except for the endpoint and the extra
     * repeat flag from showReplacedVideo.
     */
    @JvmStatic
    fun getDescriptorRequestBuilderWithoutSign(
        contentId: Int,
        appVersion: Int,
        showReplacedVideo: Boolean,
        server: String?,
        clientsWatchId: String?,
        stereo: Boolean
    ): RequestBuilder {
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/video/get/v7/", *paramSetters)
            .putParam("id", contentId)
            .putParam("uid", PreferencesManager.getUid())
            .putParam("repeat", showReplacedVideo)
            .putParam("ts", server)
        if (stereo) {
            builder.putParam("audio_channels", 2)
        }
        if (StringUtils.nonBlank(clientsWatchId)) {
            builder.putParam("clients_watchid", clientsWatchId)
        }
        IviHttpRequester.applyGRecaptchaToken(builder)
        return builder.sortParamsByName()
    }

    /**
     * Fetches raw text from an arbitrary URL through GENERAL_API with only PartnerParams attached.
     */
    @JvmStatic
    fun getTextFromUrl(url: String?): Observable<*> {
        val request =
            MapiRetrofitStringRequest(GENERAL_API.getTextFromUrl(url, PartnerParams()), false)
        return IviHttpRequester.getWithRx(request)
    }

    /**
     * The map becomes ExtendParams, and the landing is never cached here.
     */
    @JvmStatic
    fun getLanding(appVersion: Int, map: Map<String?, String?>?): Observable<*> {
        val request =
            MapiRetrofitRequest(
                GENERAL_API.getLanding(ExtendParams(map), DefaultParams(appVersion)), null,
                Landing::class.java
            )
        return IviHttpRequester.getWithRxNoCache(request)
    }

    @JvmStatic
    fun checkWhoAmIRx(appVersion: Int, token: String?): Observable<*> {
        return IviHttpRequester.getWithRxNoCache(MapiRetrofitRequest(getWhoAmICall(appVersion, token), null, WhoAmI::class.java))
    }

    /**
     * Blocking. HTTP failure goes to the listener and yields null; IOException propagates.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun checkWhoAmI(appVersion: Int, token: String?, listener: RequestRetrier.ErrorListener?): WhoAmI? {
        val call = getWhoAmICall(appVersion, token)
        val response = call.execute()
        if (!response.isSuccessful) {
            IviHttpRequester.handleErrorResponse(response, listener)
            return null
        }
        val result = ResponseData(response.body() as ByteArray?, call.request().url.toString())
        return IviHttpRequester.getResponseObject(result, WhoAmI::class.java, listener)
    }

    /**
     * Builds the who-am-i call. An optional token of the form key=value becomes a single extra
     * parameter. Example: "a=b" gives {a=b}; "a=b=c" has three parts and is ignored; "a=" splits
     * to ["a"] after trailing empty parts are dropped and is ignored. The platform is the
     * develop-option value unless it equals "", else the provider's non-empty platform, else null.
     */
    private fun getWhoAmICall(appVersion: Int, token: String?): Call<ByteArray> {
        Assert.assertNotNull(sPlatformProvider)
        val platform = sPlatformProvider?.getPlatform()
        val separated: MutableMap<String?, String?> = HashMap<String?, String?>()
        if (null != token) {
            val split = token.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.size == 2) {
                separated.put(split[0], split[1])
            }
        }
        val platformParameter =
            (if ("" != GeneralConstants.DevelopOptions.sPlatformParameter) GeneralConstants.DevelopOptions.sPlatformParameter else (if (!TextUtils.isEmpty(
                    platform
                )
            ) platform else null))
        return GENERAL_API.checkWhoAmI(
            platformParameter,
            separated, CustomParams(ParamSetter.AppVersionSetter(appVersion), ParamSetter.PartnerIdSetter)
        )
    }

    /**
     * Sends to the default rocket endpoint through the two-argument overload.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun sendRocket(body: String?): ResponseData? {
        return sendRocket(body, "https://rocket.mediaservice.example/event/")
    }

    /**
     * Blocking JSON post. A null result or a result without an error message is returned without
     * logging. On error it logs a shortened body, turns on long-string printing in Tracer, leaves
     * it on, and logs the call stack with the URL and body.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun sendRocket(body: String?, url: String?): ResponseData? {
        val result = IviHttpRequester.requestPost(url, body, "application/json")
        val errorMessage = result?.errorMessage
        if (errorMessage != null) {
            L.d(TAG_ROCKET, "error=", errorMessage, RequesterQueryHider.shrinkRocket(body.orEmpty()))
            Tracer.setPrintLongStrings(true)
            Tracer.logCallStack("rocket error:", errorMessage, url, body)
        }
        return result
    }

    /**
     * isMovie picks the "video" or "compilation" path segment, and the result is parsed as
     * ContentRatingData.
     */
    @JvmStatic
    fun getRating(appVersion: Int, id: Int, isMovie: Boolean, cacheManager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.getRating(
            if (isMovie) "video" else "compilation",
            id, DefaultParams(appVersion)
        )
        return IviHttpRequester.postRequestRx(call, cacheManager, ContentRatingData::class.java)
    }

    /**
     * Blocking. It asserts that the array is non-empty, serializes it as a UTF-8 JSON request body
     * and passes jsonString as a separate argument. The result is only whether the HTTP status was
     * successful; IOException propagates.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun sendWatchHistoryOffline(
        appVersion: Int,
        jsonString: String?,
        watchHistories: Array<WatchHistoryOffline?>?
    ): Boolean {
        Assert.assertFalse(ArrayUtils.isEmpty(watchHistories))
        val json = Jsoner.toArray(watchHistories, false).toString()
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val call = GENERAL_API.sendWatchHistory(
            jsonString,
            CustomParams(ParamSetter.AppVersionSetter(appVersion), ParamSetter.PartnerIdSetter),
            body
        )
        return call.execute().isSuccessful
    }

    /**
     * Uses a plain RequestBuilder with no parameter setters, so no session, app version or bucket
     * is sent. Authorization travels only in the X-Auth token header value set on the builder.
     */
    @JvmStatic
    fun purchaseSvodDomRu(subscriberAccount: String?, partner: String?, xAuthToken: String?): Observable<*> {
        val url = "http://discovery-stb3.operator.example/er/billing/purchase-partner-svod/"
        val requestBuilder = RequestBuilder(url)
            .putParam("subscriber_account", subscriberAccount)
            .putParam("partner", partner)
        requestBuilder.setXAuthToken(xAuthToken)

        return IviHttpRequester.fromServerDomru(
            DomRuPostRequest(
                requestBuilder,
                DomRuPurchaseResult::class.java
            )
        )
    }

    /**
     * isTvod chooses between the two purchase endpoints. xToken is sent as subscriber_account,
     * order_id as product_identifier, and savedCardId is set as the X-Auth token.
     */
    @JvmStatic
    fun purchaseEstTvodDomRu(
        content_id: Int,
        xToken: String?,
        order_id: String?,
        partner: String?,
        savedCardId: String?,
        isTvod: Boolean
    ): Observable<*> {
        val url = if (isTvod) "http://discovery-stb3.operator.example/er/billing/purchase-partner-tvod/"
        else "http://discovery-stb3.operator.example/er/billing/purchase-partner-est/"
        val requestBuilder = RequestBuilder(url)
            .putParam("content_id", content_id)
            .putParam("subscriber_account", xToken)
            .putParam("product_identifier", order_id)
            .putParam("partner", partner)
        requestBuilder.setXAuthToken(savedCardId)

        return IviHttpRequester.fromServerDomru(
            DomRuPostRequest(
                requestBuilder,
                DomRuPurchaseResult::class.java
            )
        )
    }

    /**
     * account goes out as client_id and operator_id as timestamp. The builder is a
     * DomRuRequestBuilder rather than a plain RequestBuilder.
     */
    @JvmStatic
    fun getDomRuToken(account: String?, operator_id: Long, device_id: String?): Observable<*> {
        val builder = DomRuRequestBuilder("http://discovery-stb3.operator.example/token/device/")
            .putParam("client_id", account)
            .putParam("timestamp", operator_id)
            .putParam("device_id", device_id)
        return IviHttpRequester.fromServerDomru(DomRuRequest(builder, DomRuToken::class.java))
    }

    @JvmStatic
    fun savePaymentCredentialsRx(appVersion: Int, credentials_id: String?, credentials_data: String?): Observable<*> {
        return IviHttpRequester.postRequestRx(
            GENERAL_API.savePaymentCredentials(
                credentials_id,
                credentials_data, DefaultParams(appVersion)
            )
        )
    }

    /**
     * Uses MasterParams, so consent is recorded against the master session.
     */
    @JvmStatic
    fun setAgreedDomRuUserProperty(appVersion: Int, accept: Boolean): Observable<*> {
        return IviHttpRequester.postRequestRx(
            GENERAL_API.setAgreedContactsTransfer(
                accept,
                MasterParams(appVersion)
            )
        )
    }

    /**
     * typeObject must be non-null; the !! operator throws before the call is built.
     */
    @JvmStatic
    fun deleteHiddenPurchase(appVersion: Int, objectId: Int, typeObject: UgcPurchaseObjectType?): Observable<*> {
        return IviHttpRequester.postRequestRx(
            GENERAL_API.deleteHiddenPurchase(
                objectId,
                typeObject!!.token, DefaultParams(appVersion)
            )
        )
    }

    /**
     * Each numeric argument equal to INVALID_ID becomes null, and isIviTv=false is sent as null.
     */
    @JvmStatic
    fun getTvChannelsRx(appVersion: Int, categoryId: Int, from: Int, to: Int, isIviTv: Boolean, manager: ICacheManager?): Observable<*> {
        val request = GENERAL_API.getTvChannels(
            if (categoryId == INVALID_ID) null else categoryId,
            if (from == INVALID_ID) null else from,
            if (to == INVALID_ID) null else to,
            if (isIviTv) true else null,
            DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(request, manager, TvChannel::class.java)
    }

    @JvmStatic
    fun getTvCategoriesRx(appVersion: Int, manager: ICacheManager?): Observable<*> {
        val request = GENERAL_API.getTvCategories(DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(request, manager, TvCategory::class.java)
    }

    @JvmStatic
    fun getTvStreamsRx(appVersion: Int, id: Int, manager: ICacheManager?): Observable<*> {
        val request = GENERAL_API.getTvChannel(id, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(request, manager, TvStreams::class.java)
    }

    @JvmStatic
    fun getTvChannelRx(appVersion: Int, id: Int, slug: String?, manager: ICacheManager?): Observable<*> {
        val request = GENERAL_API.getTvChannelInfo(if (id == INVALID_ID) null else id,
            slug, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(request, manager, TvChannel::class.java)
    }

    /**
     * The date range is sent only as a pair. Example: fromDate set with toDate null sends neither
     * date. offset and limit become null when equal to INVALID_ID.
     */
    @JvmStatic
    fun getTvChannelCastsRx(appVersion: Int, ids: IntArray?, fromDate: String?, toDate: String?, offset: Int, limit: Int, manager: ICacheManager?): Observable<*> {
        val request = GENERAL_API.getTelecasts(ids,
            if (fromDate != null && toDate != null) fromDate else null,
            if (fromDate != null && toDate != null) toDate else null,
            if (offset == INVALID_ID) null else offset,
            if (limit == INVALID_ID) null else limit,
            DefaultParams(appVersion))
        return IviHttpRequester.getArrayRx(request, manager, TvChannelCast::class.java)
    }

    @JvmStatic
    fun getTvChannelCastRx(appVersion: Int, id: Int, manager: ICacheManager?): Observable<*> {
        val request = GENERAL_API.getTelecastInfo(id, DefaultParams(appVersion))
        return IviHttpRequester.postRequestRx(request, manager, TvCast::class.java)
    }

    /**
     * The literal 1 is passed to getPersonCatalogue unchanged for every request.
     */
    @JvmStatic
    fun getVideoPersonRx(appVersion: Int, id: Int, manager: ICacheManager?): Observable<*> {
        val call = GENERAL_API.getPersonCatalogue(
            JacksonJsoner.getFieldsParameter(VideoPersonBlock::class.java),
            id, 1, DefaultParams(appVersion)
        )
        return IviHttpRequester.getArrayRx(call, manager, VideoPersonBlock::class.java)
    }

    /**
     * Blocking. putParam is called once per content id with the same "content_id" key. The
     * typed-array request gets false and the optional cache.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun getWatchHistoryByIds(appVersion: Int, contentIds: IntArray, cache: ICache?): Array<WatchHistoryData>? {
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/watchhistory/v7/", *paramSetters)
        for (contentId in contentIds) {
            builder.putParam("content_id", contentId)
        }
        builder.putParam("fields", JacksonJsoner.getFieldsParameter(WatchHistoryData::class.java))
        return IviHttpRequester.requestTypedArray(builder, false, cache, WatchHistoryData::class.java)
    }

    /**
     * Uses the master bundle. isEmail picks the email or phone confirm endpoint, and
     * builder.build() is passed to isResponseResultOk for its messages.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun requestBindContactConfirm(
        appVersion: Int,
        code: String?,
        isEmail: Boolean,
        listener: RequestRetrier.ErrorListener?
    ): Boolean {
        val url = if (isEmail) "https://api.mediaservice.example/mobileapi/user/bind/email/confirm/v5/"
        else "https://api.mediaservice.example/mobileapi/user/bind/phone/confirm/v5/"
        val paramSetters = arrayOf(getMasterParamSetters(appVersion))
        val builder = RequestBuilder(url, *paramSetters).putParam("code", code)
        return IviHttpRequester.isResponseResultOk(IviHttpRequester.requestPost(builder), builder.build(), listener)
    }

    /**
     * Email binding uses the default bundle, unlike phone binding below, which uses the master
     * bundle.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun requestBindEmailBegin(
        appVersion: Int,
        email: String?,
        listener: RequestRetrier.ErrorListener?,
        device: String?
    ): BindContactBeginRequestResult? {
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/user/bind/email/begin/v5/", *paramSetters)
            .putParam("device", device)
            .putParam("email", email)
        return IviHttpRequester.getResponseObject(
            IviHttpRequester.requestPost(builder),
            BindContactBeginRequestResult::class.java, listener
        )
    }

    /**
     * Master bundle; grecaptcha is added only when non-empty. The result is parsed into
     * BindContactBeginRequestResult, with parse errors going to the listener.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun requestBindPhoneBegin(
        appVersion: Int,
        phone: String?,
        password: String?,
        listener: RequestRetrier.ErrorListener?,
        device: String?,
        grecaptcha: String?
    ): BindContactBeginRequestResult? {
        val paramSetters = arrayOf(getMasterParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/user/bind/phone/begin/v5/", *paramSetters)
            .putParam("device", device)
            .putParam("phone", phone)
            .putParam("password", password)
        if (!TextUtils.isEmpty(grecaptcha)) {
            builder.putParam("grecaptcha", grecaptcha)
        }
        return IviHttpRequester.getResponseObject(
            IviHttpRequester.requestPost(builder),
            BindContactBeginRequestResult::class.java, listener
        )
    }

    /**
     * Both flags are encoded as 1 or 0 rather than true or false.
     */
    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun requestEmailConfirmation(
        appVersion: Int,
        userPopup: Boolean,
        setPassword: Boolean,
        listener: RequestRetrier.ErrorListener?,
        device: String?
    ): Boolean {
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/user/confirm/email/v5/", *paramSetters)
            .putParam("device", device)
            .putParam("user_popup", if (userPopup) 1 else 0)
            .putParam("set_password", if (setPassword) 1 else 0)
        return IviHttpRequester.isResponseResultOk(IviHttpRequester.requestPost(builder), builder.build(), listener)
    }

    @Deprecated("")
    @JvmStatic
    @Throws(IOException::class)
    fun resetPassword(
        appVersion: Int,
        email: String?,
        listener: RequestRetrier.ErrorListener?,
        device: String?
    ): Boolean {
        val paramSetters = arrayOf(getDefaultParamSetters(appVersion))
        val builder = RequestBuilder("https://api.mediaservice.example/mobileapi/user/reset/password/v5", *paramSetters)
            .putParam("email", email)
            .putParam("device", device)
        return IviHttpRequester.isResponseResultOk(IviHttpRequester.requestPost(builder), builder.build(), listener)
    }

    /**
     * Forwards to IviHttpRequester.checkErrors with no listener.
     */
    @JvmStatic
    fun checkErrors(error: ErrorObject?, message: String?) {
        IviHttpRequester.checkErrors(error, message, null)
    }

    /**
     * Rewraps a new value in the same result kind. Checks run in the written order and the first
     * match wins, so if one listed class extends another, moving the checks changes the kind
     * returned. NotInCacheError and NotModifiedResult drop the value, ServerAnswerError keeps its
     * error container, and null or unknown kinds become SuccessResult.
     */
    @JvmStatic
    fun <T, D> getSameTypeRequestResult(result: RequestResult<T>?, value: D): RequestResult<D> {
        if (result is ExpiredMemCachedResult<*>) {
            return ExpiredMemCachedResult<D>(value)
        }
        if (result is MemCachedResult<*>) {
            return MemCachedResult<D>(value)
        }
        if (result is ExpiredCachedResult<*>) {
            return ExpiredCachedResult<D>(value)
        }
        if (result is CachedResult<*>) {
            return CachedResult<D>(value)
        }
        if (result is SuccessResult<*>) {
            return SuccessResult<D>(value)
        }
        if (result is NotInCacheError<*>) {
            return NotInCacheError<D>()
        }
        if (result is ServerAnswerError<*>) {
            return ServerAnswerError<D>(result.errorContainer)
        }
        if (result is NotModifiedResult<*>) {
            return NotModifiedResult<D>()
        }
        return SuccessResult<D>(value)
    }

    /**
     * Casts the result's value to an array of CollectionInfo and has IviHttpRequester emit one
     * result per element with the same kind. A null result throws because of the !! operator.
     */
    private fun collectionsObservable(infoResult: RequestResult<*>?): Observable<RequestResult<*>> {
        return IviHttpRequester.getSameTypeObservableFromArray(infoResult!!, infoResult.get() as Array<CollectionInfo>) as Observable<RequestResult<*>>
    }

    /**
     * Used as a filter in getCollectionsByOneRx: only SuccessResult instances pass, and every
     * other kind is dropped.
     */
    private fun isSuccessfulResult(result: RequestResult<*>?): Boolean {
        return result is SuccessResult<*>
    }

    /**
     * Builds the filled collection from the object that Copier.cloneObject returns, not from
     * left's value directly. An empty page sets CanLoadElse false; otherwise the items are added
     * and LastLoadedPage becomes 0. The kind is ExpiredMem or Mem only when both sides share it,
     * else ExpiredCached or Cached following left, else Success. Example: left CachedResult with
     * right SuccessResult gives CachedResult.
     */
    private fun mergeCollectionResults(
        left: RequestResult<*>?,
        right: RequestResult<*>?
    ): RequestResult<CollectionInfo?> {
        val result = Copier.cloneObject(
            left!!.get() as CollectionInfo?,
            CollectionInfo::class.java
        )
        // Despite the name, leftResults holds the page items taken from right.
        val leftResults = right!!.get() as Array<CardlistContent?>?
        if (ArrayUtils.isEmpty(leftResults)) {
            result.CanLoadElse = false
        } else {
            result.addContent(leftResults)
            result.LastLoadedPage = 0
        }

        val isRightExpired = right is ExpiredMemCachedResult<*>
        val isRightCached = right is MemCachedResult<*>
        val isLeftCached = left is CachedResult<*>
        val isLeftExpired = left is ExpiredCachedResult<*>

        if (isRightExpired && (left is ExpiredMemCachedResult<*>)) {
            return ExpiredMemCachedResult<CollectionInfo?>(result)
        } else if (isRightCached && (left is MemCachedResult<*>)) {
            return MemCachedResult<CollectionInfo?>(result)
        } else if (isLeftExpired) {
            return ExpiredCachedResult<CollectionInfo?>(result)
        } else if (isLeftCached) {
            return CachedResult<CollectionInfo?>(result)
        }
        return SuccessResult<CollectionInfo?>(result)
    }

    /**
     * The seven token helpers are identical: each returns the paid type's Token and throws through
     * !! when an element of the paid-type array is null.
     */
    private fun catalogueToken(contentType: ContentPaidType?): String? {
        return contentType!!.Token
    }

    private fun catalogRxToken(input: ContentPaidType?): String? {
        return input!!.Token
    }

    private fun lightCollectionItemsToken(contentType: ContentPaidType?): String? {
        return contentType!!.Token
    }

    private fun playerRecommendationsToken(contentType: ContentPaidType?): String? {
        return contentType!!.Token
    }

    private fun hydraRecommendationsToken(contentType: ContentPaidType?): String? {
        return contentType!!.Token
    }

    private fun createCollectionsRequestToken(contentType: ContentPaidType?): String? {
        return contentType!!.Token
    }

    private fun createCollectionRequestToken(contentType: ContentPaidType?): String? {
        return contentType!!.Token
    }

    /**
     * Returns true when the entry's key equals none of the keywords, which makes filterMapByEntry
     * keep that entry. A null entry throws through the !! operator.
     */
    private fun isAllowedKey(
        keywords: Array<out String?>,
        keyValueEntry: MutableMap.MutableEntry<String?, String?>?
    ): Boolean {
        val key = keyValueEntry!!.key
        return !ArrayUtils.contains(keywords) { candidate: String? ->
            this.matchesKey(
                key, candidate!!
            )
        }
    }

    private fun matchesKey(key: String?, exclusion: String): Boolean {
        return (exclusion == key)
    }

    /**
     * Functional interfaces so that Kotlin and Java callers can pass a lambda; provideAbBucket is
     * called every time USER_AB_BUCKET_SETTER runs.
     */
    fun interface AbBucketProvider {
        fun provideAbBucket(): String?
    }

    fun interface PlatformProvider {
        fun getPlatform(): String?
    }

    /**
     * Its value is read through ageRestrictionParam; only positive values are sent.
     */
    interface AgeRestrictionProvider {
        fun provideAgeRestriction(): Int
    }

    /**
     * Each method is called every time the matching session setter runs, not once. An empty answer
     * clears that setter's cached fallback.
     */
    interface UserSessionProvider {
        fun provideSession(): String?

        fun provideMasterSession(): String?
    }

    interface BlacklistProvider {
        fun solve(isVideo: Boolean): Observable<String>
    }
}
