/*
 * Holds a reusable composable lambda that shows the music age stub screen.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import androidx.compose.runtime.Composable

internal val ComposableSingletonsMusicListViewKtLambda1: @Composable () -> Unit = {
    MusicAgeStubScreen()
}
