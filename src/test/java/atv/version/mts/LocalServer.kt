package atv.version.mts

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * The tests' stand-in server on this machine: keeps each request as [record] gives it (and its Authorization
 * header) and answers with the status and JSON body that [answer] gives.
 */
class LocalServer(
    private val record: (HttpExchange) -> String = { it.requestURI.toString() },
    private val answer: (HttpExchange) -> Pair<Int, String>,
) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val requests = mutableListOf<String>()
    val authorizations = mutableListOf<String?>()
    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    fun start() {
        server.createContext("/") { exchange ->
            requests += record(exchange)
            authorizations += exchange.requestHeaders.getFirst("Authorization")
            val (status, body) = answer(exchange)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
