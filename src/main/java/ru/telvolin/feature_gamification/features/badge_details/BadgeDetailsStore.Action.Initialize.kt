/*
 * Bootstrap action that carries the id of the badge to show, possibly null.
 */
package ru.telvolin.feature_gamification.features.badge_details

data class Initialize(val badgeId: String?) : BadgeDetailsStore.Action
