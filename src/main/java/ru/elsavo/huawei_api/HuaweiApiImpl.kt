/*
 * Runs the client's session with the IPTV backend as one process-wide instance: login, profile
 * choice, heartbeats, device-management (DMS) events, logout to a guest, and data refreshes.
 * start() and login() drive the session. The login chain authenticates, reads the customize config
 * and picks a profile. onProfileChosen() then starts the content and payment config reads, the
 * extra login actions and the heartbeat stream, and each heartbeat in onHeartBeat() can trigger
 * updates and the token check. Rx subscriptions of the current session live in disposeContainer
 * and coroutines in scope; login, deauth and restart clear them before starting anew. The subjects
 * and flows publish login status, heartbeat results, update prompts and the parental rating to
 * other code.
 */
package ru.elsavo.huawei_api


import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit

import ru.elsavo.common_api.DispatcherIo
import ru.telvolin.mtstv.huawei.api.domain.DmsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import ru.telvolin.epg_domain.usecase.ClearMainPageCacheUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase
import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PopupBannerChainBuilderUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.elsavo.huawei_api.dom.interaction.push.SendDeviceToken
import ru.elsavo.huawei_api.dom.interaction.token.CheckUpdateTokensUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.notifications.push.PushNotificationsRepo
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.IPushNotificationsRepo
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystem
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter
import ru.telvolin.mtstv.huawei.api.domain.model.ClearRecommendations
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelvesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HeartbeatData
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory
import ru.telvolin.mtstv.mtsmoney.interaction.MMClearCaches
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.entity.MainPageType
import ru.elsavo.common_api.entity.UpdateInfo
import ru.elsavo.common_api.onErrorRetryWithDelays
import ru.elsavo.common_api.zipToPair
import ru.elsavo.huawei_api.data.storage.partner_promo.PartnerPromoLocalStorageImpl
import ru.elsavo.huawei_api.dom.interaction.token.NotifyLogoutWebSSOUseCase
import ru.elsavo.huawei_api.mgw.usecase.SyncPersonalDataUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFiltersUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiVodListUseCase

import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase
import okio.logForDebugOrQa
import timber.log.Timber

/**
 * The constructor is private, so the only instance is the one built by companion getInstance();
 * all fields below are shared across every login of the process.
 */
class HuaweiApiImpl private constructor() : HuaweiApi, KoinComponent {

    /**
     * Each `by inject` resolves its dependency from Koin lazily, on first access, not when the
     * instance is built.
     */
    internal val local by inject<HuaweiLocalStorage>()
    internal val updateChannelsAndEpgUseCase by inject<UpdateChannelsAndEpgUseCase>()
    internal val getAllChannelInfoFromDbUseCase by inject<GetAllChannelInfoFromDbUseCase>()
    internal val clearMainPageCacheUseCase by inject<ClearMainPageCacheUseCase>()
    val authUseCase by inject<HuaweiAuthUseCase>()
    internal val heartBeatType by inject<HeartBeatTypeSwitcher>()
    internal val reminderUseCase by inject<HuaweiReminderUseCase>()
    internal val pushNotificationsRepo by inject<IPushNotificationsRepo>()
    internal val availableContentRepo by inject<LocalAvailableContentRepo>()
    internal val vodListUseCase by inject<HuaweiVodListUseCase>()
    internal val clearRecms by inject<ClearRecommendations>()
    internal val bookmarkUseCase by inject<HuaweiBookmarkUseCase>()
    val profilesUseCase by inject<HuaweiProfilesUseCase>()
    internal val popupBannerChainBuilderUseCase by inject<PopupBannerChainBuilderUseCase>()
    internal val parentControlUseCase by inject<ParentControlUseCase>()
    internal val favoritesUseCase by inject<HuaweiFavoritesUseCase>()
    internal val searchUseCase by inject<HuaweiSearchUseCase>()
    internal val filterUseCase by inject<HuaweiFiltersUseCaseImpl>()
    internal val guestUseCase by inject<HuaweiGuestUseCase>()
    internal val checkUpdateTokensUseCase by inject<CheckUpdateTokensUseCase>()
    internal val getSubscriberPaymentConfig by inject<GetSubscriberPaymentConfig>()
    internal val dmsScenario by inject<DeviceManagementSystem>()
    internal val updatePurchasedUseCase by inject<UpdateAllPurchasedContentUseCase>()
    internal val maintenanceUseCase by inject<GetMaintenanceStatusUseCase>()
    internal val notifyLogoutWebSSOUseCase by inject<NotifyLogoutWebSSOUseCase>()
    internal val syncPersonalDataUseCase by inject<SyncPersonalDataUseCase>()
    internal val sendDeviceToken by inject<SendDeviceToken>()
    internal val dispatcherIo by inject<DispatcherIo>()
    /**
     * Holds the subscriptions of the current session: the login chain, heartbeats, configs and
     * logout calls. login, deauth and restart clear it first, so an old session's streams stop
     * before new ones are added.
     */
    internal val disposeContainer = CompositeDisposable()
    /**
     * Cleared at every login, together with the bookmark request container, so work tied to the
     * previous session is dropped.
     */
    internal val epgCacheUpdateExpiredDisposable = CompositeDisposable()
    /**
     * A Koin-named shared container for bookmark requests; login() clears it, so other code
     * holding the same instance loses its pending requests too.
     */
    internal val bookmarkRequestsDisposableContainer: CompositeDisposable by inject(qualifier = named("huawei_bookmark_requests_disposable"))

