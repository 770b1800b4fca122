/*
 * Turns platform subjects into SubscriptionCombined entries, then attaches to each product the
 * TV-house AvailableProduct with the same id, then maps each entry to a SubscriptionForUi card and
 * groups cards into named categories. The products must already be in the entries before
 * includeTvhProducts, since it only walks existing products. Cards built before that join see no
 * current subscription or bonuses. categoryName is the single mapping from a subscription type to
 * one of the three titles, used for both the category name and each card's categoryName.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.purchase

import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.billing.AvailableProduct
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.ExpandType
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.ProductForUI
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.my_content.SubscriptionCombined

/** Platform subscriptions (subjects with their products) to the subscription cards of the screens. */
object SubscriptionsMapper {

    /**
     * Titles shown on screen; categoryName returns one of these three for every type.
     */
    const val CATEGORY_TV = "Тв подписки"
    const val CATEGORY_VOD = "Киноподписки"
    const val CATEGORY_A_LA_CARTE = "Персональное ТВ"

    /** One combined subscription a subject, products still empty; [type] else follows the subject's content type. */
    fun toCombinedSubscription(subjects: List<Subject>, type: SubscriptionType? = null): List<SubscriptionCombined> =
        subjects.map { subject ->
            SubscriptionCombined(subject = subject, type = type ?: if (subject.contentType == "VIDEO_VOD") SubscriptionType.VOD else SubscriptionType.TV)
        }

    /** Puts the TV-house view of each product (current subscription, bonuses) beside the platform product. */
    fun includeTvhProducts(
        subscriptions: List<List<SubscriptionCombined>>,
        tvhProducts: List<AvailableProduct>,
    ): List<List<SubscriptionCombined>> {
        // associateBy keeps the last entry for a repeated productId, so each platform product is
        // joined to at most one TV-house product.
        val byProductId = tvhProducts.associateBy { it.productId }
        // The products are changed in place and the same nested lists come back, not copies. A
        // product with no match gets null, which clears any earlier join.
        subscriptions.flatten().forEach { subscription ->
            subscription.products.forEach { it.tvhProduct = byProductId[it.platformProduct.id] }
        }
        return subscriptions
    }

    /** The category of these subscriptions; its name follows the type of the first one. */
    fun toSubscriptionUICategory(subscriptions: List<SubscriptionCombined>): SubscriptionsCategory =
        SubscriptionsCategory(
            name = categoryName(subscriptions.firstOrNull()?.type ?: SubscriptionType.TV),
            items = subscriptions.map(::toSubscriptionForUi),
        )

    /**
     * Returns the card unchanged, and throws NoSuchElementException for null.
     */
    fun getNotNullSubscriptionForUi(subscription: SubscriptionForUi?): SubscriptionForUi =
        subscription ?: throw NoSuchElementException("No such subscription")

    /**
     * VOD, VOD_PACKAGE, IVI and START share the VOD title. Any type not listed, new ones included,
     * falls to the TV title.
     */
    fun categoryName(type: SubscriptionType): String = when (type) {
        SubscriptionType.VOD, SubscriptionType.VOD_PACKAGE, SubscriptionType.IVI, SubscriptionType.START -> CATEGORY_VOD
        SubscriptionType.A_LA_CARTE -> CATEGORY_A_LA_CARTE
        else -> CATEGORY_TV
    }

    /**
     * The card of one subscription. The subscriber's subscription (from the TV-house backend) gives
     * the bought state, prolongation and cancel data; the cheapest product is the featured one
     * unless the subject names its featured price (kopecks) itself.
     */
    fun toSubscriptionForUi(combined: SubscriptionCombined): SubscriptionForUi {
        val subject = combined.subject
        val platformProducts = combined.products.map { it.platformProduct }
        // The first product, in list order, that has a current TV-house subscription decides the
        // prolongation, payment, cancel and tariff fields of the whole card. Products after it are
        // not looked at for these fields.
        val current = combined.products.firstNotNullOfOrNull { it.tvhProduct?.currentSubscription }
        // Cheapest by priceKopeikas; with equal prices the first one wins. Null when there are no
        // products, which leaves the featured fields null and trialDays at 0.
        val featured = platformProducts.minByOrNull { it.priceKopeikas }
        // A non-empty featuredPrice custom field wins over the cheapest price; with neither, the
        // result is "". Example: products at 29900 and 19900 kopecks and no field give "19900".
        val featuredPrice = findCustomFieldStringByName("featuredPrice", subject.customFields)
            .ifEmpty { featured?.priceKopeikas?.toString().orEmpty() }
        // A product is subscribed if either the TV-house or the platform says so, and the card
        // uses the same rule over all products. isAutoProlonged is true just when the current
        // subscription has a prolongation date. subscriptionId falls back to 0 for a missing or
        // non-numeric id. expandType matches expandStyle by enum name ignoring case, else null.
        // isBase and tariffForming both come from tariffForming. In-app purchase is offered only
        // when there is at least one platform product.
        return SubscriptionForUi(
            subjectId = subject.id,
            products = combined.products.map { product ->
                ProductForUI(
                    productId = product.platformProduct.id,
                    name = product.platformProduct.name,
                    price = product.platformProduct.priceKopeikas,
                    isSubscribed = product.tvhProduct?.currentSubscription != null || product.platformProduct.isSubscribed,
                    trial = product.platformProduct.hasTrials,
                    trialDays = product.platformProduct.trialDays,
                )
            },
            isAutoProlonged = current?.prolongationDate != null,
            prolongationDate = current?.prolongationDate.orEmpty(),
            subscriptionBonuses = combined.products.firstNotNullOfOrNull { it.tvhProduct?.bonuses },
            isPremiumAvailable = platformProducts.any { it.includesPremium },
            name = subject.name,
            picture = subject.picture?.posters?.firstOrNull().orEmpty(),
            smallPicture = subject.picture?.icons?.firstOrNull().orEmpty(),
            description = subject.introduce.orEmpty(),
            ageRating = "",
            genre = subject.themeNames?.joinToString().orEmpty(),
            featuredPrice = featuredPrice,
            featuredOldPrice = featured?.takeIf { it.oldPrice > it.price }?.let { (it.oldPrice * 100).toInt().toString() },
            featuredChargeMode = featured?.chargeMode,
            featuredChargePeriod = featured?.periodLength?.toString(),
            isSubscribed = current != null || platformProducts.any { it.isSubscribed },
            promoInfo = "",
            promoEndTime = null,
            hasPromo = false,
            type = combined.type,
            platformProducts = platformProducts,
            subscriptionId = current?.id?.toLongOrNull() ?: 0L,
            paymentId = current?.paymentId.orEmpty(),
            paymentSystem = current?.paymentSystem,
            cancelable = current?.cancelable ?: false,
            trialDays = featured?.trialDays ?: 0,
            subscriptionType = combined.type,
            expandType = ExpandType.values().firstOrNull { it.name.equals(subject.expandStyle, ignoreCase = true) },
            isBase = current?.tariffForming == true,
            isAppPurchaseAvailable = platformProducts.isNotEmpty(),
            categoryName = categoryName(combined.type),
            tariffForming = current?.tariffForming ?: false,
            retailer = current?.retailer ?: false,
            sourceApp = current?.sourceApp,
        )
    }
}
