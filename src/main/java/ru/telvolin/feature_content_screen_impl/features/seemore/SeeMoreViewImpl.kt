/*
 * Binds the see-more layout to an MVI view: the row's listeners dispatch Events, store Labels
 * become link navigation, and each Model is rendered field by field.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import android.view.View

import androidx.core.view.isVisible

import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer

import ru.telvolin.feature_content_screen_impl.databinding.ContentSeeMoreLayoutBinding
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.inject

class SeeMoreViewImpl(
    val binding: ContentSeeMoreLayoutBinding,
    view: View? = null
) : BaseMviView<SeeMoreView.Model, SeeMoreView.Event>() {

    private val deepLinkHandler: DeepLinkHandler by inject(DeepLinkHandler::class.java)

    init {
        val seeMoreView = binding.seeMoreView
        // Moving focus up from the row goes to the view passed to the constructor.
        seeMoreView.setNextFocusUpView(view)

        seeMoreView.onItemClickListener = {
            dispatch(SeeMoreView.Event.OnItemClicked(it))
        }
        seeMoreView.onItemShownListener = {
            dispatch(SeeMoreView.Event.OnItemShown(it))
        }
        // The list-shown event carries no card data, so the same object is dispatched every time.
        seeMoreView.onContentListShow = { dispatch(SeeMoreView.Event.onContentListShown) }
    }

    /** A clicked card opens its title through its link. */
    fun handleLabel(label: SeeMoreStore.Label) {
        // OpenContentCard is the only Label case handled here.
        when (label) {
            is SeeMoreStore.Label.OpenContentCard -> deepLinkHandler.handleMgwLink(label.link)
        }
    }

    // Each part of the model is applied to the view only when it changes
    override val renderer: ViewRenderer<SeeMoreView.Model> = diff {
        diff(get = SeeMoreView.Model::isVisible, set = { binding.seeMoreView.isVisible = it })
        diff(get = SeeMoreView.Model::title, set = { binding.seeMoreView.setTitle(it) })
        // The card list is passed to setItems only when it differs from the previous list.
        diff(get = SeeMoreView.Model::items, set = { binding.seeMoreView.setItems(it) })
    }
}
