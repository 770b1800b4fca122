package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the platform servers the app's start calls, on this machine (not the real services; their hosts
 * can't be had). One HTTP server; the start points the app's hosts at [url] through the settings the code reads.
 * Each service is a [StandInService] that answers the paths it serves from the request and the data it holds
 * ([StandInCatalog]); the first that answers wins. Other paths get 404; each request is printed, so what the app
 * calls next shows in the start's output.
 */
class StandInServer(configParameters: Map<String, String>) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /** The data its services hold (a test may set a subscriber's data before the app asks for it). */
    val catalog = StandInCatalog()
    private val webSso = WebSsoStandIn()
    private val tvh = TvhStandIn(catalog, webSso)
    private val services: List<StandInService> = listOf(
        WaterbaseStandIn(configParameters),
        DevicesStandIn(catalog),
        LiveTvStandIn(catalog),
        PurchasesStandIn(catalog),
        MoneyStandIn(catalog),
        VspStandIn(catalog),
        tvh,
        PassportStandIn(tvh),
        GamificationStandIn(catalog),
        PinResetStandIn(),
        MgwStandIn(catalog),
        SearchStandIn(catalog),
        ProfilesStandIn(catalog),
        ProfileEditStandIn(catalog),
        VodStandIn(catalog),
        TitleActionsStandIn(catalog),
        MusicStandIn(),
        MetricaStandIn(),
        ImageStandIn(),
        ScreensaverStandIn(catalog),
        webSso,
    )

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start() {
        server.createContext("/") { exchange ->
            val call = StandInCall(exchange)
            val (status, body) = runCatching { answer(call) }.getOrElse { 500 to JSON.toJson(mapOf("error" to it.toString())) }
            println("standin: ${exchange.requestMethod} ${exchange.requestURI} -> $status")
            val bytes = call.file ?: body.toByteArray()
            if (call.file == null) exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        started = this
    }

    /** The service of [type] this server holds (tests read what it holds, e.g. the codes the WebSSO stand-in sent). */
    fun <T> service(type: Class<T>): T = services.filterIsInstance(type).single()

    fun stop() = server.stop(0)

    private fun answer(call: StandInCall): Pair<Int, String> =
        services.firstNotNullOfOrNull { it.answer(call) } ?: (404 to JSON.toJson(mapOf("error" to "no such path: ${call.path}")))

    companion object {
        val JSON = Gson()

        /** The server last started in this JVM. */
        @JvmStatic
        @Volatile
        var started: StandInServer? = null
    }
}

/** One service of the stand-in: the answer (status, JSON body) to a request on a path it serves, null for others. */
interface StandInService {
    fun answer(call: StandInCall): Pair<Int, String>?
}

/** One request: its path, query, headers and body (read once), and the headers of its answer. */
class StandInCall(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.path
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }
    val body: String by lazy { exchange.requestBody.bufferedReader().readText() }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The request's cookies by name. */
    val cookies: Map<String, String> by lazy {
        exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(";") }.filter { "=" in it }
            .associate { it.substringBefore("=").trim() to it.substringAfter("=").trim() }
    }

    fun setResponseHeader(name: String, value: String) = exchange.responseHeaders.add(name, value)

    /** A file the service answers with in place of the text body (its Content-Type set by the service). */
    var file: ByteArray? = null
}
