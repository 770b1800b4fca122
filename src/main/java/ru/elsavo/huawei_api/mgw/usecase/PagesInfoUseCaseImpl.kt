/*
 * Builds the list of pages shown in the app and keeps it after the first call. The first call
 * starts from four fixed pages, merges in pages read from a cached init response on disk, and adds
 * music and games pages by config. It keeps only supported slugs and launches one background
 * refresh of the init response. Later calls return the stored list, without GUEST_PAGE_SLUGS for
 * guests.
 */
package ru.elsavo.huawei_api.mgw.usecase

import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.dom.TvAppPagesProvider
import ru.telvolin.mtstv.huawei.api.domain.model.PageInfo
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagesInfoUseCase
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.mgw.data.AppSupportedPagesProvider
import ru.elsavo.huawei_api.mgw.data.PagesInitRepository
import ru.elsavo.huawei_api.mgw.data.PagesInitRepositoryImpl
import ru.elsavo.huawei_api.mgw.model.data.MgwInitResponse
import timber.log.Timber

internal class PagesInfoUseCaseImpl(
    private val repository: PagesInitRepository,
    private val provider: AppSupportedPagesProvider,
    private val isGuestUseCase: HuaweiGuestUseCase,
    private val configParameterProvider: ConfigParameterProvider
) : PagesInfoUseCase {

    private var pages: List<PageInfo>? = null
    private val scope = CoroutineScope(CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) } + SupervisorJob() + Dispatchers.IO)
    private var updateJob: Job? = null

    override fun invoke(shouldAddGamesPage: Boolean): List<PageInfo> {
        // The guest filter applies only on this stored path, so the first call returns its list
        // unfiltered.
        pages?.let { pages ->
            return if (isGuestUseCase.profilesRepo.isGuest) {
                pages.filter { it.slug !in TvAppPagesProvider.GUEST_PAGE_SLUGS }
            } else {
                pages
            }
        }

        var pagesList = listOf(
            PageInfo("Главная", PageSlug.MAIN, "", ""),
            PageInfo("ТВ", PageSlug.TV, "", ""),
            PageInfo("Фильмы", PageSlug.MOVIES, "", ""),
            PageInfo("Сериалы", PageSlug.SERIES, "", "")
        )
        // Requires the repository to be PagesInitRepositoryImpl, because it reads cacheDir from
        // it. The cast throws for any other implementation.
        val initRepository = repository as PagesInitRepositoryImpl
        // Pages from the cached init response; null when the cache is missing or can't be parsed
        val cachedPages = try {
            // A missing or unreadable file throws here and is caught below, which yields null.
            val json = File("${initRepository.cacheDir}/mgw_init_cache_dir", "pages_info_cached").readText()
            runCatching {
                GsonFactory.getGson().fromJson<MgwInitResponse>(json, object : TypeToken<MgwInitResponse>() {}.type)
            }.getOrNull()?.pages?.map { PagesInitRepositoryImpl.pagesInfoFromResponse(it) }
        } catch (e: Throwable) {
            null
        }
        // With no cached pages, none of the steps below run. The four fixed pages are returned as
        // they stand, without the supported-slug filter.
        cachedPages?.let { mgwPages ->
            when (configParameterProvider.getConfigParameter("Ai_Voices_music", "off")) {
                "off" -> {}

                "on" -> {
                    if (pagesList.none { it.slug == PageSlug.MUSIC }) {
                        mgwPages.find { it.slug == PageSlug.MUSIC }?.let {
                            pagesList = listOf(it) + pagesList
                        }
                    }
                }

                "force" -> pagesList = listOf(PageInfo("Музыка", PageSlug.MUSIC, "", "")) + pagesList
            }
            if (configParameterProvider.getBooleanExperimentValue(ConfigParameterProviderImpl.AUTH_PARTY_STATION)) {
                pagesList = listOf(PageInfo("Игры", PageSlug.PARTYSTATION, "", "")) + pagesList
            }

            // Cached pages whose slug is not already present go first, in cache order, and local
            // entries win on duplicates. For example, with the flag "off" and a cache of MAIN, TV,
            // MUSIC, the result is MUSIC, MAIN, TV, MOVIES, SERIES.
            pagesList = mgwPages.filter { info -> pagesList.none { it.slug == info.slug } } + pagesList
            // This filter can also drop fixed pages whose slug is not supported.
            pagesList = pagesList.filter { it.slug in TvAppPagesProvider.SUPPORTED_PAGE_SLUGS }
        }

        pages = pagesList
        // The refresh runs only once, on the first call, because later calls return early.
        // shouldAddGamesPage therefore only affects that refresh and never the returned list.
        if (updateJob == null) {
            updateJob = scope.launch {
                repository.updatePagesInfoResponse(shouldAddGamesPage)
            }
        }
        return pagesList
    }
}
