package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.common.media.dash.ExoTrackMapper
import ru.telvolin.mtstv.common.media.dash.PlayerTvCachingFlagsProvider
import ru.telvolin.mtstv.huawei.api.HuaweiApi

class TvOttPlayerView : KoinComponent {
    /**
     * Koin resolves each of these lazily, on first access.
     */
    private val tvOttPlayContentManager: TvOttPlayContentManager by inject()
    private val huaweiApi: HuaweiApi by inject()
    private val exoTrackMapper: ExoTrackMapper by inject()
    private val playerTvCachingFlagsProvider: PlayerTvCachingFlagsProvider by inject()

    /**
     * Built once per instance, so every read yields the same lambda object.
     */
    val updateProgressRunnable: () -> Unit = { updateProgressBar() }

    fun updateProgressBar() {
    }
}
