package androidx.leanback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The subscriptions page list (lb_fragment_subscriptions_page, container_list): a vertical grid that
 * lets focus leave it past its first and last row instead of holding it there.
 */
class FocusReleasingVerticalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VerticalGridView(context, attrs, defStyle) {

    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        // At an edge row the grid answers with the focused view itself; the search goes on outside.
        return if (next === focused) parent?.focusSearch(focused, direction) ?: next else next
    }
}