    /**
     * Holds the DMS event subscription; startDmsScenario clears it before resubscribing and passes
     * it to setDeviceType.
     */
    internal val dmsEventsDisposable = CompositeDisposable()
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; login() cancels only the
     * children, so the scope stays usable across sessions.
     */
    internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    internal val getDeviceType: GetDeviceType by inject()

    internal val clearPaymentCaches: MMClearCaches by inject()

    /**
     * Collects the shelf-loading subscriptions started by updateMainPagesMgw.
     */
    internal val vodsDispossable: CompositeDisposable = CompositeDisposable()
    internal val shelvesUseCaseFactory: ShelvesUseCaseFactory by inject()

    /**
     * Built on first use; the login chain hands it to onErrorRetryWithDelays.
     */
    internal val errorsFilter: AuthErrorsFilter by lazy { AuthErrorsFilter() }

    internal val partnerPromoLocalStorage by inject<PartnerPromoLocalStorageImpl>()

    internal val configParameterProvider: ConfigParameterProvider by inject()
    internal val mgwGetFavoriteVodUseCase: MgwGetFavoriteVodUseCase by inject()

    /**
     * A replay size of 1 gives a late subscriber only the most recent recommendations list.
     */
    internal val recommendationsObservable: ReplaySubject<List<List<Vod>>> = ReplaySubject.createWithSize(1)
    /**
     * Fires once per non-first full-update heartbeat, after the bookmark update is requested.
     */
    internal val notifierHearBeatUpdateObservable: PublishSubject<Unit> = PublishSubject.create()
    /**
     * No replay, so only current subscribers see results; a heartbeat stream error is published
     * here as LoginResult.Error.
     */
    internal val loginStatusSubject: PublishSubject<LoginResult> = PublishSubject.create()
    /**
     * Keeps the latest heartbeat outcome; with DROP_OLDEST, tryEmit never fails for lack of
     * buffer. login() resets the cache so a new session starts without the old result.
     */
    override val heartBeatSuccessObservable = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The IPTV server the session logged in to; null before the first login. */
    override val loginUrl: String?
        get() = local.getServerUrlUnsafe()

    override fun isLoginStatusObservable(): Observable<LoginResult> = loginStatusSubject
    /**
     * Fires when a DMS event asks for an APK update.
     */
    internal val showUpdatePopupPublisher: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Keeps the latest rating id for new subscribers; updateData() pushes the current one.
     */
    internal val parentControlRatingObservable: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * The genre, country and year options are mapped into a pair whose two parts go to the list
     * use case as separate filter arguments; the sort string is mapped on its own.
     */
    override fun getVodsInCategory(categoryId: String, previous: Paginator<Vod>, sort: String?, appliedFilter: AppliedFilter): Single<List<Vod>> {
        val pair = filterUseCase.mapFilterDataToUseCase(
            rubrics = appliedFilter.genreOptions,
            countries = appliedFilter.countryOptions,
            years = appliedFilter.yearsOptions
        )
        return vodListUseCase.getVodsInCategory(categoryId, previous, filterUseCase.mapFilterSortToUseCase(sort), pair.first, pair.second)
    }

    /**
     * The stored all-content subject id is used both as the category to query and as the id of the
     * returned VodCategory.
     */
    override fun getAllContentVods(appliedFilter: AppliedFilter, previous: Paginator<Vod>, sortType: String?): Single<VodCategory> {
        val categoryId = local.getAllContentSubjectId()
        return getVodsInCategory(categoryId, previous, sortType, appliedFilter)
            .map { vods -> VodCategory(id = categoryId, videos = vods.mapNotNull { BaseMapper.mapVodItem(it, local.getBaseUrlForLabel()) }.toMutableList()) }
    }

