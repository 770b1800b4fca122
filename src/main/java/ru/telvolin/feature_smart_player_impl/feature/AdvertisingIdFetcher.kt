/*
 * Reads the advertising id through the Play services client, and returns null if the lookup throws
 * anything.
 */
package ru.telvolin.feature_smart_player_impl.feature

import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal fun fetchAdvertisingId(impl: AdvertisingInfoProviderImpl): String? {
    return try {
        AdvertisingIdClient
            .getAdvertisingIdInfo(impl.context.applicationContext)
            .id
    } catch (throwable: Throwable) {
        null
    }
}
