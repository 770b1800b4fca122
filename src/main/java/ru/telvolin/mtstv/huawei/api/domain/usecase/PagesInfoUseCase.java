/*
 * Builds the list of page infos; the flag says whether the games page is added.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import ru.telvolin.mtstv.huawei.api.domain.model.PageInfo;

public interface PagesInfoUseCase {

    java.util.List<PageInfo> invoke(boolean shouldAddGamesPage);
}
