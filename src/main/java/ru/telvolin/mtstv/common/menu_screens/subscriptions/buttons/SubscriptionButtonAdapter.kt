/*
 * RecyclerView adapter that shows each ButtonRowItem as a text button inside a subscription card.
 * Every item uses one layout and one holder class. The holder sets the label and, for every kind
 * except Label, gives it a bordered background, makes it focusable and copies focus into the
 * text's selected state. Clicks reach the caller through onItemClickListener, whose setter wires
 * it into the base adapter's onCardClickAction.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.ItemSubscriptionPurchaseButtonBinding
import ru.telvolin.mtstv.rows.ItemsRowAdapter
import ru.telvolin.mtstv.rows.ItemRowViewHolder

internal class SubscriptionButtonAdapter : ItemsRowAdapter(DIFF_CALLBACK) {

    /** What a click on a button does; the holders report clicks through onCardClickAction. */
    var onItemClickListener: (ButtonRowItem) -> Unit = {}
        set(value) {
            field = value
            // The base adapter hands back Any, so this cast assumes only ButtonRowItem values are
            // ever submitted.
            onCardClickAction = { value(it as ButtonRowItem) }
        }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ButtonRowItem>() {
            // Compares identity, not equals, so a new but equal item still counts as changed and
            // is bound again.
            override fun areContentsTheSame(oldItem: ButtonRowItem, newItem: ButtonRowItem): Boolean =
                oldItem === newItem

            // An item keeps its position when its kind and label match; a Product whose label
            // changes from one price to another counts as a new item.
            override fun areItemsTheSame(oldItem: ButtonRowItem, newItem: ButtonRowItem): Boolean =
                oldItem === newItem ||
                    (oldItem::class.java == newItem::class.java) && (oldItem.label == newItem.label)
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_purchase_button, parent, false)
        return LabelButtonViewHolder(this, view)
    }

    class LabelButtonViewHolder(
        adapter: SubscriptionButtonAdapter,
        itemView: View
    ) : ItemRowViewHolder(adapter, itemView) {
        val binding = ItemSubscriptionPurchaseButtonBinding.bind(itemView)
        override fun bind(item: Any?) {
            item as ButtonRowItem
            super.bind(item)
            binding.btnText.text = item.label
            if (item !is ButtonRowItem.Label) {
                binding.item.apply {
                    background = ContextCompat.getDrawable(context, R.drawable.background_action_text_button_with_border)
                    isFocusable = true
                    isFocusableInTouchMode = true
                    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        binding.btnText.isSelected = hasFocus
                    }
                }
            }
        }

    }
}
