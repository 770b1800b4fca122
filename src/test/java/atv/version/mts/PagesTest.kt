/*
 * Checks the launcher's page tabs as PagesInfoUseCase lists them, with MGW, VSP and EDS answered
 * by local servers whose urls the test puts in the default preferences. EDS hands out VSP's url;
 * VSP signs in as a guest and returns one profile; MGW returns the page list. The first Koin start
 * signs in, reads the profile and sees only the four built-in tabs while MGW's pages are fetched
 * and cached. A second start with platform credentials stored puts the cached music and
 * partystation tabs first. Once the credentials are removed, the built-in tabs are all that
 * remain.
 */
package atv.version.mts

import android.app.Application
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elsavo.huawei_api.di.huaweiApiModule
import ru.elsavo.huawei_api.mgw.data.AppSupportedPagesProvider
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.data.headers.headersModule
import ru.telvolin.mtstv.dom.TvAppPagesProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagesInfoUseCase

/**
 * The launcher's top-menu tabs: the four built-in pages until MGW's api/init (a local server here) has been cached;
 * from the next start on, the cached pages the app supports and lacks come first, and guests see no music or games.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagesTest {
    /**
     * Of these five pages, only music and partystation appear in the later tab list; main is
     * already a built-in tab.
     */
    private val mgw = LocalServer {
        200 to """{"pages":[{"title":"Music","slug":"music"},{"title":"Home","slug":"main"},
            {"title":"Games","slug":"partystation"},{"title":"Apps","slug":"apps"},{"title":"New","slug":"newpage"}]}"""
    }
    /**
     * A bare JSON member without braces, spliced into each answer's object.
     */
    private val ok = """"result":{"retCode":"000000000","retMsg":"OK"}"""
    private val vsp = LocalServer {
        when {
            it.requestURI.path.endsWith("Authenticate") -> 200 to """{$ok,"jSessionID":"js-1","userToken":"tok-1","subscriberID":"guest-7"}"""
            it.requestURI.path.endsWith("QueryProfile") -> 200 to """{$ok,"total":"1","profiles":[{"ID":"p-1","name":"Guest","ratingID":"18","profileType":"0"}]}"""
            else -> 200 to "{$ok}"
        }
    }
    /**
     * The client finds VSP only through this answer's vspHttpsURL.
     */
    private val eds = LocalServer { 200 to """{$ok,"vspHttpsURL":"${vsp.url}"}""" }
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun setUp() {
        mgw.start()
        vsp.start()
        eds.start()
        WorkManager.initialize(context, Configuration.Builder().build())
        // commit() writes synchronously, so both urls are stored before start() builds the modules
        // that read them.
        prefs.edit().putString("CORE_TEST_MOCK_MGW_URL", mgw.url).putString("CORE_TEST_MOCK_EDS_URL", eds.url).commit()
    }

    @After
    fun tearDown() {
        stopKoin()
        mgw.stop()
        vsp.stop()
        eds.stop()
    }

    /**
     * start() is called once per simulated app start; stopKoin between calls drops every
     * singleton, so the second start rereads the cache and the preferences.
     */
    private fun start() = startKoin {
        androidContext(context)
        modules(huaweiApiModule, headersModule, abTestModule, appBindings(context, prefs), quietAnalytics, module {
            factory<AppSupportedPagesProvider> { TvAppPagesProvider() } // as tvAppModule binds it
        })
    }

    private fun tabs() = getKoin().get<PagesInfoUseCase>().invoke(true).map { it.slug }

    @Test
    fun theBuiltInTabsUntilMgwPagesAreCachedThenTheNewSupportedOnesFirst() {
        start()
        // MGW is asked once signed in with a profile, as the start does it
        getKoin().get<HuaweiAuthUseCase>().login().blockingGet()
        // Reading the current profile after login completes the signed-in-with-profile state in
        // which MGW is asked.
        runBlocking { getKoin().get<HuaweiProfilesRepo>().getCurrentProfile() }
        // MGW's pages are not cached yet, so only the built-in tabs appear.
        assertEquals(listOf(PageSlug.MAIN, PageSlug.TV, PageSlug.MOVIES, PageSlug.SERIES), tabs())
        val cache = File(context.cacheDir, "mgw_init_cache_dir/pages_info_cached")
        val deadline = System.currentTimeMillis() + 10_000
        // The cache is written asynchronously; the loop waits up to 10 s, and the MGW request is
        // asserted either way.
        while (!cache.exists() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        // substringBefore('?') drops the query, so only the path is compared.
        assertEquals("/api/init", mgw.requests.first().substringBefore('?'))

        stopKoin()
        // Stored platform credentials make the next start count as signed in rather than a guest,
        // so the cached music and partystation tabs lead the built-in ones.
        prefs.edit().putString("platform_username", "user-1").putString("platform_password", "secret").commit()
        start()
        assertEquals(
            listOf(PageSlug.MUSIC, PageSlug.PARTYSTATION, PageSlug.MAIN, PageSlug.TV, PageSlug.MOVIES, PageSlug.SERIES),
            tabs(),
        )
        // No restart follows, yet the next tabs() drops music and partystation again, so the
        // signed-in check runs on each call.
        prefs.edit().remove("platform_username").remove("platform_password").commit()
        assertEquals(listOf(PageSlug.MAIN, PageSlug.TV, PageSlug.MOVIES, PageSlug.SERIES), tabs())
    }
}
