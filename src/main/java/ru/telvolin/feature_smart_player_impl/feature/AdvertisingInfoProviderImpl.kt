package ru.telvolin.feature_smart_player_impl.feature

import android.content.Context
import ru.telvolin.feature_smart_player_api.AdvertisingInfoProvider

/**
 * Asks Play services for the advertising id on each call (off the main thread: the lookup
 * blocks).
 */
class AdvertisingInfoProviderImpl(val context: Context) : AdvertisingInfoProvider {
    override fun getId(): String? = fetchAdvertisingId(this)
}
