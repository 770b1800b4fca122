package ru.telvolin.mtstv.huawei.api.domain.usecase.feedback

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.stb.FeedBackInfo

/** The account facts the support screen's feedback form is filled with. */
abstract class TVFeedBackUseCase : SingleUseCase<Unit, FeedBackInfo>()
