package ru.elsavo.huawei_api.mgw.data

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.domain.model.PageInfo
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmRepository
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.mgw.model.data.PageInfoResponse

/**
 * Loads api/init and writes its pages to `<cacheDir>/mgw_init_cache_dir/pages_info_cached`, which
 * PagesInfoUseCaseImpl reads on the next start; the splash item of the day goes to [coldWarmRepository].
 */
class PagesInitRepositoryImpl(
    private val networkClient: MgwNetworkClient,
    val cacheDir: String,
    private val coldWarmRepository: ColdWarmRepository,
) : PagesInitRepository {

    override suspend fun updatePagesInfoResponse(shouldAddGamesPage: Boolean) {
        val response = networkClient.getMgwInit()
        // Only pages the app knows are cached, so every cached page maps to a PageSlug.
        val pages = response.pages.orEmpty().filter { page ->
            val slug = slugOf(page.slug)
            slug != null && (shouldAddGamesPage || slug != PageSlug.PARTYSTATION)
        }
        val folder = File(cacheDir, "mgw_init_cache_dir").apply { mkdirs() }
        File(folder, "pages_info_cached").writeText(GsonFactory.getGson().toJson(response.copy(pages = pages)))

        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
        val items = response.intro?.items.orEmpty()
        (items.firstOrNull { it.showDate?.startsWith(today) == true } ?: items.firstOrNull { it.canBeDefault })
            ?.let { coldWarmRepository.saveData(it) }
    }

    companion object {
        private fun slugOf(slug: String?): PageSlug? =
            PageSlug.values().firstOrNull { it.name.equals(slug, ignoreCase = true) }

        /** A cached page as a menu entry; the cache holds known slugs only. */
        fun pagesInfoFromResponse(response: PageInfoResponse): PageInfo = PageInfo(
            response.title.orEmpty(),
            slugOf(response.slug) ?: throw IllegalArgumentException("Unknown page slug ${response.slug}"),
            response.iconUrl.orEmpty(),
            response.focusIconUrl.orEmpty(),
        )
    }
}
