package standin

import com.google.gson.JsonParser

/**
 * Stand-in for the analytics collector that metricasdk sends to (POST km-api/api/message/json/v2; not the real
 * service): keeps the events of each package it accepts, with the client that sent them. A package needs the
 * product and client ids and a JSON array of events, each with its name ("event") and metadata ("km_meta"); else 400.
 */
class MetricaStandIn : StandInService {

    /** The events received so far: the sending client's id and the event's name. */
    val events: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.endsWith("/km-api/api/message/json/v2")) return null
        if (call.method != "POST") return 405 to "{}"
        val clientId = call.query["clientId"]
        if (clientId.isNullOrBlank() || call.query["productId"].isNullOrBlank()) return 400 to "{}"
        val body = runCatching { JsonParser.parseString(call.body) }.getOrNull()
        if (body == null || !body.isJsonArray) return 400 to "{}"
        val received = body.asJsonArray.map { it.asJsonObject }
        if (received.any { !it.has("event") || !it.has("km_meta") }) return 400 to "{}"
        received.forEach { events.add(clientId to it.get("event").asString) }
        return 200 to "{}"
    }
}
