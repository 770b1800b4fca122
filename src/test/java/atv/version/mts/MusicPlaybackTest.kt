package atv.version.mts

import android.app.Application
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.model.PlayerState
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import standin.MusicStandIn
import standin.StandInServer

/**
 * A playlist plays, as the player screen's queue starts it (the music tab's MusicPlaybackControl over the SDK), against
 * the music stand-in: the SDK reads the playlist's tracks into its queue, asks each track's download info and its file
 * at the address TrackURLCreator signs (the signing secret blank, as it is unless set), and ExoPlayer plays it. The
 * stand-in's storage host is reached through the JVM's proxy setting, as its download info says. An album plays the
 * same way, its tracks read from the album's volumes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicPlaybackTest {
    private val server = StandInServer(emptyMap())

    @Before
    fun setUp() {
        // The storage host the stand-in's download info names (which resolves nowhere) is reached through this server.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.url.substringAfterLast(':').trimEnd('/'))
        MusicSdkUnderKoin.start(server)
    }

    @After
    fun tearDown() {
        MusicSdkUnderKoin.stop(server)
        listOf("http.proxyHost", "http.proxyPort").forEach(System::clearProperty)
    }

    @Test
    fun aPlaylistsTracksAreQueuedTheirSignedFilesFetchedAndPlayed() {
        MusicStandIn.subscribe("music-token-play")
        val userCenter = get<MusicUserCenter>(MusicUserCenter::class.java)
        val playback = get<MusicPlaybackControl>(MusicPlaybackControl::class.java)
        whileMainLooperRuns { userCenter.auth("music-token-play") }.getOrThrow()

        // The editors' playlist 100:1, "Morning".
        whileMainLooperRuns { playback.playPlaylist("100", "1") }.getOrThrow()
        val queue = whileMainLooperRuns { playback.allQueueTracksFlow.filterNotNull().first() }
        assertEquals(listOf("First Light", "Harbour Song"), queue.map { it.title })
        whileMainLooperRuns { playback.playerStateFlow.filter { it == PlayerState.PLAYING }.first() }
        assertEquals("101", server.service(MusicStandIn::class.java).filesServed.first())

        whileMainLooperRuns { playback.playAlbum("11") }.getOrThrow()
        val albumQueue = whileMainLooperRuns { playback.allQueueTracksFlow.filterNotNull().filter { it.size == 2 && it[1].title == "Morning Road" }.first() }
        assertEquals(listOf("First Light", "Morning Road"), albumQueue.map { it.title })
    }

    /** [block]'s result; it runs off the main thread, whose looper (and the clock ExoPlayer reads) runs meanwhile. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun <T> whileMainLooperRuns(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 60_000
        while (!result.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "no answer within a minute" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        return result.getCompleted()
    }
}
