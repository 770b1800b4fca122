package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink

/** Drops a film or an episode from the MGW "continue watching" list. */
abstract class MgwDeleteBookmarkUseCase : BaseCoroutineUseCase<BookmarkableContentLink, Unit>()
