/*
 * Backs a profile-selection screen: it loads profiles into one state holder as a pair of current
 * profile and full list, and the screen reads that pair through a stream without nulls or repeats.
 * Loading tries the local cache first and falls back to a live network stream; admin profiles get
 * the account phone number before they are published. Selecting a profile switches it on the IO
 * dispatcher, refreshes data, favorites and bookmarks, then publishes the profile or reports the
 * error. Saving either account flag sends an analytics event, and a connectivity subscription
 * reports reconnections on the main thread.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.profile.AccountOptionsChangedEventBuilder
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.profile.ProfileCreateTapEventBuilder
import ru.telvolin.mtstv.analytics.feature.profile.ProfileIsChosenEventBuilder
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider
import timber.log.Timber

/**
 * Connectivity subscriptions go into the inherited disposables, while coroutine work runs in
 * viewModelScope, so both end with the ViewModel.
 */
class SelectProfileViewModel(
    internal val profilesUseCase: HuaweiProfilesUseCase,
    parentControlUseCase: ParentControlUseCase,
    private val api: HuaweiApi,
    private val bookmarkUseCase: HuaweiBookmarkUseCase,
    internal val launcherStartIntentProvider: LauncherStartIntentProvider,
    internal val configParameterProvider: ConfigParameterProvider,
    private val profileAnalytics: ProfileAnalytics,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : RxViewModel() {

    /**
     * Holds the running network collection so fetchProfiles does not start a second one. It is
     * volatile because fetchProfiles can be reached from an IO thread through fetchCachedProfiles.
     */
    @Volatile
    private var profilesJob: Job? = null
    /**
     * First is the current profile and second is the whole list; it stays null until the first
     * successful load.
     */
    internal val liveProfiles = MutableStateFlow<Pair<ProfileForUI, List<ProfileForUI>>?>(null)
    /**
     * filterNotNull hides the initial null, and distinctUntilChanged drops a pair equal to the
     * last one emitted.
     */
    val profiles = liveProfiles.asStateFlow().filterNotNull().distinctUntilChanged()
    val liveFetchError = MutableLiveData<Throwable>()

    /**
     * Stays null until a switch in selectProfile succeeds, then holds the profile the use case
     * returned.
     */
    val liveOnProfileSelected = MutableStateFlow<ProfileForUI?>(null)

    // Admin profiles show the account's formatted phone number
    private fun setNumberToProfile(list: List<ProfileForUI>) {
        // Changes admin items in place, so the same objects later stored in liveProfiles carry the
        // number; a null from the formatter becomes an empty string.
        list.map { profile ->
            if (profile.isAdmin) {
                profile.phoneNumber = Utils.formatPhoneFromRaw(profilesUseCase.getUserPhone()) ?: ""
            }
        }
    }

    fun fetchProfiles() {
        val job = profilesJob
        // A new collection starts only when none exists or the last one has finished or been
        // cancelled, so calls made while it is streaming do nothing.
        if (job == null || !job.isActive) {
            profilesJob = profilesUseCase.getProfilesList()
                .onEach {
                    setNumberToProfile(it)
                    // If the current profile fails, getOrThrow throws inside onEach; catch then
                    // posts the error to liveFetchError and the collection ends, so only a later
                    // fetchProfiles call restarts it.
                    liveProfiles.value = Pair(profilesUseCase.getCurrentProfile().getOrThrow(), it)
                }.catch { liveFetchError.postValue(it) }
                .launchIn(viewModelScope)
        }
    }

    fun fetchCachedProfiles() {
        viewModelScope.launch {
            withContext(DispatcherIo(dispatcherIo)) {
                val list = profilesUseCase.getCachedProfiles()
                Timber.d("cached size = ${list?.size ?: 0}")
                // Nothing cached, load the profiles from the network instead
                if (list == null) {
                    // fetchProfiles launches in viewModelScope, so calling it from the IO context
                    // does not block this coroutine.
                    fetchProfiles()
                    return@withContext
                }
                setNumberToProfile(list)
                val currentProfile = profilesUseCase.getCurrentLocalProfileSuspend().getOrNull()
                // Without a current local profile the cached list is not published, but the cache
                // is still cleared below.
                if (currentProfile != null) {
                    liveProfiles.value = Pair(currentProfile, list)
                }
                // The cache is used once: a second call finds null and goes to the network.
                profilesUseCase.clearCachedProfiles()
            }
        }
    }

    /** Runs [onReconnect] on the main thread each time the connection comes back after a loss. */
    fun internetChecker(onReconnect: () -> Unit) {
        // Starts false, so a first "connected" state does not fire. For the states true, false,
        // true, only the third calls onReconnect. Each call keeps its own flag and subscription.
        var wasOffline = false
        disposables.add(
            internetCheckerUseCase.getStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isConnected ->
                    if (isConnected && wasOffline) onReconnect()
                    wasOffline = !isConnected
                }, Timber::e)
        )
    }

    fun onCreateTap(profile: ProfileForUI) {
        viewModelScope.launch {
            // The injected ProfileAnalytics must be ProfileAnalyticsImpl, or this cast throws
            // inside the coroutine.
            val service = profileAnalytics as ProfileAnalyticsImpl
            service.maybeSendEvent(
                service.getEventBuilder("profile_create_tap", ProfileCreateTapEventBuilder(profile.analyticType))
            )
        }
    }

    override fun onCleared() {
        // Stops the network stream and drops any unused cache before the base class clears its own
        // resources.
        profilesJob?.cancel()
        profilesUseCase.clearCachedProfiles()
        super.onCleared()
    }

    suspend fun saveAskPinFlagSuspend(askPinFlag: Boolean) {
        profilesUseCase.saveAskPinFlag(askPinFlag)
        // The event runs after the save, so sendAccountOptionsChanged reads back the new value.
        sendAccountOptionsChanged()
    }

    fun saveAskPinFlag(askPinFlag: Boolean) {
        // Fire-and-forget form of saveAskPinFlagSuspend for callers outside a coroutine.
        viewModelScope.launch { saveAskPinFlagSuspend(askPinFlag) }
    }

    fun saveSelectProfileFlag(selectProfileFlag: Boolean) {
        viewModelScope.launch { saveSelectProfileFlagSuspend(selectProfileFlag) }
    }

    /** Playback can start again: a profile is in session and the internet answers. */
    suspend fun canPlay(): Boolean =
        profilesUseCase.getCurrentLocalProfileSuspend().isSuccess && internetCheckerUseCase.isInternetAvailable()

    suspend fun saveSelectProfileFlagSuspend(selectProfileFlag: Boolean) {
        profilesUseCase.saveSelectProfileFlag(selectProfileFlag)
        sendAccountOptionsChanged()
    }


    /**
     * The caller receives the switch result whether it succeeds or fails; a failure is also posted
     * to liveErrorNotifier.
     */
    suspend fun selectProfile(profile: ProfileForUI): Result<ProfileForUI> = withContext(DispatcherIo(dispatcherIo)) {
        // The flag is set before the switch, so it stays true even when the switch fails.
        profilesUseCase.setProfileWasSelected(true)
        val result = profilesUseCase.switchProfile(profile)
        result.onSuccess {
            api.updateData()
            api.updateAllFavoritesAndChannelsFromDb()
            bookmarkUseCase.updateBookmarksAsync()
            // This write happens on the IO dispatcher, and MutableStateFlow accepts writes from
            // any thread.
            liveOnProfileSelected.value = it
        }.onFailure {
            liveErrorNotifier.postValue(it)
        }
        return@withContext result
    }

    private suspend fun sendAccountOptionsChanged() {
        // Reads both stored flags so the event reports the full account state, not just the flag
        // that changed.
        val askPinFlag = profilesUseCase.getAskPinFlag()
        val selectProfileFlag = profilesUseCase.getSelectProfileFlag(false)
        val service = profileAnalytics as ProfileAnalyticsImpl
        service.maybeSendEvent(
            service.getEventBuilder(
                "user_profile_change",
                AccountOptionsChangedEventBuilder(askPinFlag, selectProfileFlag)
            )
        )
    }

    fun sendIsChosen(profile: ProfileForUI) {
        viewModelScope.launch(cHandler + DispatcherIo(dispatcherIo)) {
            val service = profileAnalytics as ProfileAnalyticsImpl
            service.maybeSendEvent(
                service.getEventBuilder(
                    "profile_is_chosen",
                    ProfileIsChosenEventBuilder(profile.name, profile.analyticType)
                )
            )
        }
    }

    /**
     * Searches only the last published list, so it returns null before any load or when no admin
     * is present.
     */
    fun findAdminProfile(): ProfileForUI? {
        return liveProfiles.value?.second?.find(ProfileForUI::isAdmin)
    }

    companion object {
        @JvmStatic
        fun isRatingControlAllowedToSwitch(currentProfile: ProfileForUI, profile: ProfileForUI): Boolean {
            // The levels are compared as strings, so the order is lexicographic. A DISABLED or
            // UNDEFINED current profile may switch to any profile. Otherwise the current level
            // must lie strictly between those two and not be below the target's level.
            return (currentProfile.parentControlLevel >= profile.parentControlLevel
                    && currentProfile.parentControlLevel < ParentControlRating.DISABLED.value.toString()
                    && currentProfile.parentControlLevel > ParentControlRating.UNDEFINED.value.toString())
                    || currentProfile.parentControlLevel == ParentControlRating.DISABLED.value.toString()
                    || currentProfile.parentControlLevel == ParentControlRating.UNDEFINED.value.toString()
        }
    }

}

/** A child profile (family role CHILD); the profile cards show it with the child look. */
internal fun isChild(profile: ProfileForUI): Boolean = profile.isChild
