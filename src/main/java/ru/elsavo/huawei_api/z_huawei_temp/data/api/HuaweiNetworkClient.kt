/*
 * Declares the Retrofit calls to the Huawei VSP platform, grouped as sign-in and session;
 * subscriber and profiles; channels and programmes; bookmarks, locks, favourites and reminders;
 * and search, catalogue and products. Paths are relative to the base URL, except checkConnection
 * and getStaticUrl, which take their URL as an argument. Methods returning Single or Completable
 * make the HTTP call when subscribed, once per subscription, and signal an HttpException for a
 * non-2xx status; suspend methods return the parsed body or throw that exception. Several paths
 * serve two methods with different bodies, and several response types are reused across paths, so
 * changing one entity affects every call that shares it.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthRequest
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthResponse
import ru.telvolin.mtstv.huawei.api.data.entity.auth.HostResponse
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResponse
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.config.ContentConfiguration
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.config.CustomizeConfigResponse
import ru.telvolin.mtstv.huawei.api.data.entity.heartbeat.HeartBeatResponse
import ru.telvolin.mtstv.huawei.api.data.entity.profile.AddProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.DeleteReminderRequest
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult
import ru.telvolin.mtstv.huawei.api.data.entity.search.SearchRequest
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.AuthPlayContentResponse
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.SubjectsDetailsResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.SubjectsDetailsResponseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.EpisodeOrSeasonRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.HuaweiBatchVodListRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.EpisodeOrSeasonResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.PushTokenRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.LoginRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.QueryContentRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.QueryCustomizeConfig
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.QueryDeviceListRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.ReplaceDeviceRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.bookmarks.CreateBookmarkRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.bookmarks.DeleteBookmarkRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.bookmarks.GetBookmarksRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.AuthPlayChannelPlaybillRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.AuthPlayChannelRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelCategoriesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelStaticRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.ChannelsBySubjectRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.CurrentPlaybillsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.PlayChannelHeartBeatRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.PlaybillDetailsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.PlaybillsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.QueryPlaybillVersionRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.GetLocksRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.CreateLockRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.DeleteLockRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.LockChangeResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.GetLocksResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.favourites.CreateFavoritesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.favourites.DeleteFavoritesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.favourites.QueryFavoritesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites.QueryFavoritesResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites.CreateFavouritesResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites.DeleteFavouritesResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ChangePasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.CheckPasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.DeleteProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ResetPasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.SwitchProfileRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.rating.CreateContentScoreRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.rating.SetContentLikeRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.reminder.CreateReminderRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.reminder.QueryReminderRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.search.SuggestKeywordsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.ChannelSubscriptionRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.ProductByContentRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.SubjectsDetailsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.VodsBySubjectRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.VodDetailRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.PlayVodRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.PlayVodResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions.ProductsBySubscriptionIdsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.ProductsByIdsResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.MyContentRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.MyContentResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.VodDetailResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod.CastDetailRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.CastDetailResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.bookmarks.GetBookmarksResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.ChannelDynamicResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.ChannelStaticResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlayChannelHeartBeatResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlayChannelResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlaybillDetailsResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.QueryPlaybillVersionResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.AddProfileResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ModifyProfileResponseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ProfileResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ResetPasswordResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.SwitchProfileResponseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.rating.CreateContentScoreResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.search.SearchResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.search.SuggestKeywordsResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.GetSubscriberResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.ProductsByContentResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.SubscriberImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.VodBySubjectResponse

/**
 * Huawei IPTV platform (VSP, interface version 3). The base URL is the EDS host at first and the
 * host from [getServerUrlForUser] after it (HuaweiHostSelectionInterceptor swaps it); the session
 * cookies and CSRF token are added by the client's interceptors. List queries take [userFilter],
 * the platform's field filter for the user.
 */
interface HuaweiNetworkClient {

    // Sign-in and session

