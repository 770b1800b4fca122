package standin

import standin.StandInServer.Companion.JSON

/**
 * Stand-in for the Waterbase remote-config service: the parameters it holds (GET api/core/config/config-by-experiment/),
 * to callers that send a device id and an "Authorization: Token ..." header (400 / 401 otherwise).
 */
class WaterbaseStandIn(private val configParameters: Map<String, String>) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.endsWith("/api/core/config/config-by-experiment/")) return null
        if (call.header("Authorization")?.startsWith("Token ") != true) return 401 to "{}"
        if (call.query["device_id"].isNullOrBlank()) return 400 to "{}"
        return 200 to JSON.toJson(mapOf("name" to "standin", "parameters" to configParameters, "experiments" to emptyList<String>()))
    }
}
