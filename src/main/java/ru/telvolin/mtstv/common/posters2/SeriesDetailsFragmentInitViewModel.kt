/*
 * Takes values observed by the series details screen and sends each one to a fragment update
 * chosen by classId. The updates cover error snackbars, context recommendations, the full
 * VodDetails load, est prices, favorite toggles, ratings and action refreshes. Every branch writes
 * into SeriesDetailsFragment state, such as vodDetails, estHelper, rowsAdapter or actionsList, and
 * then asks the fragment to redraw. Boolean payloads go through the second invoke overload, which
 * either refreshes actions alone or also redraws double-list rows.
 */
package ru.telvolin.mtstv.common.posters2

import android.widget.TextView
import androidx.leanback.widget.DetailsOverviewRow
import atv.version.mts.R
import ru.telvolin.mtstv.common.fragment.OnActionBarFilled
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.posters2.presenter.DoubleListRow
import ru.telvolin.mtstv.huawei.api.data.entity.base.FavoriteForUI
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PeriodPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * Observer callbacks registered by the series details screen; [classId] selects which one this instance is.
 */
class SeriesDetailsFragmentInitViewModel(
    private val fragment: SeriesDetailsFragment,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (classId) {
            0 -> {
                // A null payload shows nothing, and neither does a throwable whose message is
                // null.
                p0?.let {
                    it as Throwable
                    it.message?.let { msg -> fragment.view?.showSnackbar(msg) }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.contextRecommendations = p0 as List<Nothing>
                fragment.initContextRecommendationsRow()
            }
            2 -> {
                (p0 as VodDetails).let {
                    with(fragment) {
                        showLoadingIfVodIsNotAccessible(it)
                        vodDetails = it
                        // Cleared on every new details value; case 4 fills the map again and
                        // refreshes rows once prices arrive.
                        estHelper.estProducts = emptyMap()
                        // The details row uses actionAdapter, so the action items set further down
                        // appear in this row.
                        detailsRow = DetailsOverviewRow(it).apply { actionsAdapter = actionAdapter }
                        loadImages(
                            it.picture?.posters?.firstOrNull(),
                            it.picture?.backgrounds?.firstOrNull(),
                            it.cinemaLogos.firstOrNull()
                        )
                        // Product details depend on whether the viewer is a guest; the same check
                        // decides est series loading and which actions are shown below.
                        purchaseVm.productDetails =
                            seriesVm.getPurchaseProductDetails(
                                it,
                                guestViewModel.isNotGuest()
                            )
                        ratingDialog.dialog.findViewById<TextView>(R.id.dialog_title).text =
                            ratingDialog.context.getString(R.string.rate_content, it.title)
                        refreshRows()
                        seriesVm.setSeasons(it.seasons)
                        // Est series are requested only for logged-in viewers.
                        if (guestViewModel.isNotGuest()) seriesVm.getEstSeries(it.seasons)
                        setAdapter(rowsAdapter)
                        initCastsRow()
                        // Guests get play and trailer actions at once; logged-in viewers get a
                        // loading placeholder action instead.
                        if (guestViewModel.isGuest()) {
                            setPlayAction(it)
                            setTrailerAction()
                        } else actionsList.add(LoadingAction())
                        actionAdapter.setItems(actionsList, SeriesDetailsFragment.ACTIONS_DIFF_CALLBACK)
                        // Reported only after the actions have been handed to the adapter.
                        detailsFeatureStageObserver.onStageReached(OnActionBarFilled)
                        val analyticService = purchaseVm.analyticService
                        // Reads the vodDetails assigned above, so this block runs each time this
                        // branch does; the label joins title and vodID, e.g. title Foo and id 42
                        // give Foo_42.
                        vodDetails?.let { details ->
                            analyticService.saveDataForSubscribeEvents(
                                makeSeriesScreenName(vodId),
                                "${details.title}_${details.vodID}",
                                "kartochka_seriala",
                            )
                        }
                        subscribeOnLogin()
                    }
                }
            }
            3 -> {
                // Casting to Boolean? makes Kotlin choose the Boolean? overload below rather than
                // calling this method again.
                invoke(p0 as Boolean?)
            }
            4 -> {
                // A null map leaves the current prices and rows as they are.
                p0?.let {
                    @Suppress("UNCHECKED_CAST")
                    fragment.estHelper.estProducts = it as Map<String, List<PeriodPriceEntity>>
                    fragment.refreshRows()
                }
            }
            5 -> {
                val state = p0 as FavoriteState?
                fragment.vodDetails?.also { vodDetails ->
                    if (fragment.guestViewModel.isNotGuest()) {
                        // Guests, and a null vodDetails, skip all of this, including the snackbar.
                        val isAddedToFavorites = state is FavoriteState.AddedToFavorites
                        val addToFavoritesAction = fragment.addToFavoriteAction
                        val removeFromFavoritesAction = fragment.removeFromFavoriteAction

                        // Adding swaps the add action for the remove action and gives vodDetails a
                        // favorite holding the series id; removing does the reverse and clears it;
                        // any other state swaps nothing but still shows its snackbar.
                        if (isAddedToFavorites) {
                            vodDetails.favorite = FavoriteForUI(fragment.seriesVm.vodId)
                            fragment.replaceActionNow(addToFavoritesAction, removeFromFavoritesAction)
                        } else if (state is FavoriteState.RemovedFromFavorites) {
                            vodDetails.favorite = null
                            fragment.replaceActionNow(removeFromFavoritesAction, addToFavoritesAction)
                        }
                        fragment.view?.showSnackbar(fragment.requireContext().getString(state!!.textDescriptionId()))
                    }
                }
            }
            6 -> {
                invoke(p0 as Boolean?)
            }
            7 -> {
                val rating = p0 as Float?
                fragment.seriesVm.liveDetails.value?.averageScore = rating.toString()
                // Replacing row 0 with detailsRow and notifying that single item makes the header
                // redraw with the new score.
                fragment.rowsAdapter.replace(0, fragment.detailsRow)
                fragment.rowsAdapter.notifyArrayItemRangeChanged(0, 1)
                fragment.view?.showSnackbar(fragment.requireContext().getString(R.string.thanks_for_rating))
            }
            else -> {
                fragment.updateActions(false)
            }
        }
    }

    /**
     * Handles boolean payloads forwarded from cases 3 and 6 of the Any? overload; classId again
     * picks the branch.
     */
    fun invoke(value: Boolean?) {
        when (classId) {
            3 -> {
                // With no actions yet, nothing happens, even for a true value.
                if (fragment.actionsList.size > 0) {
                    fragment.updateActions(false)
                    // True also redraws the double-list rows; false only refreshes the actions.
                    if (value!!) {
                        val rowsAdapter = fragment.rowsAdapter
                        // Redraw both lists of every double row so they pick up the new state
                        for (index in 0 until rowsAdapter.size()) {
                            val row = rowsAdapter.get(index)
                            if (row is DoubleListRow) {
                                row.firstAdapter?.let { it.notifyItemRangeChanged(0, it.size()) }
                                row.secondAdapter?.let { it.notifyItemRangeChanged(0, it.size()) }
                            }
                        }
                    }
                }
            }
            else -> {
                // Other ids pass the value straight to updateActions.
                fragment.updateActions(value!!)
            }
        }
    }
}
