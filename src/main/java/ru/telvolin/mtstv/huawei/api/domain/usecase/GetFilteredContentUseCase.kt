/*
 * Single use case producing FilteredContent from a nullable request of generic type T.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.FilteredContent

abstract class GetFilteredContentUseCase<T> : SingleUseCase<T?, FilteredContent>()
