package atv.version.mts

import android.app.Application
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.music.common.dbswitch.DBSwitcher
import ru.telvolin.music.common.service.sync.SyncState
import ru.telvolin.music.data.attractive.Attractive
import ru.telvolin.music.di.MusicPlayerComponentHolder
import ru.telvolin.music.likes.LikesDealer
import ru.telvolin.music.sdk.MtsMusicSdkApi
import ru.telvolin.music.sdk.ecxeptions.SdkException
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl
import standin.MusicStandIn
import standin.StandInServer

/**
 * The music SDK as the music tab's module builds it (MtsMusicSdk.init over the host's dependencies), against the
 * music stand-in: signing in reads the account's status, unsubscribed until the stand-in's account has a subscription;
 * then the library's sync (which the music tab starts after signing in) reads the account's likes and ends, its
 * launcher's flow following it as running to its success. A track liked then is among the liked tracks once the
 * user's database is switched to again. With the service out of reach, the SDK's sign-in throws an SdkException.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicSdkTest {
    private val server = StandInServer(emptyMap())

    @Before
    fun setUp() = MusicSdkUnderKoin.start(server)

    @After
    fun tearDown() = MusicSdkUnderKoin.stop(server)

    @Test
    fun signingInReadsTheAccountSubscribedOnlyOnceItHasASubscriptionThenTheLibrarySyncs() {
        val userCenter = get<MusicUserCenter>(MusicUserCenter::class.java)

        whileMainLooperRuns { userCenter.auth("music-token-1") }.getOrThrow()
        assertFalse(userCenter.latestUser().isSubscribed)

        MusicStandIn.subscribe("music-token-1")
        whileMainLooperRuns { userCenter.auth("music-token-1") }.getOrThrow()
        assertTrue(userCenter.latestUser().isSubscribed)

        val playbackControl = get<SdkPlaybackControl>(SdkPlaybackControl::class.java)
        whileMainLooperRuns { playbackControl.syncLikes() }

        val states = whileMainLooperRuns { MusicPlayerComponentHolder.component.provideSyncLauncher().launchSyncNow().toList() }
        assertEquals(SyncState.Succeeded, states.last())
        assertFalse(states.contains(SyncState.NotStarted))

        whileMainLooperRuns { playbackControl.setLiked("1001", true) }
        val switched = CountDownLatch(1)
        DBSwitcher().switchDB(MusicPlayerComponentHolder.component.userCenter().latestUser()) { switched.countDown() }
        assertTrue(switched.await(60, TimeUnit.SECONDS))
        assertEquals(setOf("1001"), LikesDealer.INSTANCE.liked(Attractive.TRACK))

        server.stop()
        val sdkUserCenter = get<MtsMusicSdkApi>(MtsMusicSdkApi::class.java).userCenter()
        assertTrue(runCatching { whileMainLooperRuns { sdkUserCenter.auth("music-token-1") } }.exceptionOrNull() is SdkException)
    }

    /** [block]'s result; it runs off the main thread, whose looper runs meanwhile (the SDK hands its user on there). */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun <T> whileMainLooperRuns(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 60_000
        while (!result.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "no answer within a minute" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()
    }
}
