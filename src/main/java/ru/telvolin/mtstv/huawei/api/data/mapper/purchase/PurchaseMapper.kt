package ru.telvolin.mtstv.huawei.api.data.mapper.purchase

import ru.telvolin.mtstv.huawei.api.data.entity.Product
import ru.telvolin.mtstv.huawei.api.data.entity.ProductType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.AuthPlayContentResponse

internal object PurchaseMapper {

    @JvmStatic
    fun mapAvailableQualities(qualities: List<String>?): List<Quality> {
        // Each input string maps to exactly one entry, so the result keeps the input's size and
        // order. Strings matching no Quality value become UNDEFINED, and a null list gives an
        // empty one.
        return qualities?.map { quality -> Quality.values().find { it.value == quality } ?: Quality.UNDEFINED } ?: emptyList()
    }

    @JvmStatic
    fun mapConsumptionModel(productType: ProductType, isEst: Boolean, pkgType: String?) = when {
        // This is checked before productType, so an EST product is always EST, whatever its type
        // or PkgType.
        isEst -> ConsumptionModel.EST
        // A BUY product with a missing or unrecognised PkgType maps to UNDEFINED instead of
        // failing.
        productType == ProductType.BUY -> when (pkgType) {
            "chpkg" -> ConsumptionModel.CHANNEL
            "svod" -> ConsumptionModel.SVOD
            "mixed" -> ConsumptionModel.BVOD
            else -> ConsumptionModel.UNDEFINED
        }
        // Any productType other than BUY or SUBSCRIBE, when isEst is false, throws. Inside
        // platformPricesFromNetwork that aborts the whole list.
        productType == ProductType.SUBSCRIBE -> ConsumptionModel.TVOD
        else -> throw NoWhenBranchMatchedException()
    }

    @JvmStatic
    fun mapFinalType(model: ConsumptionModel, qualities: List<Quality>) = when (model) {
        // Only the first quality decides. An empty list, or a first entry without a branch here,
        // gives UNDEFINED.
        ConsumptionModel.EST -> when (qualities.firstOrNull()) {
            Quality.SD -> FinalType.BUY_EST_SD
            Quality.FHD -> FinalType.BUY_EST_HD
            Quality.UHD -> FinalType.BUY_EST_4K
            else -> FinalType.UNDEFINED
        }
        ConsumptionModel.TVOD -> when (qualities.firstOrNull()) {
            Quality.SD -> FinalType.RENT_TVOD_SD
            Quality.FHD -> FinalType.RENT_TVOD_HD
            Quality.UHD -> FinalType.RENT_TVOD_4K
            else -> FinalType.UNDEFINED
        }
        else -> FinalType.SUBSCRIBE_ALL_QUALITY
    }

