/*
 * Adds equal top and bottom spacing around each payment-method item.
 */
package ru.telvolin.feature_purchases.ui.select_payment_method.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Vertical spacing between the rows of the payment-method grid. */
class PaymentMethodsItemDecorator(private val verticalMargin: Int) : RecyclerView.ItemDecoration() {
    /**
     * Both sides get the margin, so adjacent rows sit two margins apart: 8 gives 16. Left and
     * right stay 0.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = verticalMargin
        outRect.bottom = verticalMargin
    }
}
