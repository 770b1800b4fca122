package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the platform servers the app's start calls, on this machine (not the real services; their hosts
 * can't be had). One HTTP server; the start points the app's hosts at [url] through the settings the code reads.
 * It serves the data it is given and answers from each request:
 * - Waterbase remote config (GET api/core/config/config-by-experiment/): the parameters it holds, to callers that
 *   send a device id and an "Authorization: Token ..." header (400 / 401 otherwise).
 * Other paths get 404; each request is printed, so what the app calls next shows in the start's output.
 */
class StandInServer(private val configParameters: Map<String, String>) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val gson = Gson()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start() {
        server.createContext("/") { exchange ->
            val (status, body) = runCatching { answer(exchange) }.getOrElse { 500 to gson.toJson(mapOf("error" to it.toString())) }
            println("standin: ${exchange.requestMethod} ${exchange.requestURI} -> $status")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange): Pair<Int, String> {
        val path = exchange.requestURI.path
        return when {
            path.endsWith("/api/core/config/config-by-experiment/") -> waterbaseConfig(exchange)
            else -> 404 to gson.toJson(mapOf("error" to "no such path: $path"))
        }
    }

    private fun waterbaseConfig(exchange: HttpExchange): Pair<Int, String> {
        val query = query(exchange)
        if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("Token ") != true) return 401 to "{}"
        if (query["device_id"].isNullOrBlank()) return 400 to "{}"
        return 200 to gson.toJson(mapOf("name" to "standin", "parameters" to configParameters, "experiments" to emptyList<String>()))
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
}
