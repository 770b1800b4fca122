/*
 * Presents "more" placeholder cards and styles each one for the kind of row it ends. Three
 * placeholder helpers are resolved from Koin on first view-holder creation and passed into every
 * MoreCardView; binding reads them back from the view. For a MoreCardItem, the payload's category
 * type picks the VOD, playbill or channel helper, which supplies the background images and the
 * card size. An AddMoreCardItem gets the channel "add more" posters only when its type is a
 * channel class. Each matched branch ends with updateUiState, and unmatched payloads or types
 * leave the view untouched.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

import org.koin.core.component.KoinComponent

import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.new_content.NewContentCategory
import ru.telvolin.mtstv.common.posters2.view.MoreCardView
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderChannelHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderPlaybillHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderVodHelper
import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.ChannelCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.ProgramCategory
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.elsavo.common_api.entity.channel.ChannelForUi

open class MoreCardPresenter : Presenter(), KoinComponent {

    /**
     * Synchronized lazies resolve each helper from Koin once, on first access, and every card view
     * created afterwards shares that instance.
     */
    private val posterVodHelper: Lazy<PosterPlaceholderVodHelper> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val posterPlaybillHelper: Lazy<PosterPlaceholderPlaybillHelper> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val posterChannelHelper: Lazy<PosterPlaceholderChannelHelper> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }


    /**
     * Open so subclasses can change how a MoreCardItem is drawn. The cast throws
     * ClassCastException if the view is not a MoreCardView.
     */
    open fun bindItemToView(item: MoreCardItem, view: View) {
        view as MoreCardView
        val payload = item.payload
        when (payload) {
            is VodCategory, is NewContentCategory, is RecommendationCategory, is VodBookmarksCategory -> {
                val imageLoader = view.posterVodHelper
                view.backgroundImages = imageLoader.morePlaceholder
                view.binding.root.layoutParams = BaseCardView.LayoutParams(
                    imageLoader.cardWidth,
                    imageLoader.cardFullHeight
                )
                view.updateUiState()
            }
            is ProgramCategory -> {
                // Unlike the other branches, the playbill helper supplies finished layout params.
                val imageLoader = view.posterPlaybillHelper
                view.backgroundImages = imageLoader.showMorePlaceholder
                view.binding.root.layoutParams = imageLoader.cardLayoutParams
                view.updateUiState()
            }
            is ChannelCategory -> {
                val imageLoader = view.posterChannelHelper
                view.backgroundImages = imageLoader.showMorePlaceholder
                view.binding.root.layoutParams = BaseCardView.LayoutParams(
                    imageLoader.cardWidth,
                    imageLoader.cardFullHeight
                )
                view.updateUiState()
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        when (item) {
            is MoreCardItem -> bindItemToView(item, viewHolder.view)
            is AddMoreCardItem -> {
                val view = viewHolder.view as MoreCardView
                when (item.type) {
                    // Compares Class objects by equality, so only these exact two classes match.
                    // For example, type FavoriteTvModel::class.java gets the channel add-more
                    // posters, while any other type falls to the empty branch.
                    FavoriteTvModel::class.java, ChannelForUi::class.java -> {
                        val imageLoader = view.posterChannelHelper
                        view.backgroundImages = imageLoader.addMoreCardPosters
                        view.binding.root.layoutParams = BaseCardView.LayoutParams(
                            imageLoader.cardWidth,
                            imageLoader.cardFullHeight
                        )
                        view.updateUiState()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = MoreCardView(
            parent.context,
            posterVodHelper = posterVodHelper.value,
            posterPlaybillHelper = posterPlaybillHelper.value,
            posterChannelHelper = posterChannelHelper.value,
        )
        return ViewHolder(view)
    }

    /**
     * Binding only sets images and layout on the view, so there is no listener or request to
     * release here.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // empty
    }
}
