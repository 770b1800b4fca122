/*
 * Drives the parental-control screens: it creates and checks the profile PIN, changes a profile's
 * content rating and decides whether TV or VOD content may be shown. Rating changes run on
 * dispatcherIo. When the current profile is not admin and an admin profile is supplied, the change
 * briefly switches to that admin and back. Outcomes reach the UI through liveRatingChangeSuccess
 * and liveErrorNotifier. Errors that escape launched coroutines are routed through the shared
 * handler.
 */
package ru.telvolin.mtstv.common.parentcontrol

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.orDefaultIfNullOrBlank
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.profile.PinCreateSuccessEventBuilder
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalyticsImpl
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.StartupProfileSelectionScreen
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

class ParentControlViewModel(
    internal val parentControlUseCase: ParentControlUseCase,
    internal val profilesUseCase: HuaweiProfilesUseCase,
    private val huaweiApi: HuaweiApi,
    private val resourcesDelegate: ResourcesDelegate,
    private val profileAnalytics: ProfileAnalytics,
    internal val configParameterProvider: ConfigParameterProvider,
    private val dispatcherIo: DispatcherIo
) : RxViewModel() {

    /**
     * Catches exceptions escaping coroutines launched with it, logs them and posts them to
     * liveErrorNotifier, so a failure reaches the UI instead of crashing.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
        liveErrorNotifier.postValue(throwable)
    }
    val liveRatingChangeSuccess = LiveEvent<Unit>()

    /**
     * Refreshes API data after a rating change; any failure is only logged and never rethrown, so
     * the caller still reports the rating change as successful.
     */
    private suspend fun updateLocalProfile() {
        runCatching {
            profilesUseCase.getCurrentLocalProfileSuspend()
            huaweiApi.updateData()
        }.onSuccess { Timber.d("Local profile is up to date") }.onFailure(Timber::e)
    }

    /**
     * Returns null when the PIN was set or nothing needed changing, otherwise the error. If the
     * config entry is missing or blank, the old PIN is "000000", so a newPin of "000000" returns
     * null without any server call.
     */
    suspend fun createNewPin(newPin: String): Throwable? {
        // The PIN being replaced is the configured default PIN
        val oldPin = ((resourcesDelegate as ResourcesDelegateImpl)
            .appBrandConfig
            .sessionValuesMap["Auth_pin_default_pin"] as? String)
            .orDefaultIfNullOrBlank("000000")
        if (oldPin == newPin) return null
        // blockingAwait blocks the calling thread until the Completable finishes, so the call is
        // moved onto dispatcherIo.
        val result = withContext(dispatcherIo) {
            runCatching {
                parentControlUseCase.changePassword(oldPin, newPin).blockingAwait()
            }
        }
        // The analytics event is sent only after a successful change.
        result.onSuccess {
            val analyticService: AnalyticService = profileAnalytics as ProfileAnalyticsImpl
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder("user_profile_change", PinCreateSuccessEventBuilder())
            )
        }
        return result.exceptionOrNull()
    }

    suspend fun getCurrentSavedProfile() = parentControlUseCase.getCurrentSavedProfile()

    /**
     * A failure to read the saved PIN is thrown to the caller; both null and "" count as empty.
     */
    suspend fun isLocalPinEmpty(): Boolean = parentControlUseCase.getCurrentSavedPin().getOrThrow().isNullOrEmpty()

    /** True when [pin] is the profile's PIN; a refused or failed check is logged and gives false. */
    suspend fun verifyPin(pin: String): Boolean = parentControlUseCase.checkPin(pin).onFailure(Timber::e).isSuccess

    /**
     * Changes rating of the profile [profileId].
     * If the current profile is not admin and [adminProfile] is not null, switches to [adminProfile] for a short moment,
     * changes the rating and switches back; otherwise the current profile is used
     * */
    fun changeCurrentProfileRating(targetProfileId: String, rating: ParentControlRating, adminProfile: ProfileForUI?) {
        // The inner function catches its own failures; anything still escaping goes to handler.
        viewModelScope.launch(handler) { changeCurrentProfileRating(adminProfile, targetProfileId, rating) }
    }

    internal suspend fun changeCurrentProfileRating(
        adminProfile: ProfileForUI?,
        profileId: String,
        newRating: ParentControlRating
    ) {
        withContext(dispatcherIo) {
            runCatching {
                val currentProfile = profilesUseCase.getCurrentLocalProfileSuspend().getOrThrow()
                // An admin can change ratings directly, and without an admin profile there is
                // nothing to switch to.
                if (currentProfile.isAdmin || adminProfile == null) {
                    parentControlUseCase.changeRating(profileId, newRating).getOrThrow()
                } else {
                    //If current profile is not admin switch to admin, change rating and switch back to current
                    profilesUseCase.switchProfile(adminProfile).getOrThrow()
                    // finally switches back to the original profile even when changeRating fails;
                    // if that switch-back also fails, its exception replaces the original one.
                    try {
                        parentControlUseCase.changeRating(profileId, newRating).getOrThrow()
                    } finally {
                        profilesUseCase.switchProfile(currentProfile).getOrThrow()
                    }
                }
                // Only a change to the current profile itself, for example current id "7" and
                // target "7", needs the local profile refreshed.
                if (currentProfile.id == profileId) updateLocalProfile()
                // This runs on the IO dispatcher, so postValue is used rather than setting the
                // value on the main thread.
                liveRatingChangeSuccess.postValue(Unit)
            }.onFailure { liveErrorNotifier.postValue(it) }
        }
    }

    /** Opens profile selection each time the login asks for it (no stored profile to switch to). */
    fun subscribeForProfileSelectionHomeCallback() {
        profilesUseCase.getProfileSelectionNavigationSubject().onEach {
            // Guests are never sent to profile selection.
            if (!profilesUseCase.isGuest()) router.navigateTo(StartupProfileSelectionScreen())
        }.launchIn(viewModelScope)
    }

    fun isTvContentAvailable(channel: ChannelForUi, playbill: PlaybillDetailsForUI): Boolean {
        // Live content is allowed only when both the channel's rating and the programme's rating
        // pass.
        val channelIsAllowed = parentControlUseCase.contentIsAllowed(channel.numericChannelRating)
        val playbillIsAllowed = parentControlUseCase.contentIsAllowed(playbill.ratingId)
        return playbillIsAllowed && channelIsAllowed
    }

    fun isVodAccessible(ratingString: String): Boolean {
        // A guest gets VOD access whatever the rating.
        return parentControlUseCase.contentIsAllowed(ratingString) || profilesUseCase.isGuest()
    }
}
