/*
 * Fed to the player store at start: initialization with start parameters, config fetches,
 * subscriptions and additional-info setup; only Initialize and FetchSplashConfig carry data.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams

/**
 * Bootstrap actions of the player store.
 */
sealed interface PlayerAction {
    data class Initialize(val startParams: VodPlayerStartParams) : PlayerAction
    data object FetchAutoPlayConfig : PlayerAction
    data object FetchNextBtnTimeout : PlayerAction
    data object SubscribeToInternetChecker : PlayerAction
    data class FetchSplashConfig(val isSmoke: Boolean) : PlayerAction
    data object SubscribeToSplashHidden : PlayerAction
    data object InitializeAdditionalInfo : PlayerAction
}
