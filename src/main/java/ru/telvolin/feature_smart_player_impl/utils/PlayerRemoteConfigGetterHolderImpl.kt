package ru.telvolin.feature_smart_player_impl.utils

/**
 * Holds playerRemoteConfigGetterProvider for PlayerRemoteConfigGetterHolder.
 */
class PlayerRemoteConfigGetterHolderImpl(
    private val playerRemoteConfigGetterProvider: PlayerRemoteConfigGetterProvider
) : PlayerRemoteConfigGetterHolder {

}
