package standin

import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the wallet payments the app pays with on a TV signed in through WebSSO (not the real services): TV
 * House's WebSSO id token, the payment adapter that opens a payment session for a product, and the payments host that
 * lists the account's payment tools and pays a session. It charges nothing: every payment is refused as unpaid (a
 * purchase is only made by a test's own call, [StandInCatalog.buy]).
 * - api/ott/websso/id-token (TV House, its Bearer token): an id token naming the subscriber (its "sub");
 * - api/v1/sessions (the adapter, TV House's Bearer token): a payment session for a catalogue product at its price
 *   (400 for another product or price, or a promo code: the catalogue holds none); DELETE closes it;
 * - api/public/v1/payment/info and service/ewallet/bindings (the id token of the session's subscriber): the account's
 *   saved card; payment/process: refused, the card is not charged (402, the payments host's error).
 */
class MoneyStandIn(private val catalog: StandInCatalog) : StandInService {

    /** An open payment session: whose, and for which product and price. */
    private class Session(val login: String, val productId: String, val price: Int)

    private val idTokens = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, Session>()

    override fun answer(call: StandInCall): Pair<Int, String>? {
        val path = call.path
        if (path != "/api/ott/websso/id-token" && !path.startsWith("/api/v1/sessions") && !path.startsWith("/api/public/v1/")) return null
        val body = vspBody(call)
        if (path.startsWith("/api/public/v1/")) {
            val login = body.string("token")?.let { idTokens[it] } ?: return moneyError(401, "UNAUTHORIZED", "Войдите снова")
            return when (path.removePrefix("/api/public/v1/")) {
                "service/ewallet/bindings" -> 200 to JSON.toJson(mapOf("paymentTools" to tools(login)))
                "payment/info", "payment/process" -> {
                    val session = call.header("Session-Id")?.let { sessions[it] }?.takeIf { it.login == login }
                        ?: return moneyError(404, "SESSION_NOT_FOUND", "Платёж не найден")
                    if (path.endsWith("info")) {
                        200 to JSON.toJson(mapOf("paymentTools" to tools(login), "paymentMethods" to listOf("CARD")))
                    } else {
                        moneyError(402, "PAYMENT_DECLINED", "Оплата не прошла: банк отклонил списание (${session.productId})")
                    }
                }
                else -> moneyError(404, "NOT_FOUND", "no such path: $path")
            }
        }
        val login = call.header("Authorization")?.removePrefix("Bearer ")?.let { catalog.tvhTokens[it] }
            ?: return 401 to JSON.toJson(mapOf("errorCode" to "UNAUTHORIZED", "diagnosticMessage" to "no such access token"))
        return when {
            path == "/api/ott/websso/id-token" -> {
                val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(JSON.toJson(mapOf("sub" to login)).toByteArray())
                val token = "e30.$payload.${UUID.randomUUID()}".also { idTokens[it] = login }
                200 to JSON.toJson(mapOf("accessToken" to UUID.randomUUID().toString(), "accessTokenExpiresInSec" to 3600, "idToken" to token, "idTokenExpiresInSec" to 3600))
            }
            call.method == "DELETE" -> {
                sessions.remove(path.removePrefix("/api/v1/sessions/"))
                204 to ""
            }
            else -> {
                val product = catalog.products[body.string("billingId")]
                val price = body.string("price")?.toIntOrNull()
                if (product == null || price != product.priceKopecks || !body.string("promocode").isNullOrBlank()) {
                    400 to JSON.toJson(mapOf("errorCode" to "BAD_SESSION", "diagnosticMessage" to "no such product, price or promo code"))
                } else {
                    200 to JSON.toJson(mapOf("sessionId" to UUID.randomUUID().toString().also { sessions[it] = Session(login, product.id, price) }))
                }
            }
        }
    }

    /** The account's payment tools: its saved card. */
    private fun tools(login: String) = listOf(
        mapOf(
            "id" to "card-$login", "title" to "Карта •••• 4242", "subtitle" to "12/30", "isSelected" to true, "type" to "CARD",
            "eWalletBinding" to mapOf("bindingId" to "card-$login", "bindingType" to "CARD", "maskedPan" to "4276 •••• •••• 4242", "expiry" to "12/30"),
        ),
    )

    private fun moneyError(status: Int, code: String, message: String) =
        status to JSON.toJson(mapOf("code" to code, "userMessage" to message, "developerMessage" to message))
}