    /** The system search box's suggestions (VideoContentProvider): the first page of films and series found for [query]. */
    fun searchGlobal(query: String): Single<List<VodItem>> =
        rxSingle(dispatcherIo) { searchUseCase.searchVodsAndSeries(query, 0).getOrThrow() }

    // Bypass mode: a non-guest user without a completed login (login occasion "1" or no vuid)
    override fun isBypassMode(): Boolean {
        // A guest is never in bypass mode, whatever the stored login data says.
        if (guestUseCase.profilesRepo.isGuest()) return false
        // For example, a non-guest with occasion "0" and a null vuid is in bypass mode; with
        // occasion "0" and a non-empty vuid it is not.
        return local.getLoginOccasion() == "1" || local.getVuid().isNullOrEmpty()
    }

    /**
     * Starts a new session. The order matters: cancel old coroutines, drop old subscriptions,
     * subscribe to the login-completed event, clear payment caches, then run the auth chain.
     */
    override fun login() {
        Timber.tag("HBR").logForDebugOrQa("Login called")

        // Cancels updates and token checks launched by the previous session so they cannot run
        // into the new one.
        scope.coroutineContext.cancelChildren()

        disposeContainer.run {
            clear()
            bookmarkRequestsDisposableContainer.clear()
            epgCacheUpdateExpiredDisposable.clear()
            // Without this reset, a new subscriber would see the previous session's heartbeat
            // result before the first new heartbeat.
            heartBeatSuccessObservable.resetReplayCache()
            // Each completion of a login uploads purchases and ratings through the DMS scenario,
            // if the user is authorized.
            authUseCase.userLoginCompletedEvent
                .subscribe(
                    { dmsScenario.run { uploadPurchasedAndRatingsIfAuthorized() } },
                ).also { add(it) }
            // Each completed login starts the device management and sends the push token.
            authUseCase.userLoginCompletedEvent
                .subscribe {
                    startDmsScenario()
                    // The token subscription goes into disposeContainer, so the next login or
                    // deauth cancels it if it is still running.
                    sendDeviceToken(null).subscribe({}, { Timber.e(it) }).also { add(it) }
                }.also { add(it) }

            // Payment caches from the previous session are cleared before authentication starts.
            clearPaymentCaches.invoke(null).subscribeBy(onError = { Timber.e(it) })

            // Login and the customize-config query are zipped into a pair. The profile is chosen
            // on dispatcherIo, with isFirstLogin "1" passed as true. The DMS gets the chosen
            // profile, onProfileChosen runs, and then the user-agreement change is read, with
            // false on failure.
            authUseCase.login()
                .toObservable()
                .zipToPair { authUseCase.doQueryCustomizeConfig().toObservable() }
                .flatMap { (loginResult, _) ->
                    rxSingle(dispatcherIo) { tryToSwitchToStoredProfileOrRequestNew(loginResult.isFirstLogin == "1") }.toObservable()
                }
                .doOnNext { chosenProfile -> dmsScenario.setProfileForDmsIfProfilesHasChanged(chosenProfile) }
                .doOnNext { onProfileChosen() }
                .flatMap { rxSingle(dispatcherIo) { profilesUseCase.getUserAgreementChange().getOrDefault(false) }.toObservable() }
                .onErrorRetryWithDelays(errorsFilter)
                .subscribeBy(
                    onNext = { hasChange ->
                        if (hasChange) {
                            // Tracking starts with the current time only when the user agreement
                            // changed; onUserLoggedIn runs on every emission either way.
                            dmsScenario.startTrackingEvent(System.currentTimeMillis())
                        }
                        dmsScenario.onUserLoggedIn()
                    },
                    onError = { Timber.e(it, "Auth and content getting FAILED") },
                )
                .also { add(it) }
        }
    }

