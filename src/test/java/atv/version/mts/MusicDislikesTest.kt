/*
 * Builds the dislike repository from the player's own modules, with the API's base address pointed
 * at a local server through a system property, and checks the requests it sends. The server
 * records each request as its method and decoded URI. It answers either 500 or a fixed list
 * holding one disliked track, t9. Each test runs repository calls on the io scheduler or the IO
 * dispatcher and blocks until they end. It then compares the recorded requests and the local list.
 */
package atv.version.mts

import android.app.Application
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.telvolin.music.database.DatabaseModule
import ru.telvolin.music.dislike.DislikeModule
import ru.telvolin.music.dislike.DislikeRepository
import ru.telvolin.music.network.BackendApiModule
import ru.telvolin.music.network.NetworkTransportModule
import ru.telvolin.music.network.cache.HttpCacheModule
import ru.telvolin.music.network.providers.ProvidersModule

/**
 * The player's dislikes, built as its modules join them (the device's store, the dislike API over the music
 * service's address): a dislike is kept and sent at once, one the service doesn't take is sent with the next sync,
 * and a sync takes the service's list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicDislikesTest {
    private var serviceDown = false
    /**
     * The URI is decoded so that escaped characters in ids read as plain text in the expected
     * strings.
     */
    private val service = LocalServer({ "${it.requestMethod} ${URLDecoder.decode(it.requestURI.toString(), "UTF-8")}" }) {
        // While serviceDown is set, every request gets 500; otherwise the answer is revision 7
        // with track t9.
        if (serviceDown) 500 to "{}"
        else 200 to """{"result":{"revision":7,"tracks":[{"id":"t9","albumId":"a9","timestamp":1000}]}}"""
    }
    private lateinit var repository: DislikeRepository

    @Before
    fun setUp() {
        service.start()
        // Set before the modules below are built, and cleared in tearDown so it does not carry
        // over to other tests in the same JVM.
        System.setProperty("music.api.base_url", service.url)
        val context = RuntimeEnvironment.getApplication()
        val transport = NetworkTransportModule()
        val cache = HttpCacheModule()
        val client = transport.baseClient(cache.provideCacheInterceptor(cache.provideCacheManager(context)))
        val byUrl = transport.retrofitByUrl(transport.retrofitBuilder(transport.gsonConverterFactory()), client)
        val dislikes = DislikeModule()
        val local = dislikes.provideDislikeLocalProvider(
            dislikes.provideDislikedTracksDao(DatabaseModule().provideDislikeDatabase(context)),
        )
        val api = ProvidersModule().provideDislikeApiProvider(BackendApiModule().dislikeApi(byUrl))
        repository = dislikes.provideDislikeRepository(local, api)
    }

    @After
    fun tearDown() {
        service.stop()
        System.clearProperty("music.api.base_url")
    }

    @Test
    fun dislikeIsSentAndSyncTakesTheServiceList() = runBlocking {
        // The dislike goes out at once: exactly one request, the add, with the track and album ids
        // joined by a colon.
        repository.dislikeTrack("u1", "t1", "a1").subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals("POST /users/u1/dislikes/tracks/add?track-ids=t1:a1", service.requests.single())

        withContext(Dispatchers.IO) { repository.syncDislikes("u1") }

        assertEquals("GET /users/u1/dislikes/tracks", service.requests.last())
        // After the sync the local list is just the service's t9; t1 is not in it.
        assertEquals(listOf("t9"), repository.getDislikedTracksIds("u1").subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun dislikeTheServiceMissedGoesWithTheNextSync() = runBlocking {
        serviceDown = true
        // With the service down, the add and its removal both still complete, and the local list
        // ends up empty.
        repository.dislikeTrack("u1", "t1", "a1").subscribeOn(Schedulers.io()).blockingAwait()
        repository.removeTrackDislike("u1", listOf("t1")).subscribeOn(Schedulers.io()).blockingAwait()
        assertTrue(repository.getDislikedTracksIds("u1").subscribeOn(Schedulers.io()).blockingGet().isEmpty())

        serviceDown = false
        // Cleared so that only the sync's own requests are compared.
        service.requests.clear()
        withContext(Dispatchers.IO) { repository.syncDislikes("u1") }

        // The sync sends the pending removal before it fetches the list; the add, undone locally,
        // is not sent.
        assertEquals(
            listOf("POST /users/u1/dislikes/tracks/remove?track-ids=t1", "GET /users/u1/dislikes/tracks"),
            service.requests,
        )
    }
}
