package ru.telvolin.feature_smart_player_impl.feature.title_block.view

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStore

/**
 * The title block of the player controls (third UI generation): inflated into [root] and filled
 * from the title-block store; empty lines are hidden.
 */
open class TitleBlockView(
    root: ViewStub,
    @LayoutRes layout: Int = R.layout.layout_title_block,
) : BaseMviView<TitleBlockStore.State, Nothing>() {

    private val view: View = root.apply { layoutResource = layout }.inflate()
    private val title: TextView = view.findViewById(R.id.titleBlockTitle)
    private val subtitle: TextView = view.findViewById(R.id.titleBlockSubtitle)
    private val ageRating: TextView = view.findViewById(R.id.titleBlockAgeRating)

    override val renderer: ViewRenderer<TitleBlockStore.State> = diff {
        diff(get = TitleBlockStore.State::title, set = { title.show(it) })
        diff(get = TitleBlockStore.State::subtitle, set = { subtitle.show(it) })
        diff(get = TitleBlockStore.State::ageRating, set = { ageRating.show(it) })
    }

    private fun TextView.show(value: String) {
        text = value
        isVisible = value.isNotEmpty()
    }
}

/** The title block of the earlier controls: the same lines in one row. */
class TitleBlockViewOld(root: ViewStub) : TitleBlockView(root, R.layout.layout_title_block_old)
