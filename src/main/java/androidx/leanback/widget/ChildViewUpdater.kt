package androidx.leanback.widget

import android.view.View
import ru.telvolin.mtstv.common.views.IDimmerView

/**
 * Hands a row's selection to one of its cards: a card that dims itself (IDimmerView) gets the
 * selection flag, as CustomListRowPresenter.applySelectLevelToChild passes it; other views are
 * left as they are.
 */
class ChildViewUpdater(private val rowSelected: Boolean) : (View) -> Unit {
    override fun invoke(child: View) {
        (child as? IDimmerView)?.setDimEffect(rowSelected)
    }
}
