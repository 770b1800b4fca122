/*
 * Runs the Huawei API module against two local servers. eds answers with vsp's URL, and vsp plays
 * the VSP platform, recording each request's path and body. setUp starts both servers and writes
 * eds's URL into the default preferences before Koin starts. The test signs in, adds a film
 * through AddFavoriteVodUseCase and polls HuaweiFavoritesUseCaseImpl until it holds favourites. It
 * then checks the order of VSP calls, the CreateFavorite body, the VOD rows and the channel
 * favourite flags.
 */
package atv.version.mts

import android.app.Application
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elsavo.huawei_api.di.huaweiApiModule
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFavoritesUseCaseImpl
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.data.headers.headersModule
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase

/**
 * Favourites: a film added from its card is created on the platform, and a second later the favourites are read
 * again, so the rows and the channel lists' favourite flags show what the platform now holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesTest {
    /**
     * This success result object is spliced into every vsp and eds answer.
     */
    private val ok = """"result":{"retCode":"000000000","retMsg":"OK"}"""
    /**
     * Each request is recorded as its path, a space, then its body, and the test splits at that
     * first space to get the paths. Authenticate returns the session and token, and QueryFavorite
     * returns one VOD and one channel. Any other call gets only the success result.
     */
    private val vsp = LocalServer({ "${it.requestURI.path} ${it.requestBody.bufferedReader().readText()}" }) {
        when {
            it.requestURI.path.endsWith("Authenticate") -> 200 to """{$ok,"jSessionID":"js-1","userToken":"tok-1","subscriberID":"guest-7"}"""
            it.requestURI.path.endsWith("QueryFavorite") -> 200 to """{$ok,"total":2,"favorites":[
                {"contentType":"VOD","VOD":{"ID":"vod-5","name":"Film"}},
                {"contentType":"CHANNEL","channel":{"ID":"ch-1","name":"One"}}]}"""
            else -> 200 to "{$ok}"
        }
    }
    /**
     * Every request gets vsp's URL as the VSP HTTPS address, which points the app's later calls at
     * the second server.
     */
    private val eds = LocalServer { 200 to """{$ok,"vspHttpsURL":"${vsp.url}"}""" }


    @Before
    fun setUp() {
        eds.start()
        vsp.start()
        val context = RuntimeEnvironment.getApplication()
        WorkManager.initialize(context, Configuration.Builder().build())
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit() writes synchronously, so the EDS URL is already stored when Koin starts below.
        prefs.edit().putString("CORE_TEST_MOCK_EDS_URL", eds.url).commit()
        startKoin {
            androidContext(context)
            modules(huaweiApiModule, headersModule, abTestModule, appBindings(context, prefs), quietAnalytics)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        eds.stop()
        vsp.stop()
    }

    @Test
    fun anAddedFilmIsCreatedThenTheFavouritesAreReadAgain() = runBlocking {
        getKoin().get<HuaweiAuthUseCase>().login().blockingGet()

        assertTrue(getKoin().get<AddFavoriteVodUseCase>().invoke("vod-5" to null).isSuccess)
        // The re-read follows the add asynchronously, so this polls every 100 ms and gives up
        // after 10 s; the assertions below then show what never arrived.
        val deadline = System.currentTimeMillis() + 10_000
        val favorites = getKoin().get<HuaweiFavoritesUseCase>() as HuaweiFavoritesUseCaseImpl
        while (favorites.currentFavorites.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)

        // The first two recorded requests came before the add and are skipped, leaving only the
        // calls the add caused.
        val calls = vsp.requests.map { it.substringBefore(' ') }.drop(2)
        assertEquals(listOf("/VSP/V3/CreateFavorite", "/VSP/V3/QueryFavorite"), calls)
        // Index 2 is the first request after the two skipped ones. Its text is also the assertion
        // message, so a failure prints the whole CreateFavorite body.
        assertTrue(vsp.requests[2], vsp.requests[2].contains(""""contentID":"vod-5","contentType":"VOD""""))
        // The rows' favourites are flattened to VOD IDs. The channel entry has no vod, so
        // mapNotNull drops it and only vod-5 remains.
        assertEquals(listOf("vod-5"), favorites.currentFavorites.flatMap { row -> row.favorites.mapNotNull { it.vod?.vodId } })
        // The channel entry from the same QueryFavorite answer ends up here, in the channel
        // favourite flags.
        assertEquals(setOf("ch-1"), getKoin().get<HuaweiChannelFavouriteFlagRepo>().observable.value)
    }
}
