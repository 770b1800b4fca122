/*
 * Runs the bought-status use case of purchaseCheckingModule in a plain Koin context, with no
 * Android runtime, against a LocalServer on 127.0.0.1. setUp starts the server, then Koin with the
 * shared core, MGW and checking modules plus test bindings: an OkHttp engine whose interceptor
 * sends every request to that server, a config that answers only the interval key, and no session.
 * Each test sets intervals and queues answers before calling check, then counts polls in
 * server.requests, the recorded request paths.
 */
package atv.version.mts

import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.config
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import ru.telvolin.mtstv.checking.api.usecases.CheckBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.telvolin.mtstv.checking.impl.di.purchaseCheckingModule
import ru.telvolin.mtstv.checking.impl.domain.usecases.CheckBoughtStatusUseCaseImpl
import ru.telvolin.mtstv.core.di.sharedCoreSharedModule
import ru.telvolin.mtstv.core.networking.api.clients.controllers.AuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwAuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwHeadersProvider
import ru.telvolin.mtstv.core.networking.api.clients.providers.UserAgentProvider
import ru.telvolin.mtstv.mgw.di.mgwModule
import ru.telvolin.mtstv.waterbase.api.ConfigParametersProvider

/**
 * After a payment the app polls MGW (a local server here) for the title's bought status through
 * purchaseCheckingModule, at the intervals the remote config gives, until it reads PURCHASED.
 */
class PurchaseCheckTest {
    /**
     * Each request takes the next queued answer; once the queue is empty, every poll reads 200
     * with UNPURCHASED. The answers field is declared below but is only read when a request
     * arrives, after setUp.
     */
    private val server = LocalServer({ it.requestURI.path }) {
        answers.removeFirstOrNull() ?: (200 to """{"boughtStatus":"UNPURCHASED"}""")
    }
    private val answers = ArrayDeque<Pair<Int, String>>()
    /**
     * Read on each config lookup, so a test can set it after setUp has built the proxy.
     */
    private var intervals: String? = null

    @Before
    fun setUp() {
        server.start()
        // A call whose first argument is the interval key gets intervals; any other call gets
        // null.
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigParametersProvider::class.java)) { _, _, args ->
            if (args[0] == "moneta_purchase_check_interval") intervals else null
        } as ConfigParametersProvider
        startKoin {
            modules(sharedCoreSharedModule, mgwModule, purchaseCheckingModule, module {
                // The MGW host of MgwConfigProviderImpl is routed to the local server.
                factory<HttpClientEngineFactory<OkHttpConfig>> {
                    OkHttp.config {
                        addInterceptor { chain ->
                            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.port).build()
                            chain.proceed(chain.request().newBuilder().url(url).build())
                        }
                    }
                }
                single<ConfigParametersProvider> { config }
                single<UserAgentProvider> { UserAgentProvider { "test" } }
                single<MgwHeadersProvider> { object : MgwHeadersProvider { override fun provide() = emptyMap<String, String>() } }
                single<MgwAuthSessionController> { NoSession }
            })
        }
    }

    @After
    fun tearDown() {
        // Koin is global, so it must be stopped before the next setUp's startKoin.
        stopKoin()
        server.stop()
    }

    private fun check(params: CheckBoughtStatusParams): Boolean = runBlocking {
        // A failed result gives null from getOrNull, and the cast to Boolean then throws, so a
        // failure fails the test instead of reading as false.
        val useCase = get<CheckBoughtStatusUseCase>(CheckBoughtStatusUseCase::class.java) as CheckBoughtStatusUseCaseImpl
        useCase(params).getOrNull() as Boolean
    }

    @Test
    fun pollsUntilPurchasedThroughServerErrors() {
        // Lower-case unpurchased, then a 500, then lower-case purchased: true after exactly three
        // requests means neither the status's case nor the server error ends the polling early.
        intervals = "0,x,0"
        answers += 200 to """{"boughtStatus":"unpurchased"}"""
        answers += 500 to "{}"
        answers += 200 to """{"boughtStatus":"purchased"}"""
        assertTrue(check(CheckBoughtStatusParams.Movie("42")))
        assertEquals(List(3) { "/mgw-hostess/api/content/movies/42" }, server.requests)
    }

    @Test
    fun unknownStatusIsNotPurchasedAfterTheLastCheck() {
        intervals = "0"
        answers += 200 to """{"boughtStatus":"PENDING"}"""
        answers += 200 to """{"boughtStatus":null}"""
        // With a single interval entry, PENDING and then null both count as not bought, and
        // polling stops after two requests.
        assertFalse(check(CheckBoughtStatusParams.Season("3", seriesId = "7")))
        assertEquals(List(2) { "/mgw-hostess/api/content/series/7/season/3" }, server.requests)
        // Subscriptions are never asked for: they count as not bought.
        assertFalse(check(CheckBoughtStatusParams.Subscription("s")))
        assertEquals(2, server.requests.size)
    }

    /**
     * Has no session to give: update and get both return null.
     */
    private object NoSession : MgwAuthSessionController, AuthSessionController {
        override suspend fun update() = null
        override fun get() = null
    }
}
