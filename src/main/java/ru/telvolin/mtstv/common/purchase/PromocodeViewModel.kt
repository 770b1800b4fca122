package ru.telvolin.mtstv.common.purchase

import androidx.lifecycle.MutableLiveData
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.DiscountInfo
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/**
 * A purchase screen's view model that takes a promocode: the entered code is sent with the next
 * product request ([promocode]); the products that come back priced with it activate it.
 */
abstract class PromocodeViewModel : RxViewModel() {

    /** The code sent with product requests; null when none is entered. */
    var promocode: String? = null

    /** The activated promocode with its per-product discounts; null when none is active. */
    val livePromocode = MutableLiveData<Promocode?>()

    /** The outcome of the last entered code. */
    val confirmPromocode = MutableLiveData<ConfirmState?>()

    abstract fun fetchProducts()

    abstract fun updateProducts()

    /** Sends [code] with a new product request; [checkPromocode] then tells whether it applies. */
    fun applyPromocode(code: String) {
        promocode = code.trim().takeIf { it.isNotEmpty() }
        updateProducts()
    }

    fun removePromocode() {
        promocode = null
        livePromocode.postValue(null)
        confirmPromocode.postValue(null)
    }

    /**
     * Activates [code] when some of [products] came back priced with it; otherwise the code is
     * dropped and reported as wrong.
     */
    fun checkPromocode(code: String?, products: List<PricedProductDom>) {
        if (code.isNullOrEmpty()) return
        val discounted = products.filter { it.activePromoCode == code }
        if (discounted.isEmpty()) {
            promocode = null
            confirmPromocode.postValue(ConfirmState.WRONG_CODE)
            return
        }
        livePromocode.postValue(
            Promocode(
                code = code,
                state = Promocode.State.ACTIVATED,
                discount = "",
                productDiscounts = discounted.map {
                    DiscountInfo(id = it.id, discountPrice = it.price.toString(), oldPrice = it.priceNoDiscount)
                }
            )
        )
        confirmPromocode.postValue(ConfirmState.SUCCESS)
    }

    /** A code request that failed (no network, server error) rather than a wrong code. */
    fun onPromocodeFailed() {
        promocode = null
        confirmPromocode.postValue(ConfirmState.FAIL)
    }

    enum class ConfirmState { SUCCESS, FAIL, WRONG_CODE }
}
