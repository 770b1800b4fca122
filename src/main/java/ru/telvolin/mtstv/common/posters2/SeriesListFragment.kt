package ru.telvolin.mtstv.common.posters2

import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.banners.BannersViewModel
import ru.telvolin.mtstv.common.banners.SeriesBannersViewModel
import ru.elsavo.common_api.entity.MainPageType

/** The page of series (the Series tab), built from the page's shelves like the main page. */
class SeriesListFragment : BaseBannersFragment() {

    override val bannersViewModel: BannersViewModel by viewModel<SeriesBannersViewModel>()

    override val pageType: MainPageType
        get() = MainPageType.SERIES

    override val screenName: String
        get() = SCREEN_NAME

    companion object {
        const val SCREEN_NAME = "/series"
    }
}
