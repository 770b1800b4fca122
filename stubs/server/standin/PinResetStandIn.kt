package standin

import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import standin.StandInServer.Companion.JSON

/**
 * Stand-in for TV House's SMS codes of the parental PIN reset (not the real service; no SMS leaves this machine):
 * - api/general/pin-reset/code "sends" a six-digit code to the number (msisdn) of the body, kept in [sentCodes]
 *   (sended false for a body without a number);
 * - api/general/code/check?msisdn=&code= accepts the code last sent to that number (200), once; others get 400.
 * The PIN itself is then reset on the platform (VSP ResetPassword, ProfileEditStandIn).
 */
class PinResetStandIn : StandInService {

    /** The codes sent, by number. */
    val sentCodes = ConcurrentHashMap<String, String>()

    override fun answer(call: StandInCall): Pair<Int, String>? = when (call.path) {
        "/api/general/pin-reset/code" -> {
            val phone = vspBody(call).string("msisdn")?.takeIf { it.isNotBlank() }
            phone?.let { sentCodes[it] = Random.nextInt(100_000, 1_000_000).toString() }
            200 to JSON.toJson(mapOf("sended" to (phone != null)))
        }
        "/api/general/code/check" -> {
            val phone = call.query["msisdn"].orEmpty()
            if (call.query["code"] != null && sentCodes.remove(phone, call.query["code"])) 200 to "" else 400 to JSON.toJson(mapOf("error" to "wrong code"))
        }
        else -> null
    }
}
