package ru.telvolin.mtstv.common.media.tv

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.elsavo.common_api.dom.getting_device_type.LiveModeConfig
import timber.log.Timber

class TvPlayerLazyFactory : KoinComponent {
    val liveModeConfig: LiveModeConfig by inject()

    /**
     * The live TV player view. This app plays every live mode over OTT, so the player is the OTT
     * one whatever mode the box reports.
     */
    fun create(context: Context): TvPlayerView {
        liveModeConfig.liveModeObservable
            .firstElement()
            .subscribe({ Timber.d("live mode $it") }, Timber::e)
        return TvOttPlayerView(context, null)
    }
}
