/*
 * Leanback presenter that fills one subscription card from a ButtonsRow. It sets the title and
 * description, an optional status badge, optional action and purchase texts, a nested list of
 * buttons, and an optional bonus block whose logo Glide loads. Each holder owns its own
 * SubscriptionButtonAdapter, so binding a row only replaces that adapter's list and click
 * listener. Every click on a button goes to the clickListener passed to the constructor.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.SubscriptionDetailsButtonBinding

internal class SubscriptionButtonPresenter(
    private val clickListener: (item: ButtonRowItem) -> Unit,
) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.subscription_details_button, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Presenter.ViewHolder, item: Any?) {
        holder as ViewHolder

        item as ButtonsRow

        holder.binding.run {
            name.text = item.title
            description.text = item.description

            // The title takes focus only when there are no buttons, so a card without buttons can
            // still be focused.
            name.isFocusable = item.content.isEmpty()
            name.isFocusableInTouchMode = item.content.isEmpty()

            if (item.status != null) {
                subscribedLabel.visibility = View.VISIBLE
                // The emerald colour marks prolongation as on, and the error-input colour marks it
                // as off.
                val indicatorColor = holder.view.resources.getColor(
                    if (item.status.isProlongationOn) {
                        R.color.MTS_TV_EMERALD
                    } else {
                        R.color.error_input
                    },
                    null
                )
                subscribedIndicator.backgroundTintList = ColorStateList.valueOf(indicatorColor)
                tvSubscribedStatus.text = item.status.text
            } else {
                subscribedLabel.visibility = View.GONE
            }

            // An empty Spannable sets the view to GONE, so it takes up no space.
            if (item.actionDescription.isNotEmpty()) {
                actionDescription.visibility = View.VISIBLE
                actionDescription.text = item.actionDescription
            } else {
                actionDescription.visibility = View.GONE
            }

            if (item.purchaseDescription.isNotEmpty()) {
                purchaseDescription.visibility = View.VISIBLE
                purchaseDescription.text = item.purchaseDescription
            } else {
                purchaseDescription.visibility = View.GONE
            }

            actionButtons.apply {
                // The listener is set before submitList, so the new buttons report to the current
                // clickListener from their first bind.
                adapter = holder.buttonsAdapter.apply {
                    onItemClickListener = clickListener
                    submitList(item.content)
                }
            }

            premiumContainer.isVisible = item.premBonus != null
            with(item.premBonus) {
                if (this != null) {
                    tvTitle.text = title
                    tvDescription.text = description
                    Glide.with(ivLogo).load(this.logoImageUrl).into(ivLogo)
                }
            }
        }
    }

    /**
     * Nothing is released here; the holder's adapter and its list stay until the next bind
     * replaces them.
     */
    override fun onUnbindViewHolder(holder: Presenter.ViewHolder?) {}

    class ViewHolder(
        view: View,
    ) : Presenter.ViewHolder(view) {
        val buttonsAdapter: SubscriptionButtonAdapter = SubscriptionButtonAdapter()
        var binding: SubscriptionDetailsButtonBinding = SubscriptionDetailsButtonBinding.bind(view)
    }
}
