/*
 * Runs the WebSSO QR sign-in through the real webSSOModule against a local HTTP server. setUp
 * starts the server and registers providers that aim the module at it. Each incoming request takes
 * the next queued (status, body) pair from answers, and the server keeps every request as its
 * path, a '?' and its form body. qrCode queues the device-code answer and fetches the code, and
 * poll runs the check use case once. The tests queue their poll answers before calling poll.
 */
package atv.version.mts

import android.app.Application
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.telvolin.mtstv.huawei.api.HuaweiBuildConfigProvider
import ru.telvolin.mtstv.websso.di.webSSOModule
import ru.telvolin.mtstv.websso.domain.interactors.CheckQRCodeAuthUseCase
import ru.telvolin.mtstv.websso.domain.interactors.GetQRCodeUseCase
import ru.telvolin.mtstv.websso.network.models.WebSSOQRCodeResponse

/** The QR sign-in: a device code from WebSSO (a local server here), polled until the phone confirms it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebSsoQrLoginTest {
    /**
     * One answer is consumed per request, so a test queues exactly as many answers as the requests
     * it expects. One request too many finds the queue empty, and removeFirst throws. answers is
     * read only when a request arrives, which is why it can be declared below the server.
     */
    private val server = LocalServer({ it.requestURI.path + "?" + it.requestBody.readBytes().decodeToString() }) { answers.removeFirst() }
    private val answers = ArrayDeque<Pair<Int, String>>()

    @Before
    fun setUp() {
        server.start()
        startKoin {
            modules(webSSOModule, module {
                single<HuaweiBuildConfigProvider> {
                    object : HuaweiBuildConfigProvider {
                        override val deviceType = "tv"
                        override val baseVpsUrl = ""
                        override val baseWebSsoUrl = "127.0.0.1:${server.port}"
                        override val baseWebSsoClientId = "client-1"
                        override val baseMgwUrl = ""
                    }
                }
                single<AppVersionProvider> { AppVersionProvider { "9.1" } }
                single { UserAgentProvider(get()) }
                single { OkHttpDispatcherProvider() }
                // The WebSSO host is served over https; the local server speaks plain http.
                factory(named("webSSONetworkClient")) {
                    // Only the scheme is rewritten; host, port, path and body pass through
                    // unchanged, so the recorded paths are the real endpoints.
                    OkHttpClient.Builder().addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder().scheme("http").build()).build())
                    }.build()
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun qrCode(): WebSSOQRCodeResponse = runBlocking {
        answers += 200 to """{"user_code":"U1","device_code":"D1","interval":0,"expires_in":60,"verification_url":"https://sso/qr"}"""
        // KoinJavaComponent.get resolves from the Koin started in setUp, so this works only
        // between setUp and tearDown. getOrThrow rethrows a failed Result as an exception.
        get<GetQRCodeUseCase>(GetQRCodeUseCase::class.java)().getOrThrow()
    }

    private fun poll(code: WebSSOQRCodeResponse): Result<String> = runBlocking {
        get<CheckQRCodeAuthUseCase>(CheckQRCodeAuthUseCase::class.java)(code)
    }

    @Test
    fun pollsTheDeviceCodeUntilThePhoneConfirmsIt() {
        val code = qrCode()
        assertEquals("D1", code.deviceCode)
        // A 403 means not yet confirmed and is polled again. The 200 that follows two of them ends
        // the poll with its refresh token r1, so three access_token requests come after the
        // device-code one.
        answers += 403 to "{}"
        answers += 403 to "{}"
        answers += 200 to """{"access_token":"a1","refresh_token":"r1","token_type":"Bearer","expires_in":3600}"""
        assertEquals("r1", poll(code).getOrThrow())
        assertEquals("/amserver/oauth2/device/code?client_id=client-1&response_type=device_code&scope=profile%20sso%20openid%20phone%20sub", server.requests[0])
        assertEquals(List(3) { "/amserver/oauth2/access_token?client_id=client-1&code=D1&grant_type=http%3A%2F%2Foauth.net%2Fgrant_type%2Fdevice%2F1.0" }, server.requests.drop(1))
    }

    @Test
    fun anotherErrorEndsThePolling() {
        val code = qrCode()
        // Any other status ends the polling at once. The failure is Retrofit's HttpException with
        // code 500, and only two requests are made: the device-code one and a single poll.
        answers += 500 to "{}"
        val result = poll(code)
        assertTrue((result.exceptionOrNull() as HttpException).code() == 500)
        assertEquals(2, server.requests.size)
    }
}
