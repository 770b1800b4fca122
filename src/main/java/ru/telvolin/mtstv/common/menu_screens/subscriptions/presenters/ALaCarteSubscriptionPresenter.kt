/*
 * Leanback presenter that builds each card as an ALaCarteCardView and passes binding to the view's
 * own bind method. The item is cast to SubscriptionForUi, so any other item type throws
 * ClassCastException, and unbinding does nothing.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import ru.telvolin.mtstv.common.cards.ALaCarteCardView
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class ALaCarteSubscriptionPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as ALaCarteCardView
        view.bind(item as SubscriptionForUi)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The themed context makes the card resolve its styled attributes from
        // ALaCartCardViewTheme instead of from the parent's theme.
        return ViewHolder(ALaCarteCardView(ContextThemeWrapper(parent.context, R.style.ALaCartCardViewTheme)))
    }
}