    @POST("VSP/V3/Login")
    fun getServerUrlForUser(): Single<HostResponse>

    /**
     * Same path as getServerUrlForUser, but this call sends a LoginRequest body and parses the
     * answer as LoginResponse.
     */
    @POST("VSP/V3/Login")
    fun login(@Body request: LoginRequest): Single<LoginResponse>

    /**
     * Posts the AuthRequest to VSP/V3/Authenticate; the AuthResponse type is also reused by
     * getDeviceList.
     */
    @POST("VSP/V3/Authenticate")
    fun authorize(@Body request: AuthRequest): Single<AuthResponse>

    /**
     * Takes no parameters, so Retrofit posts an empty body; the answer is parsed as
     * HeartBeatResponse.
     */
    @POST("VSP/V3/OnLineHeartbeat")
    fun sendHeartbeat(): Single<HeartBeatResponse>

    /**
     * The device list answer is parsed into AuthResponse, the same type authorize uses, not a type
     * of its own.
     */
    @POST("VSP/V3/QueryDeviceList")
    fun getDeviceList(@Body request: QueryDeviceListRequest): Single<AuthResponse>

    /**
     * Parses only into BaseHuaweiResponse; fields beyond that type are not read.
     */
    @POST("VSP/V3/ReplaceDevice")
    fun replaceDevice(@Body request: ReplaceDeviceRequest): Single<BaseHuaweiResponse>

    /** A plain request to [checkUrl] that completes when the host answers. */
    @GET
    fun checkConnection(@Url checkUrl: String): Completable

    /**
     * Suspend call that returns the raw Response, so a non-2xx status does not throw. The caller
     * checks the status and reads the body, which it must also close.
     */
    @GET
    suspend fun getStaticUrl(@Url url: String): Response<ResponseBody>

    /**
     * Posts the QueryCustomizeConfig body and parses a CustomizeConfigResponse.
     */
    @POST("VSP/V3/QueryCustomizeConfig")
    fun getQueryCustomizeConfig(@Body request: QueryCustomizeConfig): Single<CustomizeConfigResponse>

    /**
     * The language goes into the query string as the language parameter, and the request itself
     * goes in the body.
     */
    @POST("VSP/V3/QueryContentConfig")
    fun getContentConfig(@Query("language") language: String, @Body request: QueryContentRequest): Single<ContentConfiguration>

    /**
     * Posts the PushTokenRequest; only the base response fields are parsed.
     */
    @POST("VSP/V3/PushToken")
    fun sendPushToken(@Body request: PushTokenRequest): Single<BaseHuaweiResponse>

    // Subscriber and profiles

    @POST("VSP/V3/QuerySubscriber")
    fun getSubscriber(): Single<GetSubscriberResponse>

    /**
     * Sends the SubscriberImpl entity itself as the body rather than a wrapping request type.
     */
    @POST("VSP/V3/ModifySubscriber")
    fun updateSubscriber(@Body subscriber: SubscriberImpl): Single<BaseHuaweiResponse>

    /**
     * The profile calls from here to resetPassword are suspend functions: they return the parsed
     * body and throw on a non-2xx status instead of signalling through a Single.
     */
    @POST("VSP/V3/QueryProfile")
    suspend fun getProfiles(@Body request: ProfilesRequest): ProfileResponse

    /**
     * Answers with AddProfileResponse rather than the base type, unlike deleteProfiles.
     */
    @POST("VSP/V3/AddProfile")
    suspend fun addProfile(@Body request: AddProfileRequest): AddProfileResponse

    /**
     * Only base response fields come back for a profile deletion.
     */
    @POST("VSP/V3/DeleteProfile")
    suspend fun deleteProfiles(@Body request: DeleteProfilesRequest): BaseHuaweiResponse

    /**
     * Parses into the concrete ModifyProfileResponseImpl.
     */
    @POST("VSP/V3/ModifyProfile")
    suspend fun modifyProfile(@Body request: ModifyProfileRequest): ModifyProfileResponseImpl

