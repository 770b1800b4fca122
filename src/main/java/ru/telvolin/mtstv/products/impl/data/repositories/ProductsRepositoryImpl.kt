/*
 * Fetches the products offered for one piece of content and turns the network response into domain
 * models. The caller's arguments become a ContentProductsRequest, which is sent through the api
 * cast to ProductsDataStore. Each returned product is then mapped field by field. Text codes
 * become enum constants by matching names without regard to case, falling back to that enum's
 * UNKNOWN. Missing strings become empty, and missing numbers become 0 or -1 depending on the
 * field.
 */
package ru.telvolin.mtstv.products.impl.data.repositories

import ru.telvolin.mtstv.products.api.models.Bonus
import ru.telvolin.mtstv.products.api.models.Image
import ru.telvolin.mtstv.products.api.models.Offer
import ru.telvolin.mtstv.products.api.models.PaymentType
import ru.telvolin.mtstv.products.api.models.Product
import ru.telvolin.mtstv.products.api.models.Promotion
import ru.telvolin.mtstv.products.api.models.enums.AgeRating
import ru.telvolin.mtstv.products.api.models.enums.BonusContentProvider
import ru.telvolin.mtstv.products.api.models.enums.DiscountType
import ru.telvolin.mtstv.products.api.models.enums.KionContentType
import ru.telvolin.mtstv.products.api.models.enums.PeriodType
import ru.telvolin.mtstv.products.api.models.enums.ProductType
import ru.telvolin.mtstv.products.api.models.enums.PromoPeriodType
import ru.telvolin.mtstv.products.api.models.enums.Resolution
import ru.telvolin.mtstv.products.api.models.enums.VoucherStatus
import ru.telvolin.mtstv.products.impl.data.api.ProductsApi
import ru.telvolin.mtstv.products.impl.data.api.ProductsDataStore
import ru.telvolin.mtstv.products.impl.data.requests.ContentProductsRequest
import ru.telvolin.mtstv.products.impl.data.requests.PaymentTypeRequest
import ru.telvolin.mtstv.products.impl.domain.repositories.ProductsRepository

/**
 * Keeps no state besides the api reference, so each call builds its request from its own arguments
 * only.
 */