    /**
     * After the profile is chosen: the content config and the payment config are read, the
     * post-login updates run, and the session's heartbeats start.
     */
    private fun onProfileChosen() {
        // The content config, payment config, extra login actions and heartbeat stream start
        // independently; none waits for another.
        authUseCase.doQueryContentConfig()
            .subscribeBy(onError = { Timber.e(it) })
            .also { disposeContainer.add(it) }
        getSubscriberPaymentConfig(null)
            .subscribeBy(onError = { Timber.e(it) })
            .also { disposeContainer.add(it) }
        // Both actions share one runCatching, so the personal-data sync runs only if the update
        // finished without throwing.
        scope.launch {
            runCatching {
                HuaweiApiImplExecuteAdditionalLoginActionsUpdate(this@HuaweiApiImpl)()
                HuaweiApiImplExecuteAdditionalLoginActionsSyncPersonalData(this@HuaweiApiImpl)()
            }.onFailure { Timber.e(it) }
        }
        // On a heartbeat error the stream ends: false is emitted, the error goes to
        // loginStatusSubject, and no further heartbeats are handled in this session.
        authUseCase.subscribeForHeartBeat()
            .subscribeBy(
                onNext = { onHeartBeat(it) },
                onError = {
                    Timber.tag("HBR").e(it)
                    heartBeatSuccessObservable.tryEmit(false)
                    loginStatusSubject.onNext(LoginResult.Error(it))
                },
            )
            .also { disposeContainer.add(it) }
    }

    /**
     * A full-update heartbeat saves what changed on the server; the first one of the session
     * re-reads favourites, channels and EPG, later ones update them and the bookmarks. Every
     * heartbeat schedules the token check for its next call (900 s when the server gives none).
     */
    private fun onHeartBeat(data: HeartbeatData) {
        // Heartbeats that are not full-update skip all data updates but still schedule the token
        // check and emit true.
        if (heartBeatType.isFullUpdateHeartBeat.get()) {
            // The update info is read and saved synchronously, before the coroutine that uses it
            // is launched.
            val updateInfo = authUseCase.getUpdateInfoFromHeartbeatAndSaveResult(data.heartbeatResponse)
            scope.launch {
                runCatching {
                    if (data.isFirstHeartbeat) {
                        HuaweiApiImplForceUpdate(this@HuaweiApiImpl, updateInfo)()
                    } else {
                        HuaweiApiImplHeartbeatUpdate(this@HuaweiApiImpl, updateInfo)()
                    }
                }.onFailure { Timber.e(it) }
            }
            // The first heartbeat only force-updates; bookmarks and the update notifier are
            // touched from the second one on.
            if (!data.isFirstHeartbeat) {
                bookmarkUseCase.updateBookmarksAsync()
                notifierHearBeatUpdateObservable.onNext(Unit)
            }
        }
        // With nextCallInterval 600 the check is set for now + 600000 ms; with none, for now +
        // 900000 ms.
        val nextCheckTokenTime = System.currentTimeMillis() +
            TimeUnit.SECONDS.toMillis(data.heartbeatResponse.nextCallInterval ?: 900L)
        scope.launch { HuaweiApiImplCheckTokensUpdate(this@HuaweiApiImpl, nextCheckTokenTime)() }
        heartBeatSuccessObservable.tryEmit(true)
    }

    /**
     * Wipes the user's local state, signs out of web SSO, clears login data and then logs in
     * again; that login() clears disposeContainer, including this call's own subscription.
     */
    override fun logoutAndLoginWithGuest() {
        availableContentRepo.clear()
        reminderUseCase.stopReminders()
        // Reaches into the concrete PushNotificationsRepo to wipe its stored preferences and
        // in-memory list.
        val pushRepo = pushNotificationsRepo as PushNotificationsRepo
        // apply() writes the cleared preferences asynchronously.
        pushRepo.prefs.prefs.edit().clear().apply()
        pushRepo.notifications.clear()
        // Republishing the emptied list lets observers drop the shown notifications.
        pushRepo.notificationsSubject.onNext(pushRepo.notifications)
        clearRecms.invoke(null)
            .subscribe({}, { Timber.e(it) })
            .let { disposeContainer.add(it) }
        parentControlUseCase.clearPin()
        profilesUseCase.clearUserAgreementChange()
        partnerPromoLocalStorage.clearPartnerPromoCache()

        // The device token for DMS events is removed before the session ends.
        dmsScenario.removeDeviceTokenForDmsEvents()

        // andThen clears login data only after the SSO logout completes; if it fails, the error is
        // logged and no new login happens.
        notifyLogoutWebSSOUseCase.invoke(null).andThen(authUseCase.clearLoginData())
            .subscribe({ login() }, { Timber.e(it) })
            .let { disposeContainer.add(it) }
    }

