package ru.telvolin.mtstv.common.posters2

import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.banners.BannersViewModel
import ru.telvolin.mtstv.common.banners.TvBannersViewModel
import ru.elsavo.common_api.entity.MainPageType

/** The TV tab when its page comes from MGW: channel rows by category, now on TV, favourites (banners only when the config turns them on). */
class TVFragmentVariantMGW : BaseBannersFragment() {

    override val bannersViewModel: BannersViewModel by viewModel<TvBannersViewModel>()

    override val pageType: MainPageType
        get() = MainPageType.TV

    override val screenName: String
        get() = SCREEN_NAME

    companion object {
        const val SCREEN_NAME = "/tv"
    }
}