    @JvmStatic
    fun platformPricesFromNetwork(getPriceEntity: GetPriceEntity, source: AuthPlayContentResponse, priceType: String?): ArrayList<PricedProductDom> {
        val platformPrices = ArrayList<PricedProductDom>()
        // A null authorizeResult or pricedProducts yields an empty list. Otherwise there is one
        // entry per product, in server order, and a throwing product stops the mapping.
        source.authorizeResult?.pricedProducts?.forEach { product ->
            val isEst = product.isEst ?: false
            // Without customFields, pkgType is null, so a non-EST BUY product maps to
            // ConsumptionModel.UNDEFINED.
            val pkgType = product.customFields?.let { findCustomFieldStringByName("PkgType", it) }
            val consumptionModel = mapConsumptionModel(product.productType, isEst, pkgType)
            val qualities = mapAvailableQualities(product.productRestriction?.definition?.values)
            // When this is null, all three sale-block flags below are false.
            val saleBlocks = product.customFields?.let { findCustomFieldStringListByName("saleBlock", it) }
            // currency and billingId come from the price entity. purchaseUnitId uses priceType and
            // falls back to the entity id when priceType is null.
            platformPrices.add(
                PricedProductDom(
                    id = product.id,
                    name = product.name,
                    description = product.introduce ?: "",
                    price = product.price.kopeikasToRubDouble(),
                    priceRub = product.price.toInt(),
                    periodPrice = "",
                    trialPrice = product.price.kopeikasToRubDouble(),
                    explicitContentRestriction = false,
                    contentRatingValue = 0,
                    isWithoutContentRestriction = false,
                    ageRestriction = null,
                    periodName = null,
                    currency = getPriceEntity.code,
                    billingId = getPriceEntity.id,
                    purchaseUnitId = priceType ?: getPriceEntity.id,
                    productType = product.productType,
                    isOwned = product.isSubscribed,
                    imageUrl = product.picture?.others?.firstOrNull() ?: "",
                    isEst = isEst,
                    periodLength = product.periodLength ?: 0,
                    chargeMode = product.chargeMode,
                    rentPeriod = product.rentPeriod ?: 0,
                    ident = product.customFields?.let { findCustomFieldStringByName("SubjID", it) } ?: "",
                    introduction = product.customFields?.let { findCustomFieldStringByName("introduce", it) },
                    availableQualities = qualities,
                    consumptionModel = consumptionModel,
                    finalType = mapFinalType(
                        model = consumptionModel,
                        qualities = qualities,
                    ),
                    authorizeResult = null,
                    isAutoExtend = product.isAutoExtend,
                    gstRatio = product.gstRatio,
                    isOnlinePurchase = product.isOnlinePurchase,
                    isMain = product.isMain,
                    isShareForAccount = product.isShareForAccount,
                    isAlacarte = product.isAlacarte,
                    ownStartTime = product.startTime,
                    ownEndTime = product.startTime,
                    hasPgwSaleBlock = saleBlocks?.contains("pgw") ?: false,
                    hasInappSaleBlock = saleBlocks?.contains("inapp") ?: false,
                    hasAccountSaleBlock = saleBlocks?.contains("account") ?: false,
                )
            )
        }

        return platformPrices
    }

    /**
     * This mirrors the per-product mapping in platformPricesFromNetwork, but with no price entity.
     * currency, billingId and purchaseUnitId are therefore empty strings.
     */
    @JvmStatic
    fun pricedProductToProductDom(it: Product): PricedProductDom {
        val isEst = it.isEst ?: false
        // The lambda parameter is named fields because it is already the product here.
        val pkgType = it.customFields?.let { fields -> findCustomFieldStringByName("PkgType", fields) }
        val consumptionModel = mapConsumptionModel(it.productType, isEst, pkgType)
        val qualities = mapAvailableQualities(it.productRestriction?.definition?.values)
        val saleBlocks = it.customFields?.let { fields -> findCustomFieldStringListByName("saleBlock", fields) }
        return PricedProductDom(
            id = it.id,
            name = it.name,
            description = it.introduce ?: "",
            price = it.price.kopeikasToRubDouble(),
            priceRub = it.price.toInt(),
            periodPrice = "",
            trialPrice = it.price.kopeikasToRubDouble(),
            explicitContentRestriction = false,
            contentRatingValue = 0,
            isWithoutContentRestriction = false,
            ageRestriction = null,
            periodName = null,
            currency = "",
            billingId = "",
            purchaseUnitId = "",
            productType = it.productType,
            isOwned = it.isSubscribed,
            imageUrl = it.picture?.others?.firstOrNull() ?: "",
            isEst = isEst,
            periodLength = it.periodLength ?: 0,
            chargeMode = it.chargeMode,
            rentPeriod = it.rentPeriod ?: 0,
            ident = it.customFields?.let { fields -> findCustomFieldStringByName("SubjID", fields) } ?: "",
            introduction = it.customFields?.let { fields -> findCustomFieldStringByName("introduce", fields) },
            availableQualities = qualities,
            consumptionModel = consumptionModel,
            finalType = mapFinalType(
                model = consumptionModel,
                qualities = qualities,
            ),
            authorizeResult = null,
            isAutoExtend = it.isAutoExtend,
            gstRatio = it.gstRatio,
            isOnlinePurchase = it.isOnlinePurchase,
            isMain = it.isMain,
            isShareForAccount = it.isShareForAccount,
            isAlacarte = it.isAlacarte,
            ownStartTime = it.startTime,
            ownEndTime = it.startTime,
            hasPgwSaleBlock = saleBlocks?.contains("pgw") ?: false,
            hasInappSaleBlock = saleBlocks?.contains("inapp") ?: false,
            hasAccountSaleBlock = saleBlocks?.contains("account") ?: false
        )
    }
}
