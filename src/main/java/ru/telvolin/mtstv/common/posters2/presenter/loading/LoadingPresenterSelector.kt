/*
 * Maps each loading type to the presenter that draws its placeholder layout, chosen by the loading
 * type of a LoadingItem. VOD, FAVOURITES_VOD and UNFINISHED share one presenter instance, while
 * NOW_AT_TV and MVP_CATCHUP each get their own instance of the same layout.
 */
package ru.telvolin.mtstv.common.posters2.presenter.loading

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import atv.version.mts.R

object LoadingPresenterSelector : PresenterSelector() {

    private val presentersMap = mutableMapOf<LoadingType, Presenter>()

    init {
        val presenterDefault = LoadingPresenter(layoutRes = R.layout.view_loading_vod)

        presentersMap[LoadingType.BANNER] = LoadingPresenter(layoutRes = R.layout.view_loading_banner)
        presentersMap[LoadingType.VOD] = presenterDefault
        presentersMap[LoadingType.FAVOURITES_TV] = LoadingPresenter(layoutRes = R.layout.view_loading_favourite_channel)
        presentersMap[LoadingType.FAVOURITES_VOD] = presenterDefault
        presentersMap[LoadingType.UNFINISHED] = presenterDefault
        presentersMap[LoadingType.NOW_AT_TV] = LoadingPresenter(layoutRes = R.layout.view_loading_now_at_tv)
        presentersMap[LoadingType.MVP_CATCHUP] = LoadingPresenter(layoutRes = R.layout.view_loading_now_at_tv)
    }

    /**
     * Items that are not LoadingItem throw ClassCastException; types with no entry, such as
     * SUPER_SHELF or BOOK, give null.
     */
    override fun getPresenter(item: Any): Presenter? =
        presentersMap[(item as LoadingItem).loadingType]

    override fun getPresenters(): Array<Presenter> = presentersMap.values.toTypedArray()
}
