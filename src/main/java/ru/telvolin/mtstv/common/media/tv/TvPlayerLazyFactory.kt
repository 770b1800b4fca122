package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent

import ru.elsavo.common_api.dom.getting_device_type.LiveModeConfig

class TvPlayerLazyFactory : KoinComponent {
    val liveModeConfig: LiveModeConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved from the root scope on first access and then cached. Concurrent first reads
        // resolve it only once.
        getKoin().scopeRegistry.rootScope.get()
    }
}
