package ru.telvolin.mtstv.huawei.api.domain.model

import android.selfharmony.recm_api.dom.AbstractHuaweiItem
import ru.elsavo.common_api.dom.SingleUseCase

abstract class GetContextRecommendations : SingleUseCase<String?, List<AbstractHuaweiItem>>()
