/*
 * Each call to invoke gives a Flow of links to bookmarkable content for the caller to collect.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import kotlinx.coroutines.flow.Flow;
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink;

public interface MgwBookmarksUpdateUseCase {

    Flow<BookmarkableContentLink> invoke();
}
