/*
 * Starts the backend, loads the user's profiles and reports a cold/warm start, publishing the
 * results through two flows. Two coroutines start in init and run independently of each other. The
 * first runs on the IO dispatcher, loads and caches profiles with masked avatar bitmaps, then sets
 * fetchProfiles. The second requests page info, waits, then reads the cold/warm cache, sends an
 * analytics event and publishes the data.
 */
package ru.telvolin.mtstv.ui.cold_warm

import androidx.lifecycle.viewModelScope

import atv.version.mts.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import jp.wasabeef.glide.transformations.MaskTransformation

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.analytics.builders.appmetrica.ColdWarmEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ColdWarmProfileType
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.doesContainGsfPackage
import ru.telvolin.mtstv.getSettingsFloatValue
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagesInfoUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmCacheData
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmCacheUseCase
import ru.elsavo.huawei_api.mgw.usecase.PagesInfoUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account.SyncAccountOptionsUseCase

import timber.log.Timber

class ColdWarmViewModel : RxViewModel(), KoinComponent {
    private val profiles: HuaweiProfilesUseCase by inject()
    private val coldWarmUseCase: ColdWarmCacheUseCase by inject()
    private val syncAccountOptionsUseCase: SyncAccountOptionsUseCase by inject()
    private val pagesInfoUseCase: PagesInfoUseCase by inject()
    private val api: HuaweiApi by inject()

    private val dispatcherIo: DispatcherIo by inject()

    /**
     * Starts as null, and filterNotNull hides that, so collectors receive nothing until the cache
     * read succeeds.
     */
    private val _coldWarmData = MutableStateFlow<ColdWarmCacheData?>(null)
    val coldWarmLiveData = _coldWarmData.asStateFlow().filterNotNull()

    /**
     * Becomes true once profile loading finishes or is skipped for a guest, and stays false if an
     * earlier step throws.
     */
    private val _fetchProfiles = MutableStateFlow(false)
    val fetchProfiles = _fetchProfiles.asStateFlow()

    init {
        viewModelScope.launch(cHandler) {
            withContext(dispatcherIo.dispatcher) {
                api.start()

                // Guests skip the account sync and the profile fetch, so the flag is set at once.
                if (profiles.isGuest()) {
                    _fetchProfiles.value = true
                    return@withContext
                }

                syncAccountOptionsUseCase()

                // Suspends until the profile-switched flow first emits, and profiles are fetched
                // only after that.
                profiles.onProfileSwitched().first()

                // If getProfiles fails, getOrNull yields null, the loop is skipped, and the flag
                // is still set to true.
                profiles.getProfiles().getOrNull()?.let { list ->
                    profiles.saveCachedProfiles(list)
                    list.forEach { profile ->
                        try {
                            val instance = App.getInstance()
                            // submit().get() blocks the current thread, so avatars load one at a
                            // time on the IO dispatcher. The per-profile catch lets one failed
                            // load leave the others untouched.
                            profile.rawAvatar = Glide.with(instance).load(profile.avatar)
                                .error(R.drawable.select_avatar_stub)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .transform(MaskTransformation(R.drawable.content_screen_person_mask))
                                .submit().get()
                        } catch (t: Throwable) {
                            Timber.e(t)
                        }
                    }
                }

                _fetchProfiles.value = true
            }
        }

        viewModelScope.launch {
            (pagesInfoUseCase as PagesInfoUseCaseImpl).invoke(true)
            delay(1200)
            coldWarmUseCase()
                .onSuccess { data ->
                    val instance = App.getInstance()
                    // Device profile: GSF presence and system animation scales
                    val type = ColdWarmProfileType(
                        doesContainGsfPackage(instance),
                        instance.getSettingsFloatValue("window_animation_scale").toString(),
                        instance.getSettingsFloatValue("transition_animation_scale").toString(),
                        instance.getSettingsFloatValue("animator_duration_scale").toString()
                    )
                    // The event is sent before the data is published, so it does not depend on any
                    // collector.
                    analyticService.maybeSendEvent(
                        analyticService.getEventBuilder("warm_start", ColdWarmEventBuilder(data.id, data.isDefault(), type))
                    )
                    _coldWarmData.value = data
                }.onFailure {
                    // A failure is only logged, so coldWarmLiveData never emits in that case.
                    Timber.e(it)
                }
        }
    }

    companion object
}