internal class ProductsRepositoryImpl(
    private val api: ProductsApi,
) : ProductsRepository {

    /**
     * paymentType and promocode are optional, and when they are null they reach the request as
     * null rather than being omitted by this code.
     */
    override suspend fun getProductsByContent(
        contentCode: String,
        contentType: KionContentType,
        paymentType: PaymentType?,
        promocode: String?,
    ): List<Product> {
        // contentType and the payment system and source are sent as their toString() text.
        val req = ContentProductsRequest(
            contentCode = contentCode,
            contentType = contentType.toString(),
            paymentType = paymentType?.let { type ->
                PaymentTypeRequest(
                    system = type.system.toString(),
                    source = type.source.toString(),
                )
            },
            promocode = promocode
        )
        // The api is expected to also implement ProductsDataStore; if it does not, the cast throws
        // ClassCastException before any request is made.
        val response = (api as ProductsDataStore).getContentProducts(req)
        // Products keep the response order, and an empty product list gives an empty result.
        // Missing images stay null, whereas missing offers become an empty list.
        return response.products.map { product ->
            Product(
                id = product.id,
                name = product.name.orEmpty(),
                productType = ProductType.values().firstOrNull {
                    // Case is ignored, so "movie" and "MOVIE" both pick the MOVIE-named constant
                    // if one exists. A null or unmatched code never throws and gives UNKNOWN,
                    // because equals with a null argument returns false.
                    it.name.equals(product.productType, true)
                } ?: ProductType.UNKNOWN,
                ageRating = AgeRating.values().firstOrNull {
                    // Age rating follows the same fallback, so an unrecognised rating is kept as
                    // UNKNOWN instead of dropping the product.
                    it.name.equals(product.ageRating, true)
                } ?: AgeRating.UNKNOWN,
                images = product.images?.map { image ->
                    Image(
                        id = image.id,
                        name = image.name.orEmpty(),
                        url = image.url,
                        type = image.type.orEmpty(),
                    )
                },
                shortDescription = product.shortDescription.orEmpty(),
                longDescription = product.longDescription.orEmpty(),
                offers = product.offers?.map { offer ->
                    Offer(
                        id = offer.id,
                        gid = offer.productGid.orEmpty(),
                        name = offer.name.orEmpty(),
                        tarrifQuantity = offer.tarrifQuantity.let { period ->
                            PeriodType.values().firstOrNull {
                                // The tarrifQuantity text is read as a PeriodType, while the
                                // numeric tariffPeriod defaults to -1 and trial days and prices
                                // default to 0. Each resolution entry is mapped separately, so
                                // unknown entries stay in the list as UNKNOWN and the list keeps
                                // its length.
                                it.name.equals(period, true)
                            } ?: PeriodType.UNKNOWN
                        },
                        tariffPeriod = offer.tariffPeriod?.toInt() ?: -1,
                        trialDays = offer.trialDays?.toInt() ?: 0,
                        price = offer.price?.toInt() ?: 0,
                        discountPrice = offer.discountPrice?.toInt() ?: 0,
                        pricePerMonth = offer.pricePerMonth?.toInt() ?: 0,
                        resolution = offer.resolution?.map { res ->
                            res.let { r ->
                                Resolution.values().firstOrNull { it.name.equals(r, true) }
                                    ?: Resolution.UNKNOWN
                            }
                        },
                        bonuses = offer.bonuses?.map { bonus ->
                            Bonus(
                                contentProvider = bonus.contentProvider.let { provider ->
                                    BonusContentProvider.values().firstOrNull {
                                        // An unmatched provider still yields a Bonus with provider
                                        // UNKNOWN, and a bonus with no visible flag is treated as
                                        // hidden.
                                        it.name.equals(provider, true)
                                    } ?: BonusContentProvider.UNKNOWN
                                },
                                title = bonus.title.orEmpty(),
                                description = bonus.description.orEmpty(),
                                logoImageUrl = bonus.logoImageUrl.orEmpty(),
                                visible = bonus.visible ?: false,
                            )
                        },
                        promotion = offer.promotion?.let { promo ->
                            Promotion(
                                promotionId = promo.promotionId?.toInt() ?: -1,
                                campaingId = promo.campaingId?.toInt() ?: -1,
                                discountType = promo.discountType.let { type ->
                                    DiscountType.values().firstOrNull {
                                        // An absent promotion leaves the field null. When one is
                                        // present, missing ids default to -1 and a missing
                                        // discountValue defaults to -1.0.
                                        it.name.equals(type, true)
                                    } ?: DiscountType.UNKNOWN
                                },
                                discountValue = promo.discountValue?.toDouble() ?: -1.0,
                                timeToLiveType = promo.timeToLiveType.let { type ->
                                    PromoPeriodType.values().firstOrNull {
                                        // The lifetime unit becomes a PromoPeriodType, and its
                                        // count defaults to -1 when missing.
                                        it.name.equals(type, true)
                                    } ?: PromoPeriodType.UNKNOWN
                                },
                                timeToLiveValue = promo.timeToLiveValue?.toInt() ?: -1,
                            )
                        },
                        voucherStatus = offer.voucherStatus?.let { status ->
                            VoucherStatus.values().firstOrNull {
                                // A null status and an unmatched status both end as UNKNOWN, so
                                // voucherStatus is never null, unlike promotion.
                                it.name.equals(status, true)
                            } ?: VoucherStatus.UNKNOWN
                        } ?: VoucherStatus.UNKNOWN,
                        promoCodeMessage = offer.promoCodeMessage.orEmpty(),
                    )
                } ?: emptyList()
            )
        }
    }
}