    /**
     * Switching answers with SwitchProfileResponseImpl.
     */
    @POST("VSP/V3/SwitchProfile")
    suspend fun switchProfile(@Body request: SwitchProfileRequest): SwitchProfileResponseImpl

    /**
     * Returns ResetPasswordResponse rather than the base type.
     */
    @POST("VSP/V3/ResetPassword")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): ResetPasswordResponse

    /**
     * The password check result arrives as BaseHuaweiResponse through a Single, unlike the suspend
     * profile calls above.
     */
    @POST("VSP/V3/CheckPassword")
    fun checkPassword(@Body request: CheckPasswordRequest): Single<BaseHuaweiResponse>

    /**
     * Posts to VSP/V3/ModifyPassword and, like checkPassword, parses only the base response.
     */
    @POST("VSP/V3/ModifyPassword")
    fun changePassword(@Body request: ChangePasswordRequest): Single<BaseHuaweiResponse>

    // Channels and programmes

    @POST("VSP/V3/QueryAllChannel")
    suspend fun getChannelsList(@Query("userFilter") userFilter: String?, @Body request: ChannelStaticRequest): ChannelStaticResponse

    /**
     * Has no parameters and no userFilter, so an empty body is posted.
     */
    @POST("VSP/V3/QueryAllChannelDynamicProperties")
    suspend fun getAllChannelDynamic(): ChannelDynamicResponse

    @POST("VSP/V3/QuerySubjectList")
    fun getChannelCategories(@Query("userFilter") userFilter: String?, @Body request: ChannelCategoriesRequest): Single<SubjectsDetailsResponse>

    /**
     * Answers with ChannelStaticResponse, the type getChannelsList also parses.
     */
    @POST("VSP/V3/QueryChannelListBySubject")
    fun getChannelsBySubject(@Query("userFilter") userFilter: String?, @Body request: ChannelsBySubjectRequest): Single<ChannelStaticResponse>

    /**
     * Programme list query with the optional userFilter; the answer is parsed as
     * PlaybillsResponse, which is shared with getCurrentPlaybillForChannels.
     */
    @POST("VSP/V3/QueryPlaybillList")
    fun getPlaybills(@Query("userFilter") userFilter: String?, @Body request: PlaybillsRequest): Single<PlaybillsResponse>

    /**
     * The parameter is named fields, yet it is sent under the userFilter query key.
     */
    @POST("VSP/V3/QueryPlaybillContext")
    fun getCurrentPlaybillForChannels(@Query("userFilter") fields: String?, @Body body: CurrentPlaybillsRequest): Single<PlaybillsResponse>

    /**
     * As above, fields is sent as the userFilter query parameter.
     */
    @POST("VSP/V3/GetPlaybillDetail")
    fun getPlaybillDetails(@Query("userFilter") fields: String?, @Body body: PlaybillDetailsRequest): Single<PlaybillDetailsResponse>

    /**
     * The one suspend call among the programme queries; it returns the parsed
     * QueryPlaybillVersionResponse or throws.
     */
    @POST("VSP/V3/QueryPlaybillVersion")
    suspend fun getPlaybillVersions(@Query("userFilter") userFilter: String?, @Body request: QueryPlaybillVersionRequest): QueryPlaybillVersionResponse

    /**
     * Shares VSP/V3/PlayChannel with authPlayChannelPlaybill; both parse PlayChannelResponse and
     * differ only in the request body type.
     */
    @POST("VSP/V3/PlayChannel")
    fun authPlayChannel(@Body request: AuthPlayChannelRequest): Single<PlayChannelResponse>

    /**
     * Same path and response as authPlayChannel, with an AuthPlayChannelPlaybillRequest body.
     */
    @POST("VSP/V3/PlayChannel")
    fun authPlayChannelPlaybill(@Body request: AuthPlayChannelPlaybillRequest): Single<PlayChannelResponse>

    /**
     * Posts the PlayChannelHeartBeatRequest and parses PlayChannelHeartBeatResponse.
     */
    @POST("VSP/V3/PlayChannelHeartbeat")
    fun playChannelHeartBeat(@Body request: PlayChannelHeartBeatRequest): Single<PlayChannelHeartBeatResponse>

    // Bookmarks and reminders

    @POST("VSP/V3/QueryBookmark")
    fun getBookmarks(@Body request: GetBookmarksRequest): Single<GetBookmarksResponse>

    /**
     * Creating and deleting bookmarks both parse only the base response fields.
     */
    @POST("VSP/V3/CreateBookmark")
    fun createBookmark(@Body request: CreateBookmarkRequest): Single<BaseHuaweiResponse>

    /**
     * Posts the DeleteBookmarkRequest to VSP/V3/DeleteBookmark.
     */
    @POST("VSP/V3/DeleteBookmark")
    fun deleteBookmark(@Body request: DeleteBookmarkRequest): Single<BaseHuaweiResponse>

    /**
     * Reads locks as GetLocksResponse, whereas creating and deleting locks share
     * LockChangeResponse.
     */
    @POST("VSP/V3/QueryLock")
    fun getLocks(@Body request: GetLocksRequest): Single<GetLocksResponse>

    /**
     * Lock creation answers with LockChangeResponse.
     */
    @POST("VSP/V3/CreateLock")
    fun createLock(@Body request: CreateLockRequest): Single<LockChangeResponse>

    /**
     * Lock deletion answers with the same LockChangeResponse type as creation.
     */
    @POST("VSP/V3/DeleteLock")
    fun deleteLock(@Body request: DeleteLockRequest): Single<LockChangeResponse>

    /**
     * Favourite creation answers with its own CreateFavouritesResponse type.
     */
    @POST("VSP/V3/CreateFavorite")
    fun createFavorites(@Body request: CreateFavoritesRequest): Single<CreateFavouritesResponse>

    /**
     * Deletion answers with DeleteFavouritesResponse.
     */
    @POST("VSP/V3/DeleteFavorite")
    fun deleteFavorites(@Body request: DeleteFavoritesRequest): Single<DeleteFavouritesResponse>

    /**
     * Posts QueryFavoritesRequest and parses QueryFavoritesResponse.
     */
    @POST("VSP/V3/QueryFavorite")
    fun queryFavorites(@Body request: QueryFavoritesRequest): Single<QueryFavoritesResponse>

    /**
     * The reminder calls are suspend functions returning the parsed body; create and delete parse
     * only the base fields.
     */
    @POST("VSP/V3/CreateReminder")
    suspend fun createReminder(@Body request: CreateReminderRequest): BaseHuaweiResponse

    /**
     * Takes a DeleteReminderRequest from the shared entity package.
     */
    @POST("VSP/V3/DeleteReminder")
    suspend fun deleteReminder(@Body request: DeleteReminderRequest): BaseHuaweiResponse

    /**
     * Parses the answer into QueryReminderResult.
     */
    @POST("VSP/V3/QueryReminder")
    suspend fun queryReminder(@Body request: QueryReminderRequest): QueryReminderResult

    // Search, rating, catalogue and products

    @POST("VSP/V3/SearchContent")
    suspend fun searchContent(@Body request: SearchRequest): SearchResponse

    /**
     * Suspend, like searchContent; posts SuggestKeywordsRequest to VSP/V3/SuggestKeyword.
     */
    @POST("VSP/V3/SuggestKeyword")
    suspend fun getSuggestionKeywords(@Body request: SuggestKeywordsRequest): SuggestKeywordsResponse

    /**
     * Likes come back as BaseHuaweiResponse through a Single.
     */
    @POST("VSP/V3/SetContentLike")
    fun setContentLike(@Body request: SetContentLikeRequest): Single<BaseHuaweiResponse>

    /**
     * Scores answer with CreateContentScoreResponse, unlike likes.
     */
    @POST("VSP/V3/CreateContentScore")
    fun createContentScore(@Body request: CreateContentScoreRequest): Single<CreateContentScoreResponse>

    /**
     * Parses the concrete SubjectsDetailsResponseImpl, whereas getChannelCategories on
     * VSP/V3/QuerySubjectList parses SubjectsDetailsResponse.
     */
    @POST("VSP/V3/QuerySubjectDetail")
    fun getSubjectsDetails(@Body request: SubjectsDetailsRequest): Single<SubjectsDetailsResponseImpl>

    /**
     * Takes the optional userFilter as above and parses VodBySubjectResponse, the same type
     * getVodListByIds returns.
     */
    @POST("VSP/V3/QueryVODListBySubject")
    fun getVodListByCategory(@Query("userFilter") userFilter: String?, @Body request: VodsBySubjectRequest): Single<VodBySubjectResponse>

    /** The VODs with the ids of [request]; a null key or type list is left out of the query. */
    @POST("VSP/V3/QueryVODListByIDList")
    fun getVodListByIds(
        @Query("licenseKeys") licenseKeys: String?,
        @Query("relatedTypes") relatedTypes: String?,
        @Body request: HuaweiBatchVodListRequest,
    ): Single<VodBySubjectResponse>

    /**
     * Posts EpisodeOrSeasonRequest to VSP/V3/QueryEpisodeList and parses EpisodeOrSeasonResponse.
     */
    @POST("VSP/V3/QueryEpisodeList")
    fun getEpisodesOrSeasons(@Body request: EpisodeOrSeasonRequest): Single<EpisodeOrSeasonResponse>

    /**
     * Takes the optional userFilter as above; the body is a VodDetailRequest.
     */
    @POST("VSP/V3/GetVODDetail")
    fun getVodDetail(@Query("userFilter") userFilter: String?, @Body request: VodDetailRequest): Single<VodDetailResponse>

    /**
     * Posts CastDetailRequest and parses CastDetailResponse.
     */
    @POST("VSP/V3/QueryCastDetail")
    fun getCastDetail(@Body request: CastDetailRequest): Single<CastDetailResponse>

    /**
     * authPlayVod and playVodHeartBeat post the same PlayVodRequest type to different paths, and
     * only this one parses PlayVodResponse.
     */
    @POST("VSP/V3/PlayVOD")
    fun authPlayVod(@Body request: PlayVodRequest): Single<PlayVodResponse>

    /**
     * The heartbeat reuses PlayVodRequest as its body and parses only the base response fields.
     */
    @POST("VSP/V3/PlayVODHeartbeat")
    fun playVodHeartBeat(@Body request: PlayVodRequest): Single<BaseHuaweiResponse>

    /**
     * Posts MyContentRequest and parses MyContentResponse.
     */
    @POST("VSP/V3/QueryMyContent")
    fun getMyContent(@Body request: MyContentRequest): Single<MyContentResponse>

    /**
     * Products by subscription ids go to VSP/V3/QueryProduct and parse into ProductsByIdsResponse.
     */
    @POST("VSP/V3/QueryProduct")
    fun getProductsByIds(@Body request: ProductsBySubscriptionIdsRequest): Single<ProductsByIdsResponse>

    /**
     * Posts ProductByContentRequest; the answer type is ProductsByContentResponse.
     */
    @POST("VSP/V3/QueryProductsByContent")
    fun getProductsByContent(@Body request: ProductByContentRequest): Single<ProductsByContentResponse>

    /**
     * Answers with AuthPlayContentResponse from the shared subscriptions package, not a
     * channel-specific type.
     */
    @POST("VSP/V3/QueryChannelProducts")
    fun getChannelBuyableProducts(@Body request: ChannelSubscriptionRequest): Single<AuthPlayContentResponse>
}