    /**
     * Ends the session without a new login: clearing disposeContainer stops heartbeats and the
     * login chain before login data is removed.
     */
    override fun deauth() {
        disposeContainer.clear()
        authUseCase.clearLoginData()
            .subscribe({}, { Timber.e(it) })
            .let { disposeContainer.add(it) }
    }

    /**
     * Like deauth, but starts a fresh login once the login data is cleared.
     */
    override fun restart() {
        disposeContainer.clear()
        authUseCase.clearLoginData()
            .subscribe({ login() }, { Timber.e(it) })
            .let { disposeContainer.add(it) }
    }

    /**
     * Favorites and channels, then VODs, load one after another in a single coroutine; the main
     * pages load at the same time through Rx.
     */
    override fun startRefresh() {
        scope.launch {
            runCatching {
                updateAllFavoritesAndChannelsFromDb {}
                updateVods()
            }.onFailure { Timber.e(it) }
        }
        updateMainPagesMgw()
    }

    override fun updateData() {
        updateFavorites()
        bookmarkUseCase.updateBookmarksAsync()
        // The current rating id goes to the parental-control rating subscribers.
        parentControlRatingObservable.onNext(parentControlUseCase.getRatingId())
    }

    override fun updateFavorites() {
        // Runs the suspend overload with null update info on scope; failures are only logged.
        scope.launch { runCatching { updateFavorites(null) }.onFailure { Timber.e(it) } }
    }

    override fun updateAllFavoritesAndChannelsFromDb() {
        scope.launch { runCatching { updateAllFavoritesAndChannelsFromDb {} }.onFailure { Timber.e(it) } }
    }

    /**
     * The DMS profiles map is removed before login, so the new session's first chosen profile is
     * set again.
     */
    override fun start() {
        Timber.tag("HBR").logForDebugOrQa("Start called")
        dmsScenario.removeProfilesMapForDms()
        login()
    }

    /**
     * Called on each completed login. The device-type subscription goes into disposeContainer; the
     * DMS event subscription goes into dmsEventsDisposable.
     */
    fun startDmsScenario() {
        val deviceTypeDisposable = getDeviceType()
            .subscribe(
                { deviceType ->
                    // Clearing first drops the previous subscription, so no command arrives twice.
                    dmsEventsDisposable.clear()
                    dmsScenario.setDeviceType(deviceType, dmsEventsDisposable)
                    dmsScenario.subscribe()
                        .subscribe(::onDmsEvent, { Timber.e(it) })
                        .also { dmsEventsDisposable.add(it) }
                    // The event handler is attached before the scenario starts, so it is in place
                    // when start runs.
                    dmsScenario.start()
                },
                { Timber.e(it) }
            )
        disposeContainer.add(deviceTypeDisposable)
    }

    /** A relogin restarts only a signed-in session; a logout falls back to the guest; an update is offered. */
    private fun onDmsEvent(event: DmsEvent) {
        when (event) {
            // A guest ignores relogin requests; only a signed-in session is restarted.
            DmsEvent.ShouldReloginStbAndRestartDms -> if (!guestUseCase.profilesRepo.isGuest()) start()
            DmsEvent.ShouldLogoutAndLoginAsGuest -> logoutAndLoginWithGuest()
            is DmsEvent.ShouldUpdateAPK -> showUpdatePopupPublisher.onNext(event.update)
        }
    }

    /**
     * Each MainPageType gets the shelves use case for its pageId and is invoked with that pageId
     * and false; errors are only logged.
     */
    override fun updateMainPagesMgw() {
        MainPageType.values().forEach { mainPage ->
            val disposable = shelvesUseCaseFactory.get(mainPage.pageId)
                .invoke(GetShelvesUseCase.Params(mainPage.pageId, false))
                .subscribeBy(onError = { Timber.e(it) })
            vodsDispossable.add(disposable)
        }
    }

    // Reloads favorites when the feature is on and no update info is given, or when favorites changed
    suspend fun updateMgwFavoriteVod(updateInfo: UpdateInfo?) {
        // Feature on and info null: load. Info with isFavoriteChanged: load. Feature off and info
        // null, or info without a favorite change: return.
        if (!(configParameterProvider.isMgwFavoriteVodEnabled() && updateInfo == null)
            && !(updateInfo != null && updateInfo.isFavoriteChanged)
        ) return

        mgwGetFavoriteVodUseCase.invoke()
    }

    companion object {
        @Volatile
        private var INSTANCE: HuaweiApi? = null

        fun getInstance(): HuaweiApi =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: HuaweiApiImpl().also { INSTANCE = it }
            }
    }
}
