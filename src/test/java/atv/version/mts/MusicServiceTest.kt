/*
 * Checks that the music page's shelves come through musicModule's client from a LocalServer, whose
 * answer each test sets through the status and body fields. setUp points music.api.base_url at the
 * server and starts Koin with musicModule plus a headers provider that carries the token store's
 * OAuth token and a fixed uuid. Each test then asks YandexMusicRepository.getMusicPage for the
 * page, and tearDown undoes setUp in reverse.
 */
package atv.version.mts

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import ru.telvolin.feature.music.di.musicModule
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.YandexHeadersProvider
import ru.telvolin.feature.music.domain.YandexMusicRepository
import ru.telvolin.feature.music.domain.impl.YandexHeadersProviderImpl
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.MusicUser
import ru.telvolin.feature_mts_music_impl.domain.KionClientIdentity
import ru.telvolin.feature_mts_music_impl.domain.YandexAuthTokenStore
import ru.telvolin.feature_mts_music_impl.domain.YandexUuidProviderImpl

/** The music tab's shelves come from the music service (a local server here) through musicModule's client. */
class MusicServiceTest {
    /**
     * The handler reads status and body at each request, not at construction, so values a test
     * assigns apply to the requests it makes next.
     */
    private val server = LocalServer { status to body }
    private var status = 200
    private var body = ""

    @Before
    fun setUp() {
        server.start()
        System.setProperty("music.api.base_url", server.url)
        // latestUser throws, so any path that reads it fails the test; only the fixed uuid
        // "uuid-1" is given.
        val userCenter = object : MusicUserCenter {
            override fun latestUser(): MusicUser = throw UnsupportedOperationException()
            override val uuid = "uuid-1"
            override suspend fun auth(yandexAccessToken: String) = Result.success(Unit)
        }
        // The "OAuth token-1" Authorization header asserted below comes from this oauthToken.
        val tokens = YandexAuthTokenStore().apply { oauthToken = "token-1" }
        startKoin {
            // The extra module binds the headers provider from the token store, a uuid provider
            // over the fake user center, and fixed client and device values.
            modules(musicModule, module {
                single<YandexHeadersProvider> {
                    YandexHeadersProviderImpl(tokens, YandexUuidProviderImpl(userCenter), KionClientIdentity("1.0"), "device-1", "model", "35", "brand")
                }
            })
        }
    }

    @After
    fun tearDown() {
        // Koin is stopped first because startKoin fails while a Koin is already started, which
        // would break the next test's setUp.
        stopKoin()
        server.stop()
        System.clearProperty("music.api.base_url")
    }

    @Test
    fun landingBlocksOfKnownTypesBecomeShelves() = runBlocking {
        // Only the "chart" block maps to a shelf (MusicShelf.Type.Charts); the "unknown" block is
        // dropped, so one shelf with id b1 results.
        body = """{"result":{"blocks":[{"id":"b1","type":"chart","title":"Chart"},{"id":"b2","type":"unknown"}]}}"""
        val shelves = get<YandexMusicRepository>(YandexMusicRepository::class.java).getMusicPage().getOrThrow()
        assertEquals(listOf("b1"), shelves.map { it.id })
        assertEquals(MusicShelf.Type.Charts, shelves[0].type)
        // The first argument is the failure message, so a wrong path shows the request actually
        // made; single() also fails if there was more than one request.
        assertTrue(server.requests.single(), server.requests.single().startsWith("/landing3?blocks="))
        assertEquals("OAuth token-1", server.authorizations.single())
    }

    @Test
    fun serverErrorIsAFailedResult() = runBlocking {
        // A 500 with a non-JSON body must come back as a failed Result rather than as a thrown
        // exception.
        status = 500
        body = "down"
        val result = get<YandexMusicRepository>(YandexMusicRepository::class.java).getMusicPage()
        assertTrue(result.isFailure)
    }
}
