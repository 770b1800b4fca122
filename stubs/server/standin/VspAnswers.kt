package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import standin.StandInServer.Companion.JSON

/** The VSP's answer forms, shared by the stand-in's VSP services: a result code with the call's fields. */
internal fun vspOk(fields: Map<String, Any?>) = 200 to JSON.toJson(mapOf("result" to vspResult(VspStandIn.OK, "OK")) + fields)

internal fun vspFail(code: String, message: String) = 200 to JSON.toJson(mapOf("result" to vspResult(code, message)))

internal fun vspResult(code: String, message: String) = mapOf("retCode" to code, "retMsg" to message)

/** The request's JSON body (an empty object when it has none). */
internal fun vspBody(call: StandInCall): JsonObject = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull() ?: JsonObject()

internal fun JsonObject.string(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

/** The address of this server as the request reached it (the app's own address for it), ending with '/'. */
internal fun hostOf(call: StandInCall) = "http://${call.header("Host")}/"
