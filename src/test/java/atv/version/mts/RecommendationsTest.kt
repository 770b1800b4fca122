/*
 * Runs the recommendations use case under Robolectric with a plain Application and a Koin context
 * the test starts, against three LocalServers. The first gives the second's address; the second
 * answers sign-in, a custom configuration naming the third as the engine, and films by id from a
 * small catalog. setUp wires them and signs in before each test; each test queues the engine's
 * answers, calls GetRecommendations and checks the row and the requests each server recorded.
 */
package atv.version.mts

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import android.selfharmony.recm_api.recmModule
import io.reactivex.Single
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.elsavo.huawei_api.di.huaweiApiModule
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.data.headers.headersModule
import ru.telvolin.mtstv.huawei.api.domain.model.GetRecommendations
import ru.telvolin.mtstv.huawei.api.domain.model.GetRecommendationsParams
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase

/**
 * Recommendations: after guest sign-in and the platform's custom configuration (which names the engine), the
 * engine's ranked ids for a screen and category come back as the platform's films, in the engine's order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationsTest {
    private val ok = """"result":{"retCode":"000000000","retMsg":"OK"}"""
    private val engineAnswers = ArrayDeque<Pair<Int, String>>()
    /**
     * removeFirst throws on an empty queue, so a test must queue one answer per engine request it
     * causes.
     */
    private val engine = LocalServer { engineAnswers.removeFirst() }
    /**
     * The explicit type lets the handler read vsp.requests inside vsp's own initializer; it runs
     * only when a request arrives, after catalog is set. Each recorded request is its URI plus its
     * body, so the ids in the body can be matched.
     */
    private val vsp: LocalServer = LocalServer({ "${it.requestURI} ${it.requestBody.bufferedReader().readText()}" }) {
        val path = it.requestURI.path
        when {
            path.endsWith("Authenticate") -> 200 to """{$ok,"jSessionID":"js-1","userToken":"tok-1","subscriberID":"guest-7"}"""
            path.endsWith("QueryCustomizeConfig") -> 200 to """{$ok,"configurations":[{"cfgType":"0","values":[
                {"key":"RecmEngineUrl","values":["${engine.url}"]},{"key":"RecmPlatformId","values":["tv-1"]},
                {"key":"RecmUpdatesEnabled","values":["1"]}]}]}"""
            // The platform knows some of the ids and answers them in its own order.
            path.endsWith("QueryVODListByIDList") -> catalog.filterKeys { id -> vsp.requests.last().contains("\"$id\"") }
                .map { (id, name) -> vod(id, name) }.let { vods -> 200 to """{$ok,"total":${vods.size},"VODs":$vods}""" }
            else -> 200 to "{$ok}"
        }
    }
    /**
     * Answers keep this map's order, not the request's: for v3, v9, v1 the platform gives Alpha
     * then Gamma and drops v9, so the engine's order in the row comes from the use case. The VODs
     * list is spliced in through List.toString, whose brackets and commas form a JSON array.
     */
    private val catalog = mapOf("v1" to "Alpha", "v3" to "Gamma", "v5" to "Epsilon")
    private val eds = LocalServer { 200 to """{$ok,"vspHttpsURL":"${vsp.url}"}""" }


    private fun vod(id: String, name: String) = """{"ID":"$id","VODType":"0","name":"$name","rating":{"ID":"12","name":"12+"}}"""

    /**
     * One shelf with a content per id: v3 gives id c-v3 with agg_content_gid v3.
     */
    private fun engineShelf(vararg ids: String) = 200 to """[{"id":"r1","category":"For you","contents":[${
        ids.joinToString(",") { """{"id":"c-$it","agg_content_gid":"$it"}""" }
    }]}]"""

    private fun params(category: String) = object : GetRecommendationsParams {
        override fun getScreenId() = "main"
        override fun getCategoryId() = category
        override fun getScreenLabel() = "Main"
        // A null profile goes out as an empty profile_id, as the first test's request shows.
        override fun getProfileId(): String? = null
        override fun getDeviceId() = "dev-1"
    }

    /** The use case delivers on the main thread, as in the app. */
    private fun <T> Single<T>.await(): T {
        // The answer arrives through the main looper, idled each round with 20 ms sleeps, about 5
        // s in all; single requires exactly one value.
        val observer = test()
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observer.valueCount() + observer.errorCount() > 0) return observer.assertNoErrors().values().single()
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    @Before
    fun setUp() {
        eds.start()
        vsp.start()
        engine.start()
        val context = RuntimeEnvironment.getApplication()
        // initialize throws if WorkManager is already set up, and the tests of a run share it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit writes at once, so the modules started next read the address.
        prefs.edit().putString("CORE_TEST_MOCK_EDS_URL", eds.url).commit()
        startKoin {
            androidContext(context)
            modules(huaweiApiModule, recmModule, headersModule, abTestModule, appBindings(context, prefs), quietAnalytics)
        }
        val auth = getKoin().get<HuaweiAuthUseCase>()
        // Sign-in comes before the configuration query, which names the engine's URL.
        auth.login().blockingGet()
        auth.doQueryCustomizeConfig().blockingGet()
    }

    @After
    fun tearDown() {
        stopKoin()
        eds.stop()
        vsp.stop()
        engine.stop()
    }

    @Test
    fun theEngineRankedIdsComeBackAsThePlatformsFilmsInTheEnginesOrder() {
        engineAnswers += engineShelf("v3", "v9", "v1")

        val row = getKoin().get<GetRecommendations>()(params("films")).await()

        // v9 is unknown to the platform and dropped; Gamma before Alpha is the engine's order.
        assertEquals(listOf("Gamma", "Alpha"), row!!.recommendations.map { it.name })
        val request = engine.requests.single()
        assertTrue(request, request.startsWith("/recommendations?profile_id=&platform_id=tv-1&screen_id=main&category_id=films"))
        assertTrue(request, request.contains("subscriber_id=") && request.endsWith("screen_code=Main"))
        val byIds = vsp.requests.single { it.startsWith("/VSP/V3/QueryVODListByIDList") }
        assertTrue(byIds, byIds.contains(""""VODIDs":["v3","v9","v1"]"""))
    }

    @Test
    fun anEngineFailureGivesTheLastRowOfTheSameScreenAndCategory() {
        engineAnswers += engineShelf("v5")
        engineAnswers += 500 to "{}"
        engineAnswers += 500 to "{}"
        val getRecommendations = getKoin().get<GetRecommendations>()

        getRecommendations(params("series")).await()
        // The engine's 500 here gives the row the first call got for series.
        val again = getRecommendations(params("series")).await()
        val other = getRecommendations(params("kids")).await()

        assertEquals(listOf("Epsilon"), again!!.recommendations.map { it.name })
        // Another category has no earlier row, so it gets an empty one, not series' row.
        assertEquals(emptyList<String>(), other!!.recommendations.map { it.name })
        assertEquals(3, engine.requests.size)
    }
}
