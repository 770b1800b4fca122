package ru.telvolin.mtstv.common.posters2

import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.banners.BannersViewModel
import ru.telvolin.mtstv.common.banners.VodBannersViewModel
import ru.elsavo.common_api.entity.MainPageType

/** The page of films and collections (the Movies tab), built from the page's shelves like the main page. */
class VodListFragment : BaseBannersFragment() {

    override val bannersViewModel: BannersViewModel by viewModel<VodBannersViewModel>()

    override val pageType: MainPageType
        get() = MainPageType.FILM

    override val screenName: String
        get() = SCREEN_NAME

    companion object {
        const val SCREEN_NAME = "/movies"
    }
}
