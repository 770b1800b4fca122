package ru.telvolin.feature_gamification.ui.badges_list.views

/** One-off navigation requests of the badges screen. */
sealed interface BadgesFeatureSideEffect {
    data class OpenBadge(val badgeId: String) : BadgesFeatureSideEffect
    object GoBack : BadgesFeatureSideEffect
}
