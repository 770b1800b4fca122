package ru.telvolin.mtstv.common.ui

import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug

/**
 * The page the launcher opens on: the main page, unless a page was asked for before the launcher
 * starts (e.g. Partystation from its promo); that request is used once.
 */
class LauncherPageDefaultSelector {

    @Volatile
    var requestedPage: PageSlug? = null

    fun getDefaultPage(): PageSlug = requestedPage?.also { requestedPage = null } ?: PageSlug.MAIN
}
