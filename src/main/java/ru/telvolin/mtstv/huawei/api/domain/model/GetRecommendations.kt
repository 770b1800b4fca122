/*
 * Single use case taking optional recommendation params, yielding one recommendation category or
 * null.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory

abstract class GetRecommendations : SingleUseCase<GetRecommendationsParams?, RecommendationCategory?>()
