/*
 * Holds one purchasable product's pricing, trial, promotion, subscription and blocking data as a
 * serializable value, and derives a program id from its consumption model and code.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode
import ru.telvolin.mtstv.huawei.api.data.entity.ProductType
import java.io.Serializable

/**
 * Serializing an instance also serializes every property, so each property type must itself be
 * serializable or serialization fails at runtime. Equality, hashing and copy cover only these
 * constructor properties, including the mutable ones.
 */
data class PricedProductDom(
    val id: String,
    var name: String,
    val description: String,
    var price: Double,
    var priceKopeikas: Int,
    var priceNoDiscount: String,
    var oldPrice: Double,
    var hasTrials: Boolean,
    var trialDays: Int = 0,
    var includesPremium: Boolean = false,
    var promotionTimeToLive: Int? = null,
    var promotionTimeToLiveType: String? = null,
    val code: String?,
    val currentContentId: String,
    val vodIdForLabel: String,
    val productType: ProductType,
    val isSubscribed: Boolean,
    val picture: String,
    val isEst: Boolean,
    val periodLength: Int,
    val chargeMode: ChargeMode?,
    val rentPeriod: Int,
    val subjectID: String,
    val consumptionModelDescription:String?=null,
    val availableQualities: List<Quality>,
    val consumptionModel: ConsumptionModel,
    val finalType: FinalType,
    var activePromoCode:String? = "",
    val isAutoExtend: Boolean? = null,
    val gstRatio: String? = null,
    val isOnlinePurchase: Boolean? = null,
    val isMain: Boolean? = null,
    val isShareForAccount: Boolean? = null,
    val isAlacarte: Boolean? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val isVpsBlocked: Boolean,
    val isInappBlocked: Boolean,
    val isAccountBlocked: Boolean,
) : Serializable {
    /**
     * Computed on every read and never stored, so it stays out of equals, hashCode and toString.
     */
    val programId: String? get() {
        return when(consumptionModel){
            // Only TVOD and EST return code. For example, SVOD-like models yield null even when
            // code is set.
            ConsumptionModel.TVOD, ConsumptionModel.EST -> code
            else-> null
        }
    }
}
