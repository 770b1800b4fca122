/*
 * Single use case taking an optional string, yielding a VOD item list.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.common_api.dom.SingleUseCase

abstract class GetContextRecommendations : SingleUseCase<String?, List<VodItem>>()
