/*
 * RecyclerView list adapter for payment-method items. It creates focusable PaymentMethodView rows,
 * passes row clicks to the supplied listener, and can move focus once to a chosen position when
 * that row is bound. DiffUtil treats items with the same id as the same row and compares their
 * contents with equals.
 */
package ru.telvolin.feature_purchases.ui.select_payment_method.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.feature_purchases.ui.select_payment_method.views.PaymentMethodView
import ru.telvolin.feature_purchases.ui.select_payment_method.views.models.PaymentMethodItem

class SelectPaymentMethodAdapter(
    private val onItemClickListener: (item: PaymentMethodItem) -> Unit
) :
    ListAdapter<PaymentMethodItem, SelectPaymentMethodAdapter.PaymentMethodViewHolder>(ITEM_DIFF_CALLBACK) {

    private companion object {
        val ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaymentMethodItem>() {
            override fun areItemsTheSame(oldItem: PaymentMethodItem, newItem: PaymentMethodItem): Boolean {
                // Matching on id lets a changed item with the same id update its row in place
                // instead of being removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PaymentMethodItem, newItem: PaymentMethodItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class PaymentMethodViewHolder(val view: PaymentMethodView) :
        RecyclerView.ViewHolder(view) {

        fun bind(item: PaymentMethodItem) {
            view.setPaymentMethod(item)
            // The listener is set again on every bind, so a recycled view reports the item it
            // currently shows.
            view.setOnClickListener { onItemClickListener(item) }
        }
    }

    /**
     * One-shot focus target: it is cleared as soon as that position is bound and stays set until
     * that happens.
     */
    var focusOnPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view = PaymentMethodView(parent.context).apply {
            // Also focusable in touch mode so that requestFocus in onBindViewHolder works when the
            // device is in touch mode.
            isFocusable = true
            isFocusableInTouchMode = true
        }

        return PaymentMethodViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(getItem(position))
        // Example: with focusOnPosition = 2, binding positions 0 and 1 does nothing; binding 2
        // clears the target and focuses that row, so later rebinds leave focus alone.
        focusOnPosition?.let { focuesOnPosition ->
            if (position == focuesOnPosition) {
                focusOnPosition = null
                holder.itemView.requestFocus()
            }
        }
    }
}
