/*
 * Wraps the level-details store in a ViewModel that forwards every store call to it.
 */
package ru.telvolin.feature_gamification.features.level_details

import androidx.lifecycle.ViewModel

class LevelDetailsStoreProvider(
    private val levelDetailsStore: LevelDetailsStore
) : ViewModel(), LevelDetailsStore by levelDetailsStore
