/*
 * Shows the purchase variants of one VOD product by creating VodPurchaseVariantsFragment with the
 * product details stored under the "productDetail" argument key, the same key VodPurchaseScreen
 * uses.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseVariantsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class VodPurchaseVariantsScreen(val productDetail: ProductDetails) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = VodPurchaseVariantsFragment()
        fragment.arguments = bundleOf("productDetail" to productDetail)
        return fragment
    }
}
