package ru.telvolin.feature_gamification.features.badges_list

import androidx.lifecycle.ViewModel

/** Keeps the badges list store across configuration changes. */
class BadgeListStoreProvider(
    val store: BadgesListStore,
) : ViewModel(), BadgesListStore by store
