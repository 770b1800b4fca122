/*
 * Tests the search use case against a local HTTP server standing in for MGW. Before each test the
 * server starts, its URL goes into the default preferences under CORE_TEST_MOCK_MGW_URL, and Koin
 * starts with the modules that build MgwSearchUseCase, so the use case's client reaches the local
 * server. The test queues one JSON answer, runs one search, then checks both the single request
 * the server recorded and how the answer's shelves were filtered and mapped.
 */
package atv.version.mts

import android.app.Application
import android.preference.PreferenceManager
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
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elsavo.huawei_api.di.huaweiApiModule
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.data.headers.headersModule
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MovieLink
import ru.telvolin.mtstv.mgw_search_api.di.mgwSearchModule
import ru.telvolin.mtstv.mgw_search_api.domain.MgwSearchUseCase
import ru.telvolin.mtstv.mgw_search_api.model.SearchParams
import ru.telvolin.mtstv.mgw_search_api.model.SearchType

/**
 * Search: MgwSearchUseCase (tvAppModule's mgwSearchModule on huaweiApiModule) asks MGW (a local server) for the
 * shelves of the wanted types and maps them for the search screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchTest {
    /**
     * The answer lambda reads answers only when a request arrives, after construction, so
     * declaring answers below it is fine; each request takes the next queued pair, and a request
     * with none queued throws because the deque is empty.
     */
    private val server = LocalServer({ "${it.requestMethod} ${it.requestURI}" }) { answers.removeFirst() }
    private val answers = ArrayDeque<Pair<Int, String>>()

    @Before
    fun setUp() {
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit() writes synchronously, so the URL is stored before Koin and the clients it
        // builds read it.
        prefs.edit().putString("CORE_TEST_MOCK_MGW_URL", server.url).commit()
        startKoin {
            androidContext(context)
            modules(huaweiApiModule, mgwSearchModule, headersModule, abTestModule, appBindings(context, prefs))
        }
    }

    @After
    fun tearDown() {
        // Koin goes first so that the next test's startKoin does not find one already running.
        stopKoin()
        server.stop()
    }

    /**
     * extra is pasted raw after the link object, so it must begin with a comma, as the channel and
     * program calls do.
     */
    private fun item(type: String, title: String, link: String, extra: String = "") =
        """{"ageRestriction":"12+","title":"$title","type":"$type","gid":"g-$title","imageUrl":"/img/$title.png","link":$link$extra}"""

    @Test
    fun searchKeepsOnlyTheKindsEachShelfShowsAndResolvesTheirLinks() = runBlocking {
        answers += 200 to """{"items":[
            {"type":"SEARCH_VOD","title":"Films","total":3,"items":[
                ${item("MOVIE", "Alpha", """{"linkType":"MOVIE","movieContentId":"m1"}""")},
                ${item("CHANNEL", "Stray", """{"linkType":"CHANNEL","channelId":"7"}""")},
                ${item("SERIES", "Beta", """{"linkType":"SERIES","seriesContentId":"s1"}""")}]},
            {"type":"SEARCH_CHANNELS","title":"Channels","total":1,"items":[
                ${item("CHANNEL", "News", """{"linkType":"CHANNEL","channelId":"7"}""", ""","channelGid":"ch-7","channelNumber":7""")}]},
            {"type":"SEARCH_PROGRAMS","title":"On air","total":1,"items":[
                ${item("PROGRAM", "Evening", """{"linkType":"PROGRAM","programId":"p1","channelId":"7"}""",
                    ""","startTime":"2026-12-17T20:00:00Z","endTime":"2026-12-17T21:00:00Z"""")}]}]}"""

        // Only VOD and channel shelves are asked for, yet the answer also carries a programs
        // shelf.
        val result = getKoin().get<MgwSearchUseCase>()(SearchParams("al", listOf(SearchType.SEARCH_VOD, SearchType.SEARCH_CHANNELS)))
            .getOrThrow()

        val request = server.requests.single()
        // The check ends at timezone= and leaves the zone's value unchecked.
        assertTrue(request, request.startsWith("GET /search?query=al&types=SEARCH_VOD&types=SEARCH_CHANNELS&offset=0&limit=20&timezone="))
        // Stray is a CHANNEL item inside the VOD shelf, so the mapping drops it and keeps only
        // Alpha and Beta.
        assertEquals(listOf("Alpha", "Beta"), result.vodItems.map { it.title })
        assertEquals(MovieLink("m1"), result.vodItems.first().link)
        assertEquals(listOf("ch-7" to 7), result.channelItems.map { it.gid to it.channelNumber })
        // The programs shelf is mapped although it was not requested; its startTime
        // 2026-12-17T20:00:00Z comes out as epoch milliseconds: 20804 days times 86400000, plus 20
        // hours, gives 1797537600000.
        assertEquals(1_797_537_600_000L, result.programItems.single().startTime)
        assertEquals("Films", result.vodTitle)
        // The answer has no catch-up shelf, so its title stays null.
        assertEquals(null, result.catchUpTitle)
    }
}

