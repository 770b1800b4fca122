/*
 * Converts network product records into PricedProductDom purchase models and holds no state.
 * platformPricesFromNetwork chooses a product list from an AuthPlayContentResponse and passes each
 * product through toProductDom; pricedProductToProductDom does the same for a single product, with
 * an empty content id and no code. toProductDom reads custom fields and quality restrictions,
 * derives a consumption model from the EST flag, product type and PkgType, and then derives a
 * final type from that model and the first quality.
 */
package ru.telvolin.mtstv.huawei.api.data.mapper.purchase

import ru.telvolin.mtstv.huawei.api.data.entity.Product
import ru.telvolin.mtstv.huawei.api.data.entity.ProductType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.AuthPlayContentResponse
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringListByName
import ru.telvolin.mtstv.huawei.api.utils.kopeikasToRubDouble

internal object PurchaseMapper {

    /**
     * Each string is matched against Quality.value, and unknown strings become UNDEFINED rather
     * than being dropped, so the output has the same length as the input; a null list gives an
     * empty list.
     */
    @JvmStatic
    fun mapAvailableQualities(qualities: List<String>?): List<Quality> {
        return qualities?.map { quality -> Quality.values().find { it.value == quality } ?: Quality.UNDEFINED } ?: emptyList()
    }

    @JvmStatic
    fun mapConsumptionModel(productType: ProductType, isEst: Boolean, pkgType: String?) = when {
        // The EST flag is checked first, so an EST product maps to EST whatever its product type.
        isEst -> ConsumptionModel.EST
        // For example, BUY with PkgType "svod" gives SVOD, while a missing PkgType (null) gives
        // UNDEFINED.
        productType == ProductType.BUY -> when (pkgType) {
            "chpkg" -> ConsumptionModel.CHANNEL
            "svod" -> ConsumptionModel.SVOD
            "mixed" -> ConsumptionModel.BVOD
            else -> ConsumptionModel.UNDEFINED
        }
        // Any other product type throws NoWhenBranchMatchedException, which propagates out through
        // toProductDom and both public mapping methods.
        productType == ProductType.SUBSCRIBE -> ConsumptionModel.TVOD
        else -> throw NoWhenBranchMatchedException()
    }

    @JvmStatic
    fun mapFinalType(model: ConsumptionModel, qualities: List<Quality>) = when (model) {
        // Only the first quality decides: [_HD, _SD] gives BUY_EST_HD, and an empty or
        // UNDEFINED-first list gives UNDEFINED.
        ConsumptionModel.EST -> when (qualities.firstOrNull()) {
            Quality._SD -> FinalType.BUY_EST_SD
            Quality._HD -> FinalType.BUY_EST_HD
            Quality._4K -> FinalType.BUY_EST_4K
            else -> FinalType.UNDEFINED
        }
        // Every model other than EST and TVOD, including UNDEFINED, falls to
        // SUBSCRIBE_ALL_QUALITY.
        ConsumptionModel.TVOD -> when (qualities.firstOrNull()) {
            Quality._SD -> FinalType.RENT_TVOD_SD
            Quality._HD -> FinalType.RENT_TVOD_HD
            Quality._4K -> FinalType.RENT_TVOD_4K
            else -> FinalType.UNDEFINED
        }
        else -> FinalType.SUBSCRIBE_ALL_QUALITY
    }

    @JvmStatic
    fun platformPricesFromNetwork(getPriceEntity: GetPriceEntity, source: AuthPlayContentResponse, priceType: String?): ArrayList<PricedProductDom> {
        // A non-null priceType is used as the content id for every product in place of
        // getPriceEntity.id; the list stays empty when both product lists are null.
        val platformPrices = ArrayList<PricedProductDom>()
        // The priced products of the authorization, else those listed by content id.
        (source.authorizeResult?.pricedProducts ?: source.products)?.forEach { product ->
            platformPrices.add(toProductDom(product, currentContentId = priceType ?: getPriceEntity.id, code = getPriceEntity.code))
        }

        return platformPrices
    }

    /**
     * No content id or code is set here, so currentContentId and vodIdForLabel are empty strings.
     */
    @JvmStatic
    fun pricedProductToProductDom(it: Product): PricedProductDom = toProductDom(it, currentContentId = "", code = null)

    /** [code] is the program id of TVOD and EST products (see PricedProductDom.getProgramId). */
    private fun toProductDom(product: Product, currentContentId: String, code: String?): PricedProductDom {
        val isEst = product.isEst ?: false
        // Without custom fields pkgType is null, so a non-EST BUY product maps to
        // ConsumptionModel.UNDEFINED.
        val pkgType = product.customFields?.let { findCustomFieldStringByName("PkgType", it) }
        val consumptionModel = mapConsumptionModel(product.productType, isEst, pkgType)
        val qualities = mapAvailableQualities(product.productRestriction?.definition?.values)
        // When this is null, all three block flags below are false.
        val saleBlocks = product.customFields?.let { findCustomFieldStringListByName("saleBlock", it) }
        // The price string is in kopeikas; priceKopeikas parses the same string as an Int and
        // falls back to 0 when it is not an integer.
        val priceRub = product.price.kopeikasToRubDouble()
        // oldPrice repeats the ruble price, priceNoDiscount is empty and hasTrials is false; the
        // block flags are set by the "pgw", "inapp" and "account" entries of saleBlock.
        return PricedProductDom(
            id = product.id,
            name = product.name,
            description = product.introduce ?: "",
            price = priceRub,
            priceKopeikas = product.price.toIntOrNull() ?: 0,
            priceNoDiscount = "",
            oldPrice = priceRub,
            hasTrials = false,
            code = code,
            currentContentId = currentContentId,
            vodIdForLabel = currentContentId,
            productType = product.productType,
            isSubscribed = product.isSubscribed,
            picture = product.picture?.others?.firstOrNull() ?: "",
            isEst = isEst,
            periodLength = product.periodLength ?: 0,
            chargeMode = product.chargeMode,
            rentPeriod = product.rentPeriod ?: 0,
            subjectID = product.customFields?.let { findCustomFieldStringByName("SubjID", it) } ?: "",
            consumptionModelDescription = product.customFields?.let { findCustomFieldStringByName("introduce", it) },
            availableQualities = qualities,
            consumptionModel = consumptionModel,
            finalType = mapFinalType(
                model = consumptionModel,
                qualities = qualities,
            ),
            isAutoExtend = product.isAutoExtend,
            gstRatio = product.gstRatio,
            isOnlinePurchase = product.isOnlinePurchase,
            isMain = product.isMain,
            isShareForAccount = product.isShareForAccount,
            isAlacarte = product.isAlacarte,
            startTime = product.startTime,
            endTime = product.endTime,
            isVpsBlocked = saleBlocks?.contains("pgw") ?: false,
            isInappBlocked = saleBlocks?.contains("inapp") ?: false,
            isAccountBlocked = saleBlocks?.contains("account") ?: false,
        )
    }
}
