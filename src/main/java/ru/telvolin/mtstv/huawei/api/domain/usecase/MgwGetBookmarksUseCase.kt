package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf

/** The MGW "continue watching" shelves. */
abstract class MgwGetBookmarksUseCase : NoArgBaseCoroutineUseCase<List<Shelf>>()
