/*
 * Builds the first-row buttons for one season from the EST products that EstHelper holds for that
 * season's id. A purchase button for the cheapest product comes first when its text is not blank.
 * A variants button follows when the season has more than one product. Each button's itemPos is
 * its index in this list.
 */
package ru.telvolin.mtstv.common.posters2.model

import atv.version.mts.R
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

class SeasonButtonsModel(
    val seasonPos: Int,
    season: VodDetails.Season,
    estHelper: EstHelper,
    override var firstRowSelectedItemPos: Int = 0,
    override var secondRowSelectedItemPos: Int = 0,
    val refreshFirstRow: () -> Unit
) : IDoubleRowModel, IRowItemModel, IFirstRowItemSelectable {

    private val buttons: ArrayList<SeasonButton>

    init {
        val seasonButtons: ArrayList<SeasonButton> = ArrayList()

        val purchaseText = season.seasonNumber.let { seasonNumber ->
            season.id.let { estHelper.estProducts[it] }.asCheapestEstProductOrNull()?.let { estProduct ->
                estHelper.createSeriesEstPurchaseActionText(estProduct, seasonNumber)
            }
        }.orEmpty()
        if (purchaseText.isNotBlank()) {
            seasonButtons += SeasonButton(seasonPos, seasonButtons.size, SeasonButtonType.PURCHASE, purchaseText)
        }

        // A missing map entry or a single product gives no variants button.
        val moreTariffsText = if (season.id.let { estHelper.estProducts[it] }?.let { it.size > 1 } == true) {
            estHelper.resources.getString(R.string.view_variants)
        } else {
            ""
        }
        if (moreTariffsText.isNotBlank()) {
            // itemPos is taken from seasonButtons.size, so the variants button gets 0 when no
            // purchase button was added.
            seasonButtons += SeasonButton(seasonPos, seasonButtons.size, SeasonButtonType.VARIANTS, moreTariffsText)
        }

        buttons = seasonButtons
    }

    /**
     * Only an index below the button count triggers a refresh; larger indices are ignored.
     */
    override fun onItemInFirstRowSelect(i: Int) {
        if (i < size) {
            refreshFirstRow()
        }
    }

    override fun isNotEmpty(): Boolean = buttons.isNotEmpty()
    override val size: Int get() = buttons.size
    override val items: List<SeasonButton> get() = buttons
}
