/*
 * A closed set of three singleton splash states, so a when over them needs no else branch.
 */
package ru.drateza.drateza_player.splash

internal sealed class SplashState {
    object SplashNotShowing : SplashState()
    object SplashIsShowing : SplashState()
    object SplashAdsWaiting : SplashState()
}
