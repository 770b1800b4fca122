package ru.telvolin.feature_gamification.domain

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

/** Loads the badges and keeps them in [badgesCacheHolder] for the badge details screen. */
class GetBadgesUseCase(
    private val badgesRepository: BadgesRepository,
    private val badgesCacheHolder: BadgesCacheHolder,
) : BaseCoroutineUseCase<Unit, List<Badge>>() {
    override suspend fun run(params: Unit): List<Badge> =
        badgesRepository.getBadges().also { badgesCacheHolder.badgesCache = it }
}
