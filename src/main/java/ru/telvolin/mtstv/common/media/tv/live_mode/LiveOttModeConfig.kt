package ru.telvolin.mtstv.common.media.tv.live_mode

import io.reactivex.Observable
import ru.elsavo.common_api.dom.getting_device_type.LiveMode
import ru.elsavo.common_api.dom.getting_device_type.LiveModeConfig

/** Live TV of the OTT app: channels always play over the internet, the mode never changes. */
class LiveOttModeConfig : LiveModeConfig {
    override fun getLiveModeObservable(): Observable<LiveMode> = Observable.just(LiveMode.OTT)
}
