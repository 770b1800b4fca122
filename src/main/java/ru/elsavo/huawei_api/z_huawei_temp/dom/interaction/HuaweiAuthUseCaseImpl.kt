/*
 * Runs the Huawei login flow: a route request on the EDS host gives the VSP host, then a login
 * with the stored user id, then either guest or user authentication. User authentication also
 * stores subscriber data, may create a child profile, and reports success through subjects,
 * EventBus, analytics and an STB notification. The host interceptor, `isAuthorizing` and
 * `numberOfHostRequests` are the shared state that decides whether a new `login()` may start.
 * Config and heartbeat requests can be chained through `reconfig`. Heartbeat results reach callers
 * through a subject returned by `subscribeForHeartBeat`.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import okhttp3.HttpUrl.Companion.toHttpUrl
import androidx.work.WorkManager

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.rx2.rxSingle

import org.koin.core.qualifier.named

import org.greenrobot.eventbus.EventBus

import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.builders.appmetrica.UserProfilesInfoEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.data.HuaweiAuthRepo
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthResponse
import ru.telvolin.mtstv.huawei.api.data.entity.config.ContentConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.config.CustomizedConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.heartbeat.HeartBeatResponse
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.Subscriber
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.event.AuthSuccessEvent
import ru.telvolin.mtstv.huawei.api.data.interceptor.HuaweiHostSelectionInterceptor
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.huawei.api.domain.usecase.HeartbeatData
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.workers.HeartBeatWorker
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.common_api.entity.UpdateInfo
import ru.elsavo.huawei_api.data.api.entity.stb.StbLegacyNotifyRequest
import ru.elsavo.huawei_api.dom.interaction.stb_register.NotifyIfStbDeviceAdded
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.AuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HeartbeatDataVersionsVerifier
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiCustomConfigRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

import timber.log.Timber

class HuaweiAuthUseCaseImpl(
    private val authRepo: HuaweiAuthRepo,
    private val customConfigRepo: HuaweiCustomConfigRepo,
    private val authenticateDeviceRepo: AuthenticateDeviceRepo,
    private val notifyIfStbDeviceAdded: NotifyIfStbDeviceAdded,
    internal val localStorage: HuaweiLocalStorage,
    internal val huaweiNetworkClient: HuaweiNetworkClient,
    internal val huaweiProfilesRepo: HuaweiProfilesRepo,
    private val hostSelectionInterceptor: HuaweiHostSelectionInterceptor,
    private val versionsVerifier: HeartbeatDataVersionsVerifier,
    private val analyticService: AnalyticService,
    private val configParameterProvider: ConfigParameterProvider,
    private val workManager: WorkManager,
) : BaseUseCase(), HuaweiAuthUseCase {

    companion object {
        /**
         * 3,600,000 ms, the window used by `isFirstLoginTimePeriod`.
         */
        private val MS_IN_HOUR = TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Set as soon as `login()` builds its Single, before anything subscribes, and cleared in that
     * Single's `doFinally`.
     */
    private var isAuthorizing = false

    /**
     * Counts `login()` calls made while no host was set, or while earlier calls were already
     * counted. Only the call that brings it to 1 may run while `isAuthorizing` is true.
     */
    @Volatile
    private var numberOfHostRequests = 0
    override val logoutCompletedEvent: PublishSubject<Unit> = PublishSubject.create()
    override val userLoginCompletedEvent = PublishSubject.create<Unit>()

    /**
     * A PublishSubject, so a subscriber receives only the heartbeats that arrive after it
     * subscribes.
     */
    private val heartBeatResponseSubject: PublishSubject<HeartbeatData> =
        PublishSubject.create<HeartbeatData>()

    private val userLoginStartedEvent: PublishSubject<Unit> = PublishSubject.create()

    /**
     * A successful guest authentication also fires `logoutCompletedEvent`.
     */
    private fun authenticateGuest(): Single<AuthResponse> {
        return authenticateDeviceRepo.getAuthenticateDevice()
            .flatMap { authRepo.authenticateGuest(it) }
            .doOnSuccess { logoutCompletedEvent.onNext(Unit) }
    }

    private fun authenticateUser(): Single<AuthResponse> {
        return authenticateDeviceRepo.getAuthenticateDevice()
            .flatMap { authRepo.authenticate(it) }
            .flatMap { authResponse ->

                huaweiNetworkClient.getSubscriber()
                    .map { subs ->
                        localStorage.saveSubscriber(subs.subscriber)
                        // The flag comes from the DI container under a qualifier and is set on the
                        // config before the config is stored.
                        subs.subscriber?.paymentConfig?.let { paymentConfig ->
                            paymentConfig.isMtsMoneyEnabled =
                                get(Boolean::class.java, named("isMMoneyEnabled"))
                            localStorage.saveSubscriberPaymentConfig(paymentConfig)
                        }

                        subs.subscriber
                    }
                    .flatMap { subscriber ->
                        if (isNeedCreateChildProfile(subscriber)) {
                            // The suspend call is wrapped as a Single. Its result is mapped back
                            // to the original `authResponse`, so the rest of the chain always sees
                            // the authentication response.
                            rxSingle { huaweiProfilesRepo.createChildProfileOnStart(subscriber) }.map { authResponse }
                        } else {
                            Single.just(authResponse)
                        }
                    }
            }
            .doOnSuccess { response ->
                huaweiProfilesRepo.clearCachedProfiles()
                // Fire-and-forget. Its own subscription logs errors, so a failed STB notification
                // never fails authentication.
                notifyStb(response.result.retCode, response.result.retMsg)
                userLoginCompletedEvent.onNext(Unit)
                localStorage.saveAuthTimestamp()
                sendProfiles(response.profiles)
                EventBus.getDefault().post(AuthSuccessEvent())
            }
    }

    /**
     * The login response is discarded. The caller receives the response of the later guest or user
     * authentication.
     */
    private fun doLogin(): Single<AuthResponse> = authRepo.login(authRepo.getUserId())
        .flatMap {
            doAuthenticate()
        }

    @Suppress("NestedBlockDepth")
    private fun sendProfiles(profiles: List<Profile>?) {
        // A null list sends no event. A profile is flagged as the main one when its `profileId`
        // equals its `subscriberID`, which also holds when both are null. Null fields are sent as
        // empty strings.
        profiles?.let {
            val list = it.map { profile ->
                UserProfilesInfoEventBuilder.Profile(
                    profile.profileId.orEmpty(),
                    profile.icon.orEmpty(),
                    profile.nickName.orEmpty(),
                    profile.profileId == profile.subscriberID
                )
            }
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder(
                    "user_profiles_info",
                    UserProfilesInfoEventBuilder(list)
                )
            )
        }
    }

    /**
     * Takes the first configuration that is for categories and saves its "otaUpdateURL" value.
     * When no such configuration or key exists, null is saved.
     */
    override fun doQueryCustomizeConfig(): Single<CustomizedConfiguration> {
        return customConfigRepo.requestCustomizeConfig()
            .doOnSuccess { config ->
                authRepo.saveOtaUpdateUrl(
                    config.configurations
                        .find { it.isConfigForCategories() }
                        ?.values
                        ?.get("otaUpdateURL") as String?
                )
            }
    }

    /**
     * True as soon as `login()` has set the EDS host, even though authentication has not finished
     * yet.
     */
    override fun isAuthorizedOrPending(): Boolean {
        return (hostSelectionInterceptor.host != null) || isAuthorizing
    }

    override fun login(): Single<AuthResponse> = synchronized(this) {
        // Example: with no host set, the first call raises the count from 0 to 1 and proceeds.
        // That call sets the EDS host, so a second call while it runs raises the count to 2 and
        // gets the error. With a host already set and the count at 0, the count stays 0, and the
        // call proceeds only if no login is in progress.
        if (hostSelectionInterceptor.host == null || numberOfHostRequests > 0) {
            numberOfHostRequests++
        }

        if (numberOfHostRequests != 1 && isAuthorizing) {
            Single.error<AuthResponse>(RuntimeException("EVP authorization is already executing"))
        } else {
            isAuthorizing = true
            userLoginStartedEvent.onNext(Unit)
            // The route comes from the EDS host; the VSP host it names serves every call after it.
            if (hostSelectionInterceptor.host == null) hostSelectionInterceptor.host = localStorage.getEdsUrl().toHttpUrl()
            // The route's VSP URL is saved, and every request from then on goes to that host. A
            // null URL becomes an empty string, which `toHttpUrl` rejects by throwing, so the
            // Single fails.
            authRepo.loginRoute
                .flatMap {
                    authRepo.saveServerUrl(it.vspHttpsURL)
                    hostSelectionInterceptor.host = it.vspHttpsURL.orEmpty().toHttpUrl()
                    return@flatMap doLogin()
                }.doOnError {
                    Timber.e(it)
                }
                .doFinally {
                    // Runs on success, error or dispose, so the next `login()` starts with a zero
                    // count and no pending flag.
                    isAuthorizing = false
                    numberOfHostRequests = 0
                }
        }
    }

    /**
     * Order: customize config, then content config, then a first-time heartbeat. Any failure stops
     * the chain, and only completion or the error is passed on.
     */
    fun reconfig(): Completable {
        return doQueryCustomizeConfig()
            .flatMap { doQueryContentConfig() }
            .flatMap { requestHeartBeat(true) }
            .ignoreElement()
    }

    /**
     * A missing `nextCallInterval` is stored as 900. Each success is pushed to
     * `heartBeatResponseSubject` together with the caller's `isFirstTime` flag.
     */
    override fun requestHeartBeat(isFirstTime: Boolean): Single<HeartBeatResponse> {
        return authRepo.sendHeartbeat()
            .doOnSuccess { response ->
                authRepo.saveHeartbeatInterval(response.nextCallInterval ?: 900L)
                heartBeatResponseSubject.onNext(HeartbeatData(response, isFirstTime))
            }
    }

    private fun doAuthenticate(): Single<AuthResponse> {
        return if (authRepo.isGuest()) authenticateGuest() else authenticateUser()
    }

    private fun getIsChildProfileCreatedValue(customFields: List<NamedParameter>?): String {
        // A missing field counts as "0", which means the child profile has not been created.
        return customFields?.findCustomFieldStringByName("childProfileCreated") ?: "0"
    }

    private fun isChildProfileNotCreated(customFields: List<NamedParameter>?): Boolean {
        return getIsChildProfileCreatedValue(customFields) == "0"
    }

    private fun isFirstLoginTimePeriod(time: String?): Boolean {
        if (time == null) return false
        // Example: 30 min ago (now − millis = 1,800,000 ms) gives true, 2 h ago gives false.
        // Non-numeric text, null or 0 gives false. A time in the future gives a negative
        // difference and so returns true.
        val millis = try {
            time.toLong()
        } catch (ignored: NumberFormatException) {
            return false
        }
        val currentTime = System.currentTimeMillis()
        return millis > 0 && currentTime - millis < MS_IN_HOUR
    }

    /**
     * All three must hold: the field reads "0", first login was within the last hour, and the
     * config parameter does not enable profile choice at auth start.
     */
    internal fun isNeedCreateChildProfile(subscriber: Subscriber): Boolean {
        return isChildProfileNotCreated(subscriber.customFields) &&
            isFirstLoginTimePeriod(subscriber.firstLoginTime) &&
            !configParameterProvider.isAuthStartProfileChoose()
    }

    private fun notifyStb(evpCode: String, evpText: String) {
        // The returned subscription is not kept, and errors are only logged.
        notifyIfStbDeviceAdded(StbLegacyNotifyRequest(evpCode, evpText))
            .subscribeBy(onError = { Timber.e(it) })
    }

    override fun clearGuestData() {
        authRepo.clearGuestData()
    }

    override fun clearLoginData(): Completable {
        return authRepo.clearLoginData()
    }

    override fun doQueryContentConfig(): Single<ContentConfiguration> {
        return customConfigRepo.requestContentConfig()
    }

    override fun getUpdateInfoFromHeartbeatAndSaveResult(response: HeartBeatResponse): UpdateInfo {
        return versionsVerifier.getUpdateInfoAndSaveResult(response)
    }

    override fun subscribeForHeartBeat(): Observable<HeartbeatData> {
        // The worker is restarted on every call, even when the caller already holds the returned
        // subject.
        HeartBeatWorker.restartHeartbeating(workManager)
        return heartBeatResponseSubject
    }
}
