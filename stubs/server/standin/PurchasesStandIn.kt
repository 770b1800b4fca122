package standin

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for what the platform sells and what the account bought (not the real services), from the products of
 * [catalog] and each subscriber's purchases. Every payment is refused as unpaid: nothing here makes a purchase; only a
 * test's own call ([StandInCatalog.buy]) does.
 * - VSP (the session's subscriber): QuerySubjectList of the subscription roots (subscriptions, vodSubscriptions,
 *   alaCarteSubscriptions: one subject a subscription, its products named in its custom fields), QuerySubjectDetail,
 *   QueryProduct (by ids, bought or not), QueryProductsByContent (the products that sell a film or channel),
 *   QueryMyContent (the films the account bought or rents);
 * - TV House's billing (the subscriber of its Bearer token, else 401): api/products/available (each product with the
 *   account's running subscription to it), api/products/prices (the catalogue's prices; a promo code takes nothing
 *   off: the catalogue holds none), api/products/promo (any code refused),
 *   api/subscriptions (the account's subscriptions; a new one paid from the account is refused: no money on it),
 *   stop-prolongation, mapping (the contents of each product), related, api/counter-offers/find (none), api/subscription-bonuses/status (none),
 *   api/vps/access-token and api/vps/payment-token (tokens of the card payments host below; a promo code is refused);
 * - the card payments host (vps/..., the subscriber of its Bearer token): get_bindings (the account's saved cards),
 *   do_payment (refused: the card is not charged), confirm / resend_code (no payment waits for a code),
 *   remove_autopay (the automatic renewal of the purchase that payment paid is turned off).
 */
class PurchasesStandIn(private val catalog: StandInCatalog) : StandInService {

    /** A card payment's token: whose, and for which product and price. */
    private class PaymentToken(val login: String, val productId: String, val price: Int)

    /** The card payments host's access tokens (to the subscriber's login) and payment tokens. */
    private val vpsTokens = ConcurrentHashMap<String, String>()
    private val paymentTokens = ConcurrentHashMap<String, PaymentToken>()

    override fun answer(call: StandInCall): Pair<Int, String>? = when {
        call.path.contains("/VSP/V3/") -> catalog.session(call)?.let { vsp(call, it.subscriber) }
        call.path.startsWith("/vps/") -> vps(call)
        call.path.startsWith("/api/products/") || call.path.startsWith("/api/subscriptions") || call.path.startsWith("/api/vps/") ||
            call.path == "/api/counter-offers/find" || call.path == "/api/subscription-bonuses/status" -> tvh(call)
        else -> null
    }

    private fun vsp(call: StandInCall, subscriber: StandInCatalog.Subscriber): Pair<Int, String>? {
        val body = vspBody(call)
        return when (call.path.substringAfterLast('/')) {
            "QuerySubjectList" -> {
                val subjects = when (body.string("subjectID")) {
                    "subscriptions" -> subscriptions().filter { it.contentType == "CHANNEL" }
                    "vodSubscriptions" -> subscriptions().filter { it.contentType == "VOD" }
                    "alaCarteSubscriptions" -> emptyList()
                    else -> return null
                }
                vspOk(mapOf("total" to subjects.size.toString(), "subjects" to subjects.map { subjectJson(call, it) }))
            }
            "QuerySubjectDetail" -> {
                val ids = body.getAsJsonArray("subjectIDs")?.map { it.asString }.orEmpty()
                val subjects = subscriptions().filter { it.subjectId in ids }
                vspOk(mapOf("total" to subjects.size.toString(), "subjects" to subjects.map { subjectJson(call, it) }))
            }
            "QueryProduct" -> {
                val ids = body.getAsJsonArray("productIds")?.map { it.asString }.orEmpty()
                val products = ids.mapNotNull { catalog.products[it] }
                vspOk(mapOf("total" to products.size.toString(), "productList" to products.map { productJson(call, it, subscriber) }))
            }
            "QueryProductsByContent" -> vspOk(mapOf("products" to selling(body.string("ID")).map { productJson(call, it, subscriber) }))
            "QueryMyContent" -> {
                val bought = subscriber.purchases.values.filter { it.product.contentType == "VOD" && it.product.rental && it.endTime > System.currentTimeMillis() }
                    .sortedBy { it.id }
                val offset = body.string("offset")?.toIntOrNull() ?: 0
                val count = body.string("count")?.toIntOrNull() ?: bought.size
                vspOk(
                    mapOf(
                        "total" to bought.size.toString(),
                        "contents" to bought.drop(offset).take(count).flatMap { purchase ->
                            purchase.product.contentIds.mapNotNull { catalog.vods[it] }.map { vod ->
                                mapOf("content" to mapOf("VOD" to VodStandIn.vspVod(vod, hostOf(call))), "serStartTime" to purchase.startTime, "serEndTime" to purchase.endTime)
                            }
                        },
                    ),
                )
            }
            else -> null
        }
    }

    private fun tvh(call: StandInCall): Pair<Int, String> {
        val subscriber = call.header("Authorization")?.removePrefix("Bearer ")?.let { catalog.tvhTokens[it] }?.let { catalog.subscribers[it] }
            ?: return tvhError(401, "UNAUTHORIZED", "no such access token")
        val body = vspBody(call)
        return when (call.path) {
            "/api/products/available" -> 200 to JSON.toJson(
                catalog.products.values.map { mapOf("productId" to it.id, "currentSubscription" to subscriber.purchases[it.id]?.let(::subscriptionJson)) },
            )
            "/api/products/promo" -> promocodeRefused()
            // the catalogue's prices: a promo code it doesn't hold (it holds none) takes nothing off
            "/api/products/prices" -> {
                val ids = body.getAsJsonArray("productIds")?.map { it.asString }.orEmpty()
                200 to JSON.toJson(mapOf("products" to ids.mapNotNull { catalog.products[it] }.map { mapOf("productId" to it.id, "price" to it.priceKopecks, "originalPrice" to it.priceKopecks) }))
            }
            "/api/subscriptions" -> when (call.method) {
                "GET" -> 200 to JSON.toJson(subscriber.purchases.values.sortedBy { it.id }.map(::subscriptionJson))
                // a purchase from the account's money: the account holds none
                else -> if (catalog.products[body.string("offerId")] == null) {
                    tvhError(400, "PRODUCT_NOT_FOUND", "no such product")
                } else {
                    tvhError(402, "NOT_ENOUGH_MONEY", "Недостаточно средств на счёте")
                }
            }
            "/api/subscriptions/stop-prolongation" -> {
                val purchase = subscriber.purchases.values.find { it.id == body.string("subscriptionId")?.toLongOrNull() }
                    ?: return tvhError(404, "SUBSCRIPTION_NOT_FOUND", "no such subscription")
                purchase.autoRenew = false
                200 to ""
            }
            // the platform packets of each product: the contents it opens
            "/api/subscriptions/mapping" -> 200 to JSON.toJson(
                mapOf("packets" to body.getAsJsonArray("productIds")?.mapNotNull { catalog.products[it.asString] }.orEmpty().map { mapOf("productId" to it.id, "packetGids" to it.contentIds) }),
            )
            "/api/subscriptions/related" -> 200 to JSON.toJson(
                mapOf("cancelingSubscriptions" to emptyList<Any>(), "blockingSubscriptions" to emptyList<Any>(), "similarProductIds" to emptyList<Any>()),
            )
            "/api/counter-offers/find", "/api/subscription-bonuses/status" -> 200 to "[]"
            "/api/vps/access-token" -> 200 to JSON.toJson(mapOf("vpsToken" to UUID.randomUUID().toString().also { vpsTokens[it] = subscriber.id }))
            "/api/vps/payment-token" -> {
                val product = catalog.products[body.string("productId")]
                    ?: return tvhError(400, "PRODUCT_NOT_FOUND", "no such product")
                if (!body.string("promoCode").isNullOrBlank()) return promocodeRefused()
                val token = UUID.randomUUID().toString()
                paymentTokens[token] = PaymentToken(subscriber.id, product.id, body.string("price")?.toIntOrNull() ?: 0)
                200 to JSON.toJson(mapOf("vpsToken" to token))
            }
            else -> tvhError(404, "NOT_FOUND", "no such path: ${call.path}")
        }
    }

    private fun promocodeRefused() = tvhError(400, "PROMOCODE_NOT_FOUND", "Промокод не найден")

    /** TV House's error answer: its code and its message for the user. */
    private fun tvhError(status: Int, code: String, message: String) = status to JSON.toJson(mapOf("errorCode" to code, "diagnosticMessage" to message))

    /** The card payments host: answers in its own form, a non-zero error_code for a failure. */
    private fun vps(call: StandInCall): Pair<Int, String> {
        val token = call.header("Authorization")?.removePrefix("Bearer ")
        val body = vspBody(call)
        val name = call.path.removePrefix("/vps/")
        if (name == "do_payment") {
            val payment = token?.let { paymentTokens.remove(it) } ?: return vpsError(401, "Invalid JWT")
            // the card's bank refuses the charge: nothing is paid
            return vpsError(VPS_DECLINED, "Платёж отклонён: оплата не прошла (${payment.productId})")
        }
        val subscriber = token?.let { vpsTokens[it] }?.let { catalog.subscribers[it] } ?: return vpsError(401, "Invalid JWT")
        return when (name) {
            "get_bindings" -> 200 to JSON.toJson(
                mapOf("error_code" to 0, "bindings" to listOf(mapOf("binding_id" to "card-${subscriber.id}", "masked_pan" to "4276 •••• •••• 4242", "expiry" to "12/30", "is_default" to true))),
            )
            "confirm", "resend_code" -> vpsError(VPS_NO_PAYMENT, "no payment waits for a code: ${body.string("payment_id")}")
            "remove_autopay" -> {
                val purchase = subscriber.purchases.values.find { it.paymentId == body.string("payment_id") }
                    ?: return vpsError(VPS_NO_PAYMENT, "no such payment")
                purchase.autoRenew = false
                200 to JSON.toJson(mapOf("error_code" to 0))
            }
            else -> 404 to JSON.toJson(mapOf("error_code" to 404, "error_message" to "no such path: ${call.path}"))
        }
    }

    private fun vpsError(code: Int, message: String) = 200 to JSON.toJson(mapOf("error_code" to code, "error_message" to message))

    /** The subscriptions of the subscriptions screen: every product but the rentals. */
    private fun subscriptions() = catalog.products.values.filter { !it.rental }

    /** The products that sell the film or channel [contentId]. */
    private fun selling(contentId: String?) = catalog.products.values.filter { contentId in it.contentIds }

    private fun subjectJson(call: StandInCall, product: StandInCatalog.Product) = mapOf(
        "ID" to product.subjectId,
        "code" to product.subjectId,
        "name" to product.name,
        "introduce" to product.description,
        "contentType" to if (product.contentType == "VOD") "VIDEO_VOD" else "CHANNEL",
        "hasChildren" to "0",
        "picture" to mapOf("posters" to listOf(ImageStandIn.address(hostOf(call), product.subjectId)), "icons" to listOf(ImageStandIn.address(hostOf(call), product.subjectId))),
        "customFields" to listOf(mapOf("key" to "products", "values" to listOf(product.id))),
    )

    /** A product as the VSP's Product: a subscription (productType 1, monthly) or a rental (productType 0, HD). */
    private fun productJson(call: StandInCall, product: StandInCatalog.Product, subscriber: StandInCatalog.Subscriber): Map<String, Any?> {
        val purchase = subscriber.purchases[product.id]?.takeIf { it.endTime > System.currentTimeMillis() }
        return mapOf(
            "ID" to product.id,
            "name" to product.name,
            "introduce" to product.description,
            "price" to product.priceKopecks.toString(),
            "productType" to if (product.rental) "0" else "1",
            "isSubscribed" to (purchase != null),
            "isEST" to false,
            "picture" to mapOf("others" to listOf(ImageStandIn.address(hostOf(call), product.subjectId))),
            "periodLength" to 1,
            "rentPeriod" to if (product.rental) 48 else 1,
            "chargeMode" to if (product.rental) null else "0",
            "isAutoExtend" to !product.rental,
            "isOnlinePurchase" to true,
            "productRestriction" to if (product.rental) mapOf("definition" to mapOf("values" to listOf("0"))) else null,
            "customFields" to listOfNotNull(
                mapOf("key" to "SubjID", "values" to listOf(product.subjectId)),
                if (product.rental) null else mapOf("key" to "PkgType", "values" to listOf(if (product.contentType == "VOD") "svod" else "chpkg")),
            ),
            "startTime" to purchase?.startTime,
            "endTime" to purchase?.endTime,
        )
    }

    /** A purchase as TV House's Subscription: renewed monthly by card until its renewal is turned off. */
    private fun subscriptionJson(purchase: StandInCatalog.Purchase) = mapOf(
        "id" to purchase.id.toString(),
        "productId" to purchase.product.id,
        "subjectId" to purchase.product.subjectId,
        "name" to purchase.product.name,
        "status" to "ACTIVATED",
        "paymentSystem" to "VPS",
        "sourceApp" to "TV",
        "startTime" to purchase.startTime.toString(),
        "endTime" to purchase.endTime.toString(),
        "prolongationDate" to if (purchase.autoRenew) java.time.Instant.ofEpochMilli(purchase.endTime).toString() else null,
        "cancelable" to false,
        "paymentId" to purchase.paymentId,
    )

    companion object {
        /** The card payments host's codes: the bank declined the charge; no such payment. */
        const val VPS_DECLINED = 5001
        const val VPS_NO_PAYMENT = 5002
    }
}
