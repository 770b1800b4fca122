/*
 * Decides whether a priced product can be bought by loading from the billing repo the
 * subscriptions that would block the purchase or be cancelled by it, plus similar product ids, and
 * turning that response into one RelatedSubscriptions outcome. The branches are tested in order,
 * so an earlier match wins. Product details come from queryProducts, and most branches then pass
 * them through huaweiVodDetailsUseCase.getCorrectSubscriptionsNames before building the result.
 * Every request runs inside the flatMap, after the repo response arrives.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.RelatedSubscriptions
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetRelatedSubscriptionsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.QueryProductsUseCase
import ru.elsavo.huawei_api.data.api.entity.billing.GetRelatedSubscriptionsAndProductsResponse
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl

/**
 * The constructor is internal, so instances are built inside this module;
 * queryProductsWithAdjustedPrices is used only for the alternative products.
 */
class GetRelatedSubscriptionsUseCaseImpl internal constructor(
    private val billingRepo: TvhBillingRepoImpl,
    private val huaweiVodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val queryProducts: QueryProductsUseCase,
    private val queryProductsWithAdjustedPrices: QueryProductsWithAdjustedPrices,
) : GetRelatedSubscriptionsUseCase() {

    override fun buildUseCaseObservable(params: PricedProductDom?): Single<RelatedSubscriptions> {
        // params must be non-null: the !! throws a NullPointerException while the chain is being
        // built, before any request is made.
        return billingRepo.getRelatedSubscriptions(params!!.id)
            .flatMap { response: GetRelatedSubscriptionsAndProductsResponse ->
                if (response.cancelingSubscriptions.isEmpty() && response.blockingSubscriptions.isEmpty()) {
                    // With nothing blocking and nothing to cancel, the purchase is allowed as is,
                    // whatever similarProductIds holds.
                    return@flatMap Single.just(RelatedSubscriptions.Allowed(params))
                } else if (response.blockingSubscriptions.isNotEmpty() && response.similarProductIds.isEmpty()
                    || response.cancelingSubscriptions.any { it.tariffForming || it.retailer }) {
                    // The result lists every blocking product and offers no alternatives;
                    // cancelling subscriptions are not listed here, even when the branch was
                    // entered because one of them is tariff-forming or retailer.
                    return@flatMap queryProducts(response.blockingSubscriptions.map { it.productId })
                        .flatMap {
                            huaweiVodDetailsUseCase.getCorrectSubscriptionsNames(it)
                        }.map { relatedVods ->
                            RelatedSubscriptions.Blocked(
                                forbiddenProduct = params,
                                relatedProducts = relatedVods,
                                alternatives = emptyList()
                            )
                        }
                } else if (response.blockingSubscriptions.any { it.tariffForming || it.retailer }
                    || response.cancelingSubscriptions.any { it.tariffForming || it.retailer }) {
                    // Flagged blocking ids come first, then flagged cancelling ids, in source
                    // order; for example, blocking [A retailer, B] gives [A]. Because the previous
                    // branch catches any flagged cancelling subscription, this branch is reached
                    // only when a blocking subscription is flagged and similar products exist.
                    val ids = response.blockingSubscriptions
                        .filter { it.retailer || it.tariffForming }
                        .map { it.productId }
                        .asSequence()
                        .plus(
                            response.cancelingSubscriptions
                                .filter { it.retailer || it.tariffForming }
                                .map { it.productId }
                        )
                        .toList()
                    return@flatMap queryProducts(ids)
                        .flatMap {
                            huaweiVodDetailsUseCase.getCorrectSubscriptionsNames(it)
                        }.map { relatedVods ->
                            RelatedSubscriptions.Blocked(
                                forbiddenProduct = params,
                                relatedProducts = relatedVods,
                                alternatives = emptyList()
                            )
                        }
                } else if (response.blockingSubscriptions.isNotEmpty()
                    && response.similarProductIds.isNotEmpty()
                ) {
                    //Blocking subscriptions with similar products offered as alternatives
                    val alternativeVods = queryProductsWithAdjustedPrices(response.similarProductIds).flatMap {
                        huaweiVodDetailsUseCase.getCorrectSubscriptionsNames(it)
                    }
                    // zip waits for both requests and fails if either fails. The alternatives go
                    // through queryProductsWithAdjustedPrices, so the similar products carry
                    // adjusted prices.
                    return@flatMap Single.zip(
                        queryProducts(response.blockingSubscriptions.map { it.productId }).flatMap {
                            huaweiVodDetailsUseCase.getCorrectSubscriptionsNames(it)
                        },
                        alternativeVods,
                        { relatedVods, alternatives ->
                            RelatedSubscriptions.Blocked(
                                forbiddenProduct = params,
                                relatedProducts = relatedVods,
                                alternatives = alternatives
                            )
                        }
                    )
                } else if (response.blockingSubscriptions.isEmpty() && response.cancelingSubscriptions.isNotEmpty()) {
                    // A subscription is auto-cancelable when cancelable is exactly true or it is
                    // paid through VPS; a null cancelable counts as not cancelable unless the
                    // subscription is VPS.
                    val cancelable = response.cancelingSubscriptions
                        .filter { it.cancelable == true || it.paymentSystem == Subscription.PaymentSystem.VPS }

                    // This is the exact complement of the previous filter, so each cancelling
                    // subscription ends up in exactly one of the two lists.
                    val unavailable = response.cancelingSubscriptions
                        .filter { it.cancelable != true && it.paymentSystem != Subscription.PaymentSystem.VPS }

                    // A single subscription that needs manual cancellation switches the outcome to
                    // AllowedManuallyCancel; the products in this result are not passed through
                    // name correction.
                    if (unavailable.isNotEmpty()) {
                        // cancelable may be empty here, in which case queryProducts is called with
                        // an empty id list.
                        return@flatMap Single.zip(
                            queryProducts(cancelable.map { it.productId }),
                            queryProducts(unavailable.map { it.productId }),
                            { cancelableProducts, unavailableProducts ->
                                RelatedSubscriptions.AllowedManuallyCancel(
                                    productToPurchase = params,
                                    productsToAutoCancel = cancelableProducts,
                                    subscriptionsToAutoCancel = cancelable,
                                    productsToManuallyCancel = unavailableProducts,
                                    subscriptionsToManuallyCancel = unavailable
                                )
                            }
                        )
                    } else {
                        // Every cancelling subscription can be cancelled automatically, so the
                        // purchase proceeds with their name-corrected products attached.
                        return@flatMap queryProducts(cancelable.map { it.productId })
                            .flatMap {
                                huaweiVodDetailsUseCase.getCorrectSubscriptionsNames(it)
                            }.map { relatedVods ->
                                RelatedSubscriptions.AllowedAutoCancel(
                                    productToPurchase = params,
                                    productsToCancel = relatedVods,
                                    subscriptionsToCancel = cancelable,
                                )
                            }
                    }
                } else {
                    throw IllegalStateException("Not supported state of subscription")
                }
            }
    }
}
