/*
 * Builds the leanback adapters for a two-row season screen. Each season gets a first row of page
 * and button models and a second row of episode entries. createModel wraps the seasons in a
 * SeasonButtonsRowModel and fills one item model per season. It then publishes that model on the
 * shared SeasonPageHelper, where createFirstRowAdapter and both presenters read it. createModel
 * must therefore run before needFirstRow, and dispose clears the subscriptions and the published
 * model.
 */
package ru.telvolin.mtstv.common.posters2.model

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.common.posters2.presenter.EpisodePresenterNew
import ru.telvolin.mtstv.common.posters2.presenter.PagedHeaderItem
import ru.telvolin.mtstv.common.posters2.presenter.SeasonButtonPresenter
import ru.telvolin.mtstv.common.posters2.presenter.SeasonPagePresenter
import ru.telvolin.mtstv.common.posters2.view.helpers.SeasonPageHelper
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode
import timber.log.Timber

class SeasonRows(
    val estHelper: EstHelper,
    val scrollFirstRowTo: (Int) -> Unit,
    val scrollSecondRowTo: (Int) -> Unit,
    val pageSize: Int = 50
) : DoubleRows<VodDetails.Season>(), KoinComponent {
    private val seasonPageHelper: SeasonPageHelper by inject()
    private val episodePresenter by lazy { EpisodePresenterNew() }
    val presenterSelector = ClassPresenterSelector()
        .apply {
            // Building the selector reads seasonPageHelper, so the Koin injection happens as soon
            // as the object is constructed.
            addClassPresenter(SeasonPage::class.java, SeasonPagePresenter(seasonPageHelper))
            addClassPresenter(
                SeasonButton::class.java,
                SeasonButtonPresenter(seasonPageHelper)
            )
        }

    override fun createFirstRowAdapter(pos: Int, item: VodDetails.Season): ArrayObjectAdapter {
        // Falls back to an empty row when no model is published or it has no season at pos.
        val models = seasonPageHelper.seriesSelectorModel?.getSeason(pos)?.items ?: emptyList()
        return ArrayObjectAdapter(presenterSelector).also {
            it.addAll(0, models)
        }
    }

    override fun createSecondRowAdapter(pos: Int, item: VodDetails.Season): ArrayObjectAdapter {
        return ArrayObjectAdapter(episodePresenter).also {
            it.addAll(0, item.episodes.mapIndexed { index, ep ->
                val title = if (ep.isSuperEpisode()) ep.name else "${ep.sitcomNumber}. ${ep.name}"
                EpisodeData(pos, index, title, ep)
            })
        }
    }

    override fun createHeaderItem(pos: Int, item: VodDetails.Season) = PagedHeaderItem(
        pos,
        (if (item.seasonNumber == EXTERNAL_CONTENT_SEASON_NUMBER) "trailers_and_other" else "season_${item.seasonNumber}"),
        item.id.toLong(),
        item.name
    )

    override fun createModel(items: ArrayList<VodDetails.Season>): SeasonButtonsRowModel {
        Timber.d("createModel")
        model = SeasonButtonsRowModel(
            estHelper,
            items,
            ::emitRefreshFirstRow,
            ::emitRefreshSecondRow,
            scrollFirstRowTo,
            scrollSecondRowTo,
            pageSize
        ).also {
            // Item models are added in season order, so modelItems[pos] belongs to the season at
            // pos.
            it.beforeInitItems()
            it.items.forEachIndexed { index, item ->
                it.modelItems.add(it.createItemModel(index, item))
            }
        }
        // Replaces any earlier published model so the presenters read this one.
        seasonPageHelper.seriesSelectorModel = model
        return model
    }

    fun dispose() {
        // Nulling each handle after disposing it makes a repeated dispose call do nothing.
        refreshFirstRowDisposable?.dispose()
        refreshFirstRowDisposable = null
        refreshSecondRowDisposable?.dispose()
        refreshSecondRowDisposable = null
        seasonPageHelper.seriesSelectorModel = null
    }

    lateinit var model: SeasonButtonsRowModel
        private set

    var seasons: List<VodDetails.Season>? = null

    fun needFirstRow(pos: Int): Boolean {
        // Throws if createModel has not yet set model or if pos is outside the season list.
        return model.modelItems[pos].isNotEmpty()
    }

    companion object {
        // Season number used for trailers and other extra content
        private const val EXTERNAL_CONTENT_SEASON_NUMBER = 999
    }
}
