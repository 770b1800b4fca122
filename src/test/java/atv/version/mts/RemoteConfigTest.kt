/*
 * Runs abTestModule against a local HTTP server that replies with the queued answers in order.
 * Only the module's outside dependencies are bound by hand: a preferences file holding the token,
 * a fixed app version, a user agent, strings and a device id. update() asks a provider to refresh
 * and blocks until its update stream emits, so each queued answer is consumed by one fetch. The
 * tests read values through the session-cached ConfigParameterProvider and through the
 * nonCachedConfigProvider, which shows how a stored config, a failed fetch and a replacing config
 * each look afterwards.
 */
package atv.version.mts

import android.app.Application
import android.content.Context
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.ab_features.core.api.WaterbaseRemoteConfigProvider
import ru.telvolin.mtstv.ab_features.core.api.WaterbaseRemoteConfigProviderFactory
import ru.telvolin.mtstv.common.abtests.WaterbaseProxyConfigProvider
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.common.utils.resources.StringProviderImpl
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.resources.StringProvider

/** The remote config (A/B tests) comes from Waterbase (a local server here) through abTestModule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {
    /**
     * Each request takes the next queued answer. If more requests arrive than answers were queued,
     * removeFirst throws NoSuchElementException.
     */
    private val server = LocalServer { answers.removeFirst() }
    private val answers = ArrayDeque<Pair<Int, String>>()

    @Before
    fun setUp() {
        server.start()
        // Points the config client at the local server. tearDown clears the property so it does
        // not carry over to later tests in the same JVM.
        System.setProperty("waterbase.api.base_url", server.url)
        val context = RuntimeEnvironment.getApplication()
        // Written to the same file that is bound below as remote_resources_pref; the test expects
        // this token back as the "Token wb-token" Authorization header.
        context.getSharedPreferences("remote_resources_test", Context.MODE_PRIVATE).edit().putString("waterbase_token", "wb-token").commit()
        startKoin {
            androidContext(context)
            modules(abTestModule, module {
                // Named binding, so it does not clash with other SharedPreferences bindings.
                single(named("remote_resources_pref")) { context.getSharedPreferences("remote_resources_test", Context.MODE_PRIVATE) }
                single<AppVersionProvider> { AppVersionProvider { "9.1" } }
                single { UserAgentProvider(get()) }
                single<StringProvider> { StringProviderImpl(context) }
                single<DeviceIdProvider> {
                    object : DeviceIdProvider {
                        override fun getDeviceId() = "device-1"
                        override fun getContext() = context
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("waterbase.api.base_url")
    }

    private fun update(
        provider: WaterbaseRemoteConfigProvider =
            get<WaterbaseRemoteConfigProviderFactory>(WaterbaseRemoteConfigProviderFactory::class.java).create("device-1")
    ) {
        // blockingGet waits for the provider's first update event after updateValues, and fails
        // with a timeout error if none comes within 20 s.
        val updated = provider.updateObservable.timeout(20, TimeUnit.SECONDS).firstOrError()
        provider.updateValues()
        updated.blockingGet()
    }

    /**
     * Reads stored values directly, without the session cache that ConfigParameterProvider keeps.
     */
    private fun nonCached() = get<RemoteConfigProvider>(RemoteConfigProvider::class.java, named("nonCachedConfigProvider"))

    @Test
    fun fetchedParametersReplaceTheStoredOnesAndAFailureKeepsThem() {
        answers += 200 to """{"name":"c","parameters":{"isMtsMoney":"false","banner":"a"},"experiments":[]}"""
        update()
        // The query names the device model, app version and device id.
        assertTrue(server.requests.single(), server.requests.single().startsWith("/api/core/config/config-by-experiment/?device_model="))
        assertTrue(server.requests.single(), server.requests.single().contains("app_version=9.1") && server.requests.single().contains("device_id=device-1"))
        assertEquals("Token wb-token", server.authorizations.single())
        val config = get<ConfigParameterProvider>(ConfigParameterProvider::class.java)
        // The fetched "false" wins over the default "true".
        assertEquals("false", config.getConfigParameter("isMtsMoney", "true", false, false))

        // A reply without a config keeps what was stored.
        answers += 200 to "null"
        update()
        // "a" from the first fetch is still stored.
        assertEquals("a", nonCached().getParameter("banner", "none"))

        // A new config replaces the whole stored one: keys it drops fall back to their defaults.
        answers += 200 to """{"name":"c","parameters":{"banner":"b"},"experiments":[]}"""
        update()
        assertEquals("b", nonCached().getParameter("banner", "none"))
        // The replacing config has no isMtsMoney key, so the default "true" comes back.
        assertEquals("true", nonCached().getParameter("isMtsMoney", "true"))
        // The session cache keeps the value first read for the rest of the session.
        assertEquals("false", config.getConfigParameter("isMtsMoney", "true", false, false))
        // One request per update, with no retries or extra calls.
        assertEquals(3, server.requests.size)
    }

    @Test
    fun aParameterReadFromTheWaterbaseProviderFollowsAnUpdate() {
        // As TvApp does: the proxy reads through the device's Waterbase provider.
        val provider = get<WaterbaseRemoteConfigProviderFactory>(WaterbaseRemoteConfigProviderFactory::class.java).create("device-1")
        // Sets the proxy to the same provider instance that update(provider) refreshes, so
        // nonCached() reads follow its updates.
        get<WaterbaseProxyConfigProvider>(WaterbaseProxyConfigProvider::class.java).waterbaseRemoteConfigProvider = provider
        answers += 200 to """{"name":"c","parameters":{"banner":"a"},"experiments":[]}"""
        update(provider)
        assertEquals("a", nonCached().getParameter("banner", "none"))

        answers += 200 to """{"name":"c","parameters":{"banner":"b"},"experiments":[]}"""
        update(provider)
        assertEquals("b", nonCached().getParameter("banner", "none"))
        // Two updates, two requests.
        assertEquals(2, server.requests.size)
    }
}
