/*
 * Keeps the badge details store in a ViewModel and delegates the whole store interface to it.
 */
package ru.telvolin.feature_gamification.features.badge_details

import androidx.lifecycle.ViewModel

internal class BadgeDetailsStoreProvider(
    val badgesDetailsStore: BadgeDetailsStore
) : ViewModel(),
    BadgeDetailsStore by badgesDetailsStore
