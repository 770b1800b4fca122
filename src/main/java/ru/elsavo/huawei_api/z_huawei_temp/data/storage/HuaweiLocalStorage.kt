/*
 * Keeps the app's client-side state for one server session in three places: the `db` holder
 * (session tokens, server URL, fetched configuration), SharedPreferences (flags, credentials,
 * ratings) and Room-style DAOs for channels and reminders. Channel reads go through an in-memory
 * list that loads from the DAO on first use and is dropped on logout or guest cleanup. HTTP header
 * maps are built from the session values that `saveHeaders` stores, so header and subscriber
 * lookups depend on that call having run. Server URL and age-rating changes are pushed through
 * size-1 replay subjects, so a late subscriber still gets the last value. Many configuration
 * getters fall back to fixed defaults when the customized configuration is missing or lacks a key.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.webkit.URLUtil
import ru.telvolin.mtstv.huawei.api.data.storage.AppMetricaDeviceIdStorage

import androidx.core.content.edit

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodFilter
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillsResponse
import ru.telvolin.mtstv.huawei.api.data.entity.config.ContentConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.config.CustomizedConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.config.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.config.ProduceZone
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.common.utils.toListSplitByComma
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.telvolin.mtstv.huawei.api.utils.ImageUrlUtils
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.data.ProfileLocalStore
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.SubscriberImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.ProfilesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ChannelDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ReminderDao
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.BookmarkForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ReminderDB
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelComposedForDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelNoToIds
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.RadioChannelNoToIds

import timber.log.Timber

class HuaweiLocalStorage(
    private val db: HuaweiTempDb,
    private val profileLocalStorage: ProfileLocalStore,
    private val channelsDao: ChannelDao,
    private val reminderDao: ReminderDao,
    private val prefs: SharedPreferences,
    private val userAgentProvider: UserAgentProvider,
    private val analyticService: AnalyticService,
    private val dispatcherIo: DispatcherIo,
) : AppMetricaDeviceIdStorage {
    /**
     * Null means the channel list has not been loaded yet. `getCompositeChannels` and
     * `saveComposedChannels` fill it; `clearGuestData` and `clearLoginData` reset it to null so
     * the next read goes back to the DAO.
     */
    private var channelComposedForDbCache: List<ChannelComposedForDb>? = null
    /**
     * Replays only the latest URL, so a subscriber that arrives after `saveServerUrl` still gets
     * that value once and then gets later ones.
     */
    private val serverUrlObservable = ReplaySubject.createWithSize<String>(1)
    /**
     * Fed by `saveAgeRating` on every save, including saves where the rating is unchanged;
     * observed through `subscribeToParentControl`.
     */
    private val onUpdateParentControl = ReplaySubject.createWithSize<String>(1)

    fun subscribeToServerUrl(): Observable<String> = serverUrlObservable

    /**
     * A null URL leaves the earlier stored copy in place, so `getBannerBaseImageUrl` can still
     * fall back to it when the current config has no value.
     */
    private fun saveBannerBaseImageUrl(bannerBaseImageUrl: String?) {
        if (bannerBaseImageUrl != null) {
            prefs.edit { putString("banners-base-url", bannerBaseImageUrl) }
        }
    }

    fun getBookmarks(): List<BookmarkForDb> = db.bookmarksLocal.values.toList()

    fun saveBookmarks(bookmarks: List<BookmarkForDb>) {
        // Entries are keyed by itemID, so a later bookmark with the same itemID overwrites an
        // earlier one, both inside this list and against bookmarks already stored.
        bookmarks.forEach { db.bookmarksLocal[it.itemID] = it }
    }

    fun deleteBookmark(id: String) {
        val bookmark = db.bookmarksLocal.values.find { it.itemID == id }
        if (bookmark != null) {
            // Removing through the values view of the map also drops that entry's key.
            db.bookmarksLocal.values.remove(bookmark)
        }
    }

    fun deleteAllBookmarks() {
        db.bookmarksLocal.values.clear()
    }

    /**
     * An empty list from the DAO is still non-null, so it is cached and later calls do not query
     * the DAO again.
     */
    fun getCompositeChannels(): List<ChannelComposedForDb> =
        channelComposedForDbCache ?: channelsDao.getAll().also {
            channelComposedForDbCache = it
        }

    /**
     * Falls back to the DAO both when the cache is not loaded and when the loaded cache has no
     * channel with this id.
     */
    fun getCompositeChannelById(id: String) = channelComposedForDbCache?.find { it.id == id } ?: channelsDao.getById(id)

    /**
     * Null ids are dropped first. Once the cache is loaded, an id that is missing from it is not
     * looked up in the DAO, so the result can be shorter than the id list.
     */
    fun getCompositeChannelsByIdsList(ids: List<String?>) = channelComposedForDbCache?.filter { ids.filterNotNull().contains(it.id) } ?: channelsDao.getByIdList(ids.filterNotNull())

    /**
     * Writes to the DAO unless the channel is cached with the same blocked state already. Example:
     * cached channel "5" with isBlocked=true and blocked=true skips the write; blocked=false flips
     * the cached object and updates the DAO.
     */
    fun changeChannelBlock(channelId: String, blocked: Boolean) {
        val compositeChannel = channelComposedForDbCache?.find { it.id == channelId }
        if (compositeChannel == null ||
            compositeChannel.isBlocked != blocked ||
            channelComposedForDbCache == null
        ) {
            // Changes the cached object in place so that later cache reads see the new state
            // without a reload.
            compositeChannel?.isBlocked = blocked
            channelsDao.updateChannelBlock(channelId, blocked)
        }
    }

    fun changeChannelsBlocks(channels: List<ChannelComposed>) {
        val mappedChannels = channels.map { Pair(it.id, it.isBlocked) }
        // Index 0 collects ids to block and index 1 collects ids to unblock, following each
        // channel's isBlocked.
        val splittedBlocked = mutableListOf(mutableListOf<String>(), mutableListOf())
        mappedChannels.forEach {
            if (it.second) {
                splittedBlocked.first().add(it.first)
            } else {
                splittedBlocked.last().add(it.first)
            }
        }

        // These flags record whether any cached channel actually changed. They decide whether each
        // group is sent to the DAO.
        var updatedBlockedInCache = false
        var updatedUnblockedInCache = false

        //из занесения блокировок
        channelComposedForDbCache?.filter { splittedBlocked.first().contains(it.id) }?.forEach {
            if (!it.isBlocked) {
                it.isBlocked = true
                updatedBlockedInCache = true
            }
        }
        //из снятия блокировок
        channelComposedForDbCache?.filter { splittedBlocked.last().contains(it.id) }?.forEach {
            if (it.isBlocked) {
                it.isBlocked = false
                updatedUnblockedInCache = true
            }
        }

        //блокируем каналы
        if (updatedBlockedInCache || channelComposedForDbCache == null) {
            // The whole block group goes to the DAO when the cache is not loaded or when at least
            // one cached channel flipped. Example: block ["a","b"] with "a" cached as unblocked
            // and "b" cached as blocked flips "a" and sends both ids. Ids that are absent from a
            // loaded cache are written only when some other cached channel in the group flipped.
            channelsDao.updateChannelBlocks(true, splittedBlocked.first())
        }
        //снимаем блокировку с каналов
        if (updatedUnblockedInCache || channelComposedForDbCache == null) {
            // Same rule as the block group, applied to the ids being unblocked.
            channelsDao.updateChannelBlocks(false, splittedBlocked.last())
        }
    }

    /**
     * Cache and DAO are both replaced with the given list, so reads right after this call do not
     * touch the DAO.
     */
    fun saveComposedChannels(composedChannels: List<ChannelComposedForDb>) {
        channelComposedForDbCache = composedChannels
        channelsDao.replaceAll(composedChannels)
    }

    /**
     * The list overload replaces every number-to-ids row; the single-item overload below inserts
     * one row.
     */
    fun saveChannelsNoToIdsMap(map: List<ChannelNoToIds>) {
        channelsDao.replaceAllChannelNoWithIds(map)
    }

    fun saveChannelsNoToIdsMap(item: ChannelNoToIds) {
        channelsDao.insertChannelNoWithIds(item)
    }

    /**
     * Same pair of overloads as for TV channels, applied to the radio mapping.
     */
    fun saveRadioChannelsNoToIdsMap(map: List<RadioChannelNoToIds>) {
        channelsDao.replaceRadioAllChannelNoWithIds(map)
    }

    fun saveRadioChannelsNoToIdsMap(item: RadioChannelNoToIds) {
        channelsDao.insertRadioChannelNoWithIds(item)
    }

    fun getChannelIdsByNo(channelNo: Int) = channelsDao.getChannelIdsByNo(channelNo)

    fun getRadioChannelIdsByNo(channelNo: Int) = channelsDao.getRadioChannelIdsByNo(channelNo)

    /**
     * Returns an empty string when nothing has been saved yet.
     */
    fun getChannelNamespace() = prefs.getString(CHANNEL_NAMESPACE_KEY, null).orEmpty()

    fun saveChannelNamespace(namespace: String) {
        prefs.edit { putString(CHANNEL_NAMESPACE_KEY, namespace) }
    }

    /**
     * Resolution order: the value in the current customized config, then the copy saved from an
     * earlier config, then the fixed path "/CPS/images/universal/film".
     */
    private fun getBannerBaseImageUrl() = db.customizeConfig?.getValue("bannerImageBaseUrl") ?: prefs.getString("banners-base-url", null) ?: "/CPS/images/universal/film"

    /**
     * Only the server URL. Like `getServerUrl`, it throws when no URL has been saved.
     */
    fun getBaseUrlForBanner() = "${getServerUrl()}"

    /**
     * Server URL followed directly by the banner path, with no separator added. With no config and
     * no saved copy, the result is the server URL plus "/CPS/images/universal/film".
     */
    fun getBaseUrlForLabel() = "${getServerUrl()}${getBannerBaseImageUrl()}"

    /** The same, for callers that read it as a property. */
    @get:JvmName("readBaseUrlForLabel")
    val baseUrlForLabel: String get() = getBaseUrlForLabel()

    fun getChannelsAreaCode() = prefs.getString(CHANNELS_AREA_CODE_KEY, null).orEmpty()

    fun saveChannelsAreaCode(areaCode: String) {
        prefs.edit { putString(CHANNELS_AREA_CODE_KEY, areaCode) }
    }

    fun getAreaCode() = prefs.getString(AREA_CODE_KEY, null).orEmpty()

    fun saveAreaCode(areaCode: String) {
        prefs.edit { putString(AREA_CODE_KEY, areaCode) }
    }

    /**
     * Empty when no customized config is loaded or the key has no value.
     */
    fun getAllMoviesSubject(): String {
        return db.customizeConfig?.getValue(ALL_MOVIES_SUBJECT) ?: ""
    }

    fun getAllShowsSubjects(): String {
        return db.customizeConfig?.getValue(ALL_SHOWS_SUBJECT) ?: ""
    }

    /**
     * The eco name and avatar keys below are also removed by `clearLoginData`.
     */
    fun getAdminEcoName(): String? {
        return prefs.getString("ecoProfileName", null)
    }

    fun getAdminEcoAvatar(): String? {
        return prefs.getString("ecoProfileAavatar", null)
    }

    fun setAdminEcoName(name: String?) {
        prefs.edit { putString("ecoProfileName", name) }
    }

    fun setAdminEcoAvatar(avatar: String?) {
        prefs.edit { putString("ecoProfileAavatar", avatar) }
    }

    fun getCustomConfig() = db.customizeConfig

    /**
     * Gathers the values of the requested keys from the categories config. Null values are skipped
     * and each value is split on commas without trimming. Example: {"a":"x,y","b":"z"} with keys
     * ["a"] gives ["x","y"]. The result is empty when the config or its categories section is
     * missing.
     */
    fun getCustomFieldValuesByKeys(keys: List<String>): List<String> =
        db.customizeConfig?.categoriesConfig?.values
            ?.filterKeys { keys.contains(it) }
            ?.values
            ?.filterNotNull()
            ?.flatMap { it.split(",") }
            .orEmpty()
            .toList()

    /**
     * This and the getters below return the config value when it is present. Otherwise, that is
     * with no customized config or a null value for the key, they return the fixed fallback
     * written next to them.
     */
    fun getAllContentSubjectId() = db.customizeConfig?.getValue("allContent") ?: "AllContent"

    fun getContentGenres(): List<Genre> = db.contentConfig?.genres ?: emptyList()

    fun getContentCountries(): List<ProduceZone> = db.contentConfig?.produceZones ?: emptyList()

    /**
     * An absent value gives an empty list. A present value is split on commas.
     */
    fun getDeclinedSubscriptionsList() = db.customizeConfig?.getValue("declinedSubscriptions")?.toListSplitByComma() ?: emptyList()

    fun getSalesPersonCode() = db.customizeConfig?.getValue("salesPersonCode") ?: "QWERTY"

    fun getAdCompanySubjectId() = db.customizeConfig?.getValue("summerActionDeeplinkProduct") ?: "bvodalotoftvv1"

    /**
     * Uses the first configuration that reports itself as the categories config. Any missing step
     * gives the five fixed subject ids. An empty stored string splits to [""] instead of falling
     * back.
     */
    fun getChannelCategories(): List<String> = db.customizeConfig?.configurations?.find { it.isConfigForCategories() }?.values?.get("livetv_home_subject_ids")?.split(",")?.toMutableList()
        ?: listOf("MoviesAndSeriesTV", "KidsTV", "AllRussiaTV", "NewsTV", "SportTV")

    fun getFilmsRootCategory() = db.customizeConfig?.getValue("moviesRootSubject") ?: "movies"

    fun getFilterSubjectRootCategoryId() = db.customizeConfig?.getValue("moviesGenresRootSubject") ?: "-1"

    /**
     * Reads the same key as `getAllMoviesSubject` but falls back to "moviesNovelties" instead of
     * an empty string.
     */
    fun getNewContentCategory() = db.customizeConfig?.getValue(ALL_MOVIES_SUBJECT) ?: "moviesNovelties"

    fun getShowsRootCategory() = db.customizeConfig?.getValue("showsRootSubject") ?: "shows"

    /**
     * Malformed JSON gives null because `fromJsonOrNull` swallows parse errors.
     */
    fun getVodFilter() = db.customizeConfig?.getValue("defaultVODFilter")?.fromJsonOrNull<VodFilter>()

    /**
     * Besides the parse errors that `fromJsonOrNull` already turns into null, any other exception
     * raised on the way is logged and turned into null.
     */
    fun getVodExcluder() = try {
        db.customizeConfig?.getValue("defaultVODExcluder")?.fromJsonOrNull<VodExcluder>()
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    /**
     * Returned as the raw config string, without parsing.
     */
    fun getSearchFilter() = db.customizeConfig?.getValue("searchFilter")

    fun getSearchExcluder() = db.customizeConfig?.getValue("searchExcluder")

    fun saveUserGroup(userGroup: String) {
        prefs.edit { putString(USER_GROUP_KEY, userGroup) }
    }

    fun getUserGroup(): String {
        return prefs.getString(USER_GROUP_KEY, null).orEmpty()
    }

    /**
     * `isFirstEvpAuth` reads true until this has stored false.
     */
    fun saveIsFirstEvpAuth(isFirstEvpAuth: Boolean)  = prefs.edit { putBoolean("is-first-evp-auth", isFirstEvpAuth) }

    fun isFirstEvpAuth() = prefs.getBoolean("is-first-evp-auth", true)

    fun isPassthroughShown(): Boolean = prefs.getBoolean(PASSTHROUGH_SHOWN, false)

    fun setPassthroughShown() {
        prefs.edit {
            putBoolean(PASSTHROUGH_SHOWN, true)
        }
    }

    /**
     * The getter reads "premiumType" with "STANDARD" as default. The stored string must match a
     * CustomerType constant name, or `valueOf` throws IllegalArgumentException. "SUPERPREMIUM" is
     * the one exception and is mapped by hand.
     */
    @get:JvmName("readCustomerType")
    var customerType: CustomerType
        get() = (prefs.getString("premiumType", "STANDARD") ?: "STANDARD").let { premiumType ->
            if (premiumType == "SUPERPREMIUM") {
                // The setter writes the enum name, so the legacy "SUPERPREMIUM" value is rewritten
                // once and later reads go through `valueOf`.
                CustomerType.SUPER_PREMIUM.also { customerType = it }
            } else CustomerType.valueOf(premiumType)
        }
        set(customerType) {
            prefs.edit { putString("premiumType", customerType.name) }
        }

    /** The same value for callers that ask through the getter form. */
    fun getCustomerType(): CustomerType = customerType

    /**
     * A missing entry or a stored value of another type gives null because of the safe cast.
     */
    fun getPlaybillById(id: String): PlaybillsResponse.ChannelPlaybill? = db.mPlayBillsHash[id] as? PlaybillsResponse.ChannelPlaybill

    fun savePlaybill(channelID: String, channelPlaybill: PlaybillsResponse.ChannelPlaybill) {
        db.mPlayBillsHash[channelID] = channelPlaybill
    }

    fun clearPlaybills() {
        db.mPlayBillsHash.clear()
    }

    /**
     * The value is stored before it is emitted, so a subscriber that reacts by calling
     * `getServerUrl` already sees the new URL.
     */
    fun saveServerUrl(url: String) {
        db.serverURL = url
        serverUrlObservable.onNext(url)
    }

    fun isAllowAdvertising() = prefs.getBoolean("allow_advertising", false)

    fun saveAllowAdvertising(allowAdvertising: Boolean) = prefs.edit { putBoolean("allow_advertising", allowAdvertising) }

    /**
     * Throws IllegalStateException when no URL has been saved, for example before the first
     * `saveServerUrl`. `getServerUrlUnsafe` returns null in that case.
     */
    fun getServerUrl() = db.serverURL ?: error("URL сервера не получен либо стерт")

    fun getServerUrlUnsafe(): String? = db.serverURL

    /**
     * The GMT calendar only supplies the current instant. The printed offset comes from the
     * formatter's default time zone, so a device at UTC+3 gives "+0300".
     */
    private fun getTimezoneString(): String {
        val time = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time
        return SimpleDateFormat("Z", Locale.getDefault()).format(time)
    }

    fun getCurrentTimezone(): String {
        return getTimezoneString()
    }

    /**
     * Same approach as `getTimezoneString`, with the five-letter "Z" pattern instead.
     */
    fun getCurrentTimezoneForMGW(): String {
        val timeZone = TimeZone.getTimeZone("GMT")
        val calendar = Calendar.getInstance(timeZone, Locale.getDefault())
        val currentLocalTime = calendar.time
        return SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(currentLocalTime)
    }

    /**
     * Throws NullPointerException with a message when no EDS URL is stored.
     */
    fun getEdsUrl() = db.edsurl ?: throw NullPointerException("edsurl не получен либо стерт")

    override fun getAppMetricaDeviceId(): String = db.appMetricaDeviceId

    fun getDevice(): String = db.device

    fun saveDvbLocalProfile(resp: String) {
        prefs.edit { putString("dvb-local-profile", resp) }
    }

    fun getDvbLocalProfile(): String? = prefs.getString("dvb-local-profile", null)

    /**
     * Returns -1 until `saveAuthTimestamp` has run.
     */
    fun getAuthTimestamp() = prefs.getLong("auth_timestamp", -1L)

    /**
     * Stores the wall-clock time in milliseconds at the moment of the call.
     */
    fun saveAuthTimestamp() {
        prefs.edit { putLong("auth_timestamp", System.currentTimeMillis()) }
    }

    fun getWebSSOId() = prefs.getString("webSSOId", null)

    fun setWebSSOId(id: String) {
        prefs.edit { putString("webSSOId", id) }
    }

    fun saveAppVersion(version: Int) {
        prefs.edit().putInt(CHECKED_VERSION, version).apply()
    }

    /**
     * True only for the exact version last saved. The default of -1 and the removal in
     * `clearLoginData` make every version count as unchecked afterwards.
     */
    fun isVersionChecked(version: Int) = version == prefs.getInt(CHECKED_VERSION, -1)

    fun wasProfileSelected() = db.wasProfileSelectedAtStartup

    fun setProfileWasSelected(wasSelected: Boolean) {
        db.wasProfileSelectedAtStartup = wasSelected
    }

    fun getLoginOccasion() = db.loginOccasion

    fun saveLoginOccasion(occasion: String?) {
        db.loginOccasion = occasion
    }

    /**
     * Stores false under the key that `isFirstEPGShow` reads with a default of true.
     */
    fun setFirstEPGShown() {
        prefs.edit { putBoolean("is-first-epg-show", false) }
    }

    /**
     * A new map is built on each call, so the cookie entries that callers add do not leak into
     * other header sets. Origin and Referer are empty strings when no server URL is stored.
     */
    private fun getDefaultHeaders() =
        HashMap<String, String>().apply {
            put("Pragma", "no-cache");
            put("Accept-Language", "ru-RU,ru;q=0.9,en-US;q=0.8,en;q=0.7");
            put("User-Agent", userAgentProvider.getUserAgent());
            put("Content-Type", "text/plain;charset=UTF-8");
            put("Accept", "*/*");
            put("Cache-Control", "no-cache");
            put("Connection", "keep-alive");
            put("Origin", (db.serverURL) ?: "");
            put("Referer", (db.serverURL) ?: "");
        }

    fun getHeartBeatInterval(): Long {
        return db.authHeartBeatInterval
    }

    fun saveHeartbeatInterval(interval: Long) {
        db.authHeartBeatInterval = interval
    }

    /**
     * Runs on the IO dispatcher. When a stored profile exists it is changed in place and written
     * back; with no profile nothing happens. Failures are caught, logged and not rethrown, and the
     * Result is discarded.
     */
    suspend fun updatePaymentMethod(paymentMethod: DefaultPaymentType) {
        withContext(dispatcherIo) {
            val result = runCatching {
                profileLocalStorage.get()?.also {
                    it.updatePaymentMethod(paymentMethod)
                    profileLocalStorage.replace(it)
                }
            }

            result.exceptionOrNull()?.let(Timber::e)
            result
        }
    }

    /**
     * The UI profile is mapped to its storage form and replaces the stored entity.
     */
    suspend fun saveCurrentProfile(profile: ProfileForUI): Unit = withContext(dispatcherIo) {
        ProfilesMapper.toDb(profile).let {
            profileLocalStorage.replace(entity = it)
        }
    }

    suspend fun getCurrentProfileSuspend() = withContext(dispatcherIo) {
        ProfilesMapper.fromDb(profileLocalStorage.get())
    }

    fun saveHuaweiDeviceId(deviceId: String) {
        prefs.edit { putString(HUAWEI_DEVICE_ID_KEY, deviceId) }
    }

    fun getHuaweiDeviceId(): String {
        return prefs.getString(HUAWEI_DEVICE_ID_KEY, null) ?: ""
    }

    /**
     * Used when there is a session id but no CSRF token: default headers plus a cookie carrying
     * only JSESSIONID.
     */
    private fun getDeviceLimitHeaders() =
        getDefaultHeaders().apply {
            put(COOKIE_HEADER, "JSESSIONID=${db.jSessionID}")
        }

    /**
     * Full session set: default headers, a cookie with both CSRFSESSION and JSESSIONID, and the
     * token repeated in X_CSRFToken.
     */
    private fun getSessionHeaders() =
        getDefaultHeaders().apply {
            put(COOKIE_HEADER, String.format("CSRFSESSION=%s; JSESSIONID=%s", db.csrfToken, db.jSessionID))
            put("X_CSRFToken", db.csrfToken)
        }

    /**
     * Only a Cookie header, and only when both values are non-empty; otherwise an empty map.
     * Example: token "c" and session "j" give "CSESSIONID=c; JSESSIONID=j; XSESSIONID=j".
     */
    fun getAuthSessionHeaders(): Map<String, String> {
        return if (db.csrfToken.isNotEmpty() && db.jSessionID.isNotEmpty()) {
            HashMap<String, String>().apply {
                put(COOKIE_HEADER, String.format("CSESSIONID=%s; JSESSIONID=%s; XSESSIONID=%s", db.csrfToken, db.jSessionID, db.jSessionID))
            }
        } else {
            emptyMap()
        }
    }

    private fun getEdsHeaders() =
        HashMap<String, String>().apply {
            put("User-Agent", userAgentProvider.getUserAgent());
        }

    /**
     * Picks the richest header set the stored session allows: both values set gives session
     * headers, only the session id gives device-limit headers, and otherwise only User-Agent. A
     * token without a session id also falls to the User-Agent-only set.
     */
    fun getHeaders(): Map<String, String> =
        HashMap<String, String>().apply {
            putAll(
                if (db.csrfToken.isNotEmpty() && db.jSessionID.isNotEmpty()) {
                    getSessionHeaders()
                } else if (db.jSessionID.isNotEmpty()) {
                    getDeviceLimitHeaders()
                } else {
                    getEdsHeaders()
                }
            )
        }

    fun getPlayHeartBeatInterval() = db.playHeartBeatInterval

    fun savePlayHeartBeatInterval(playHeartBitInterval: Long) {
        db.playHeartBeatInterval = playHeartBitInterval
    }

    fun saveSubscriberPaymentConfig(paymentConfig: PaymentConfig) {
        db.paymentConfig = paymentConfig
    }

    /**
     * False when no payment config has been saved.
     */
    fun isAccountPaymentAllowed() = db.paymentConfig?.isAccountAllowed ?: false

    fun saveSubscriber(subscriber: SubscriberImpl?) {
        db.subscriber = subscriber;
    }

    /**
     * Falls back to "mts_guestid" when no subscriber id is stored, as after `clearHeaders`.
     */
    fun getSubscriberId(): String {
        return if (db.subscriberId.isNotEmpty()) db.subscriberId else "mts_guestid"
    }

    fun getSubscriber() = db.subscriber

    // Guest when no stored login or password
    fun isGuest(): Boolean {
        // A missing key and an empty stored value both count as absent.
        val userId = prefs.getString("platform_username", "")
        val password = prefs.getString("platform_password", "")
        return userId.isNullOrEmpty() || password.isNullOrEmpty()
    }

    fun getUserId(): String = prefs.getString("platform_username", "") ?: ""

    fun getUserPassword(): String = prefs.getString("platform_password", "") ?: ""

    fun getUserPhone(): String = prefs.getString("tvh_phone", "") ?: ""

    fun saveHeaders(
        jSessionID: String, csrfToken: String, cSessionId: String,
        channelNamespace: String, subscriberId: String
    ) {
        // Stores the session values that `getHeaders`, `getAuthSessionHeaders`, `getSubscriberId`
        // and `getInternetCheckUrl` read.
        db.isConnected = true
        db.jSessionID = jSessionID
        db.csrfToken = csrfToken
        db.cSessionId = cSessionId
        db.channelNamespace = channelNamespace
        db.subscriberId = subscriberId
        // `isGuest` reads the stored credentials at this moment, so they must be saved before this
        // call for analytics to receive the subscriber id.
        analyticService.setCustomerId(if (isGuest()) null else subscriberId)
    }

    /**
     * Empty strings make `getHeaders` fall back to User-Agent-only headers, `getSubscriberId`
     * return its fallback, and `getInternetCheckUrl` return null.
     */
    fun clearHeaders() {
        db.isConnected = false;
        db.jSessionID = "";
        db.csrfToken = "";
        db.cSessionId = "";
        db.channelNamespace = "";
        db.subscriberId = "";
        analyticService.setCustomerId(null)
    }

    /**
     * The config is stored first because both calls below read it. When the config has an "iCheck"
     * entry, the server URL must already be saved, since building the check URL goes through
     * `getServerUrl`, which throws without it.
     */
    fun saveCustomizeConfiguration(customizeConfig: CustomizedConfiguration) {
        db.customizeConfig = customizeConfig
        saveBannerBaseImageUrl(customizeConfig.getValue("bannerImageBaseUrl"))
        updateInternetCheckUrlIfNeeded()
    }

    /**
     * Without an "iCheck" entry the stored check URL is left unchanged. With one, it is joined
     * onto the label base URL and saved.
     */
    fun updateInternetCheckUrlIfNeeded() {
        val internetCheckUrl = db.customizeConfig?.categoriesConfig?.values?.get("iCheck")

        if (internetCheckUrl != null) {
            prefs.edit {
                val check = ImageUrlUtils.buildImageUrl(getBaseUrlForLabel(), internetCheckUrl)
                putString("iCheck", check)
            }
        }
    }
    
    fun getInternetCheckUrl(): String? {
        // The stored URL is returned only while the config has configurations and a session id
        // exists; otherwise null.
        return if (db.customizeConfig?.configurations != null && db.jSessionID.isNotEmpty()) prefs.getString("iCheck", null) else null
    }

    fun saveContentConfiguration(contentConfiguration: ContentConfiguration) {
        db.contentConfig = contentConfiguration
    }

    fun saveDevice(device: String) {
        db.device = device
    }

    fun saveAppMetricaDeviceId(deviceId: String) {
        db.appMetricaDeviceId = deviceId
    }

    fun getSaleBlock() = prefs.getString(SALE_BLOCK, "") ?: ""

    fun setSaleBlock(saleBlock: String?) {
        prefs.edit { putString(SALE_BLOCK, saleBlock) }
    }

    fun isSubscriberBlocked(): Boolean = prefs.getBoolean("is_subscriber_blocked", false)

    fun saveSubscriberStatus(isBlocked: Boolean) {
        prefs.edit { putBoolean("is_subscriber_blocked", isBlocked) }
    }

    /**
     * Uses a synchronous commit on the IO dispatcher and returns whether the write succeeded.
     */
    suspend fun saveParentControlPinCode(pin: String): Boolean {
        return withContext(dispatcherIo) {
            prefs.edit().putString("current-parent-control-rating-pin-code", pin).commit()
        }
    }

    /**
     * Reads on the caller's context without switching dispatcher. Returns an empty string when no
     * PIN is stored.
     */
    suspend fun getParentControlPinCode(): String {
        return prefs.getString("current-parent-control-rating-pin-code", "") ?: ""
    }

    fun getParentControlRating(): ParentControlRating {
        return prefs.getString("current-parent-control-rating", null).run(ParentControlRating.Companion::fromString)
    }

    /**
     * The rating key is written asynchronously. `saveAgeRating` then commits the same level, may
     * clear the PIN cache and emits the rating, after which analytics is asked to refresh the
     * profile.
     */
    fun saveParentControlRating(profile: ProfileForUI) {
        prefs.edit().putString("current-parent-control-rating", profile.parentControlLevel).apply()
        saveAgeRating(profile.parentControlLevel)

        analyticService.updateProfile()
    }

    /**
     * Lazy: the key is removed only when the Completable is subscribed to.
     */
    fun clearParentControlPinCode(): Completable {
        return Completable.fromAction {
            prefs.edit().remove("current-parent-control-rating-pin-code").apply()
        }
    }

    fun saveSelectProfileFlag(isAsk: Boolean) {
        prefs.edit {
            putBoolean("select_profile_flag", isAsk)
        }
    }

    /**
     * Defaults to true until a value is saved; `getAskPinFlag` behaves the same way.
     */
    fun getSelectProfileFlag() = prefs.getBoolean("select_profile_flag", true)

    fun saveAskPinFlag(isAsk: Boolean) {
        prefs.edit {
            putBoolean("admin_enter_pin", isAsk)
        }
    }

    fun getAskPinFlag() = prefs.getBoolean("admin_enter_pin", true)

    /**
     * Resetting the cache together with the DAO rows means the next `getCompositeChannels` reloads
     * from the now-empty table instead of serving stale channels.
     */
    fun clearGuestData() {
        db.paymentConfig = null
        channelComposedForDbCache = null
        channelsDao.deleteAll()
    }

    suspend fun clearReminders() = reminderDao.clearReminders()

    suspend fun selectPassedReminders() = reminderDao.selectPassedReminders()

    suspend fun getReminder(programId: String) = reminderDao.getReminder(programId)

    suspend fun saveReminder(reminderDB: ReminderDB) = reminderDao.saveReminder(reminderDB)

    suspend fun deleteReminder(programId: String) = reminderDao.deleteReminder(programId)

    suspend fun clearPassedReminders() = reminderDao.clearPassedReminders()

    /**
     * Does nothing until subscribed. `runBlocking` lets the action wait for the suspend reminder
     * cleanup. Keys not listed here, such as the first-launch, launcher, age rating and profile id
     * keys, survive this call.
     */
    fun clearLoginData(): Completable =
        Completable
            .fromAction {
                channelComposedForDbCache = null
                channelsDao.deleteAll()
                runBlocking { clearReminders() }
                prefs.edit {
                    remove("platform_username")
                    remove("platform_password")
                    remove("tvh_phone")
                    remove("is_first_login")
                    remove("tvh_network_type")
                    remove("tvh_lease_type")
                    remove("tvh_token")
                    remove("tvh_refresh_token")
                    remove("tvh_account_number")
                    remove("dvb-local-profile")
                    remove("is_subscriber_blocked")
                    remove("UnsubscriptionPollAnswerDate")
                    remove("ecoProfileAavatar")
                    remove("ecoProfileName")
                    remove(RKN_USE_CACHE_FLAG)
                    remove("current-parent-control-rating-pin-code")
                    remove("allow_advertising")
                    // Содержит информацию о том, был ли показан тест
                    remove("shownAgeChecker")
                    // After this removal `isVersionChecked` returns false for every version.
                    remove(CHECKED_VERSION)
                }
            }
            .applyIoToIoSchedulers()
    
    /**
     * True only if `notFirstLaunch` has not stored false and WAS_LOGGED_ONCE has never been
     * written; a stored false for that key still counts as not first launch.
     */
    fun isFirstLaunch() = prefs.getBoolean(IS_FIRST_AUTH, true) && !prefs.contains(WAS_LOGGED_ONCE)

    fun notFirstLaunch() {
        prefs.edit {
            putBoolean(IS_FIRST_AUTH, false)
        }
    }

    fun isFirstEPGShow() = prefs.getBoolean("is-first-epg-show", true)

    fun saveOtaUpdateUrl(url: String?) {
        // An invalid or null URL is stored as null, which SharedPreferences treats as removing the
        // key.
        val validUrl = if (URLUtil.isValidUrl(url)) url else null
        prefs.edit { putString("dynamic-update-url", validUrl) }
    }

    fun clearRknPinCache() {
        Timber.tag("rkn").d("clearRknCache")
        // `Completable.fromAction` runs its action on the subscribing thread, so the PIN is
        // removed before the flag below.
        clearParentControlPinCode().subscribe()
        prefs.edit { remove(RKN_USE_CACHE_FLAG) }
    }

    /**
     * Флаг использование кэша вместо запроса на рокен
     */
    fun getRknCacheFlag(): Boolean? {
        // Tri-state: null when never saved, otherwise the stored flag.
        return if (prefs.contains(RKN_USE_CACHE_FLAG)) prefs.getBoolean(RKN_USE_CACHE_FLAG, false) else null
    }

    fun saveRknCacheFlag(enableRknCache: Boolean) {
        Timber.tag("rkn").d("saveRknCacheFlag = $enableRknCache")
        prefs.edit { putBoolean(RKN_USE_CACHE_FLAG, enableRknCache) }
    }

    /**
     * Defaults to true, unlike `isFirstLaunch`, which tests whether the key exists.
     */
    fun wasLoggedOnce() = prefs.getBoolean(WAS_LOGGED_ONCE, true)

    fun saveLogged(wasLogged: Boolean) {
        prefs.edit().putBoolean(WAS_LOGGED_ONCE, wasLogged).commit()
    }

    fun getAgeRating(): String = prefs.getString(AGE_RATING_KEY, null) ?: ""

    @SuppressLint("ApplySharedPref")
    fun saveAgeRating(rating: String) {
        // The old value is read before the commit so that a change can be detected. Example: "16"
        // to "18" clears the PIN cache and emits "18"; "18" to "18" only emits.
        val oldValue = getAgeRating()
        Timber.tag("rkn").d("saveAgeRating($rating) $oldValue")
        prefs.edit().putString(AGE_RATING_KEY, rating).commit()

        if (oldValue != rating) {
            clearRknPinCache()
        }

        onUpdateParentControl.onNext(rating)
    }

    fun getProfileId(): String = prefs.getString(PROFILE_ID_KEY, null) ?: ""

    fun saveProfileId(profileId: String) {
        // Same change check as `saveAgeRating`, but the write is asynchronous and nothing is
        // emitted.
        val oldValue = getProfileId()
        Timber.tag("rkn").d("saveProfileId($profileId) $oldValue")
        prefs.edit().putString(PROFILE_ID_KEY, profileId).apply()

        if (oldValue != profileId) {
            clearRknPinCache()
        }
    }

    /**
     * Очистка информации об обновлении пользовательского соглашения
     */
    fun clearUserAgreementChange() {
        prefs.edit().remove("user_agreement_change_flag").apply()
    }

    fun saveUserAgreementChangeShown() {
        prefs.edit {
            putBoolean("user_agreement_change_flag", true)
        }
    }

    fun getUserAgreementChangeShown() = prefs.getBoolean("user_agreement_change_flag", false)

    fun subscribeToParentControl(): Observable<String> = onUpdateParentControl

    fun toggleShowLauncher() {
        // Writes only once; no method here sets the flag back to false.
        if (!prefs.getBoolean(LAUNCHER_SHOWN, false)) {
            prefs.edit { putBoolean(LAUNCHER_SHOWN, true) }
        }
    }

    fun isLauncherShown(): Boolean = prefs.getBoolean(LAUNCHER_SHOWN, false)

    fun getLicenseUrl(): String? = prefs.getString("license-url", null)

    fun saveLicenseUrl(laUrlHttps: String?) {
        prefs.edit { putString("license-url", laUrlHttps) }
    }

    fun getVuid(): String? = prefs.getString("vuid", null)

    fun saveVuid(vuid: String?) {
        prefs.edit { putString("vuid", vuid) }
    }

    /**
     * Each stored JSON string is parsed back with Gson. The order is not kept because the data is
     * stored as a set.
     */
    fun getSubscriptionsCache(): List<Subscription> {
        val result = mutableListOf<Subscription>()
        val cacheSet = prefs.getStringSet("local_subscriptions_cache", null)
        cacheSet?.forEach { element -> result.add(GsonFactory.getGson().fromJson(element, Subscription::class.java)) }

        return result
    }

    fun saveSubscriptionsCache(subscriptionsCache: List<Subscription>) {
        prefs.edit {
            // Subscriptions that serialize to identical JSON collapse into one entry of the set.
            putStringSet("local_subscriptions_cache", HashSet<String>().apply {
                subscriptionsCache.forEach {
                    add(GsonFactory.getGson().toJson(it))
                }
            })
        }
    }

    /**
     * Preference keys and the cookie header name used by the methods above.
     */
    companion object {
        const val LAUNCHER_SHOWN = "launcher_shown"
        const val PASSTHROUGH_SHOWN = "passthrough_shown"
        const val WAS_LOGGED_ONCE = "wasLoggedOnce"
        const val CHANNEL_NAMESPACE_KEY = "channelNamespace"
        const val PROFILE_ID_KEY = "profileId"
        const val RKN_USE_CACHE_FLAG = "rkn_use_cache_flag"
        const val COOKIE_HEADER = "Cookie"
        const val SALE_BLOCK = "saleBlock"
        const val USER_GROUP_KEY = "subscriberGroup"
        const val IS_FIRST_AUTH = "is_first_auth"
        const val HUAWEI_DEVICE_ID_KEY = "huaweiDeviceId"
        const val CHECKED_VERSION = "checked_version"
        const val KINOSTORIES_LOGO_KEY = "logoKinostories"
        const val ORIGINALS_LOGO_KEY = "logoOriginals"
        const val ORIGINALS_CATEGORY_KEY = "previews"
        const val AREA_CODE_KEY = "areaCode"
        const val CHANNELS_AREA_CODE_KEY = "channelsAreaCode"
        const val ALL_MOVIES_SUBJECT = "allMoviesSubject"
        const val ALL_SHOWS_SUBJECT = "allShowsSubject"
        const val AGE_RATING_KEY = "ageRating"
        private const val SUPERPREMIUM_VALUE = "SUPERPREMIUM"

    }
}

/** This JSON config value parsed as [T], or null when it is not valid JSON for it. */
private inline fun <reified T> String.fromJsonOrNull(): T? =
    runCatching { GsonFactory.networkGson.fromJson(this, T::class.java) }.getOrNull()
