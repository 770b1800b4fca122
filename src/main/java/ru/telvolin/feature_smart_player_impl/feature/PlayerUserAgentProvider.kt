/*
 * Exposes the platform player's user-agent provider, an Android context and a device-type lookup
 * as the exo player's UserAgentProvider.
 */
package ru.telvolin.feature_smart_player_impl.feature

import android.content.Context

import ru.telvolin.mtstv.common.player.exo.UserAgentProvider
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

class PlayerUserAgentProvider(
    val userAgentProvider: ru.drateza.drateza_player.platform_impl.UserAgentProvider,
    val context: Context,
    val getDeviceType: GetDeviceType
) : UserAgentProvider
