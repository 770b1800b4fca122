package atv.version.mts

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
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
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import standin.MusicStandIn
import standin.StandInServer

/**
 * The radio as the vitrina's "My wave" card starts it (the player's queue executor hands the card's type and tag to
 * the music tab's playback control), with the SDK's graph under the music tab's Koin module, against the music
 * stand-in: the rotor station's tracks fill the queue and the station's start goes to the rotor's feedback; running low,
 * the queue asks the station for more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicRadioTest {
    private val server = StandInServer(emptyMap())

    @Before
    fun setUp() = MusicSdkUnderKoin.start(server)

    @After
    fun tearDown() = MusicSdkUnderKoin.stop(server)

    @Test
    fun myWaveFromTheVitrinaQueuesTheStationsTracksReportsItsStartAndAsksForMoreRunningLow() {
        // The vitrina shows its shelves, and the radio's card with them, to a subscribed account only.
        MusicStandIn.subscribe("music-token-radio")
        val userCenter = get<MusicUserCenter>(MusicUserCenter::class.java)
        whileMainLooperRuns { userCenter.auth("music-token-radio") }.getOrThrow()
        val playbackControl = get<MusicPlaybackControl>(MusicPlaybackControl::class.java)

        whileMainLooperRuns { playbackControl.playRadio("user", "onyourwave") }.getOrThrow()

        val queue = whileMainLooperRuns { playbackControl.allQueueTracksFlow.first { !it.isNullOrEmpty() } }
        assertEquals(listOf("101", "102", "201", "202"), queue!!.map { it.contentId })
        // The station's start, then the first track's start, with its play.
        val radio = server.service(MusicStandIn::class.java)
        waitFor { radio.radioFeedback("music-token-radio").size >= 3 }
        val (started, trackStarted) = radio.radioFeedback("music-token-radio").filter { it["type"] != "playAudio" }
        assertEquals(listOf("radioStarted", "user:onyourwave", "sdkradio-user-sdk"),
            listOf(started["type"], started["station"], started["from"]))
        assertEquals(listOf("trackStarted", "101:11"), listOf(trackStarted["type"], trackStarted["trackId"]))
        assertEquals("101", radio.radioFeedback("music-token-radio").single { it["type"] == "playAudio" }["track-id"])

        // Skipped on to 201, only 202 is left ahead: the station is asked for more, told that 202 still waits; its
        // tracks join the queue after 202 (they show at the next track).
        whileMainLooperRuns { playbackControl.toggleNext() }
        whileMainLooperRuns { playbackControl.toggleNext() }
        waitFor { radio.radioQueues("music-token-radio").size == 2 }
        assertEquals(listOf("", "202"), radio.radioQueues("music-token-radio"))
        // Nothing signals that the app has read the answer: it is given a while (ample on a loaded 2-core machine).
        val answerRead = System.currentTimeMillis() + 3_000
        waitFor { System.currentTimeMillis() > answerRead }
        whileMainLooperRuns { playbackControl.toggleNext() }
        val longer = whileMainLooperRuns { playbackControl.allQueueTracksFlow.first { it.orEmpty().size > 4 } }
        assertEquals(listOf("101", "102", "201", "202", "101", "102", "201"), longer!!.map { it.contentId })
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not within 30 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** [block]'s result; it runs off the main thread, whose looper runs meanwhile (the SDK hands its user on there). */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun <T> whileMainLooperRuns(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        waitFor { result.isCompleted }
        return result.getCompleted()
    }
}
