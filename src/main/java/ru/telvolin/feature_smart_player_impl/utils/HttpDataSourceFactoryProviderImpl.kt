/*
 * Builds a fresh OkHttp-based data source factory for the player on each invoke, using the lazily
 * created HTTP client and the fork-data-source flag. Before returning it, it sets a user agent
 * built from the player's user agent provider and device type.
 */
package ru.telvolin.feature_smart_player_impl.utils

import okhttp3.Call
import ru.telvolin.feature_smart_player_impl.feature.PlayerUserAgentProvider
import ru.telvolin.mtstv.common.player.exo.HttpDataSourceFactoryProvider
import ru.telvolin.mtstv.common.player.exo.UserAgentProvider
import ru.drateza.drateza_player.utils.forkExoLib.OkHttpDataSourceWithHandler.OkHttpDataSourceWithHandlerFactory
import kotlin.Lazy

internal class HttpDataSourceFactoryProviderImpl(
    private val userAgentProvider: UserAgentProvider,
    private val exoOkHttpClient: Lazy<Call.Factory>,
    private val isUseExpForkDataSouse: Boolean
) : HttpDataSourceFactoryProvider {

    /**
     * The Lazy client is created on the first call and reused afterwards; each call still returns
     * a new factory.
     */
    override operator fun invoke(): OkHttpDataSourceWithHandlerFactory {
        return OkHttpDataSourceWithHandlerFactory(
            exoOkHttpClient.value,
            isUseExpForkDataSouse
        ).apply {
            // Needs a PlayerUserAgentProvider; any other UserAgentProvider throws
            // ClassCastException.
            val playerUserAgentProvider = userAgentProvider as PlayerUserAgentProvider
            val userAgentType = playerUserAgentProvider.getDeviceType.getUserAgentType()
            // Called inside apply, so the factory already carries the user agent when returned.
            setUserAgent(
                ru.drateza.drateza_player.platform_impl.UserAgentProvider(
                    playerUserAgentProvider.context,
                    userAgentType.value
                )
            )
        }
    }
}
