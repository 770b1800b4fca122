/*
 * Holds the dependencies the analytics store needs and turns them into a new store wrapper on each
 * invocation. The wrapper reads these public properties back, so each call creates its own store
 * from the same shared collaborators.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManager
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.analytics.media_scope.VolumeProvider
import ru.telvolin.mtstv.common.media.tv.domain.usecase.GetCurrentProgramUseCase
import ru.telvolin.mtstv.huawei.api.domain.mediascope.MediaScopeControlGroupUseCase

class VitrinaTvAnalyticsStoreFactory(
    val storeFactory: StoreFactory,
    val mgwChannelsConfigManager: MgwChannelsConfigManager,
    val mediaScopeUseCase: MediaScopeControlGroupUseCase,
    val getCurrentProgramUseCase: GetCurrentProgramUseCase,
    val volumeProvider: VolumeProvider,
    val tvPlayer: TvPlayer
) {
    /** A new store measuring [tvPlayer]. */
    operator fun invoke(): VitrinaTvAnalyticsStore = VitrinaTvAnalyticsStoreWrapper(this)
}
