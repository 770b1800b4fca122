/*
 * Exposes the levels-list store as a ViewModel that forwards every call to it.
 */
package ru.telvolin.feature_gamification.features.levels_list

import androidx.lifecycle.ViewModel

class LevelsListStoreProvider(
    private val levelsListStore: LevelsListStore
) : ViewModel(), LevelsListStore by levelsListStore
