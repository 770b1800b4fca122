/*
 * Shows the product list of the select-product screen through a ListAdapter that diffs
 * PurchaseProduct items by id, then by equality. The card type is chosen for the whole list by two
 * adapter flags, not per item. When a row holds a PurchaseProductsGroup, its cheapestProductItem
 * is drawn, but clicks and focus still report the group item itself. Each bind replaces the row's
 * listeners, so a recycled card never reports the item it showed before.
 */
package ru.telvolin.feature_purchases.ui.select_product.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProductsGroup
import ru.telvolin.feature_purchases.ui.select_product.views.product.GroupSubscriptionProductView
import ru.telvolin.feature_purchases.ui.select_product.views.product.ProductView
import ru.telvolin.feature_purchases.ui.select_product.views.product.ProductViewBase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * The products of the select-product screen. Inside a group (or when every item is forced to the
 * group look) items use the subscription-period card; a group itself shows its cheapest product.
 */
internal class ProductsAdapter(
    private val configProvider: ConfigParameterProvider,
) : ListAdapter<PurchaseProduct, ProductsAdapter.ProductViewHolder>(DIFF) {

    /**
     * Called with the bound list item, so for a group the group arrives here, not its cheapest
     * product.
     */
    var onItemClicked: (PurchaseProduct) -> Unit = {}
    /**
     * Runs only when a card gains focus; losing focus calls nothing.
     */
    var onFocusChanged: (PurchaseProduct) -> Unit = {}

    /**
     * Plain fields with no setter: changing either one does not notify the adapter by itself.
     */
    var inGroup: Boolean = false
    var forceItemInGroupType: Boolean = false

    /**
     * The same type comes back for every position; for example, inGroup false with
     * forceItemInGroupType true still gives TYPE_GROUP_ITEM.
     */
    override fun getItemViewType(position: Int): Int =
        if (inGroup || forceItemInGroupType) TYPE_GROUP_ITEM else TYPE_PRODUCT

    /**
     * Both cards are built in code with the shared configProvider, and each must be a
     * ProductViewBase for the holder to accept it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = if (viewType == TYPE_GROUP_ITEM) {
            GroupSubscriptionProductView(parent.context, configProvider)
        } else {
            ProductView(parent.context, configProvider)
        }
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.view) {
            // A group row shows its cheapest product; any other item is passed as is.
            setProduct((item as? PurchaseProductsGroup)?.cheapestProductItem ?: item)
            // The purchase button and the whole card report the same item.
            getPurchaseButton().setOnClickListener { onItemClicked(item) }
            setOnClickListener { onItemClicked(item) }
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocusChanged(item) }
        }
    }

    class ProductViewHolder(val view: ProductViewBase) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_PRODUCT = 0
        const val TYPE_GROUP_ITEM = 1

        val DIFF = object : DiffUtil.ItemCallback<PurchaseProduct>() {
            // A PurchaseProductItem gets a new equality when its trial or cashback fields change,
            // so the row is rebound in place rather than replaced.
            override fun areItemsTheSame(oldItem: PurchaseProduct, newItem: PurchaseProduct) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PurchaseProduct, newItem: PurchaseProduct) = oldItem == newItem
        }
    }
}
