/*
 * Inflates the given placeholder layout and runs its shimmer only while the card is bound, so
 * recycled placeholders stop animating.
 */
package ru.telvolin.mtstv.common.posters2.presenter.loading

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.leanback.widget.Presenter
import com.facebook.shimmer.ShimmerFrameLayout

/** Shows a shimmering placeholder card of the given layout while a row loads. */
class LoadingPresenter(@LayoutRes private val layoutRes: Int) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    /**
     * Any item is accepted; a layout whose root is not a ShimmerFrameLayout is shown without
     * animation.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as? ShimmerFrameLayout)?.startShimmer()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as? ShimmerFrameLayout)?.stopShimmer()
    }
}
