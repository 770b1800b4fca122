package ru.telvolin.mtstv.dom

import ru.elsavo.huawei_api.mgw.data.AppSupportedPagesProvider
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug

/** Top-menu pages the TV launcher can build (see LauncherActivity.getFragmentBySlug). */
class TvAppPagesProvider : AppSupportedPagesProvider {

    companion object {
        val SUPPORTED_PAGE_SLUGS: Set<PageSlug> =
            setOf(PageSlug.MAIN, PageSlug.TV, PageSlug.MOVIES, PageSlug.SERIES, PageSlug.MUSIC, PageSlug.PARTYSTATION)

        /** Pages that need a signed-in account and are hidden from guests. */
        val GUEST_PAGE_SLUGS: Set<PageSlug> = setOf(PageSlug.MUSIC, PageSlug.PARTYSTATION)
    }
}
