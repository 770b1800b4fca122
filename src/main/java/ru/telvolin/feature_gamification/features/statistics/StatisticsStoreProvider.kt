/*
 * Lets a StatisticsStore live as a ViewModel, passing every store member to the given store.
 */
package ru.telvolin.feature_gamification.features.statistics

import androidx.lifecycle.ViewModel

class StatisticsStoreProvider(
    val store: StatisticsStore
) : ViewModel(), StatisticsStore by store
