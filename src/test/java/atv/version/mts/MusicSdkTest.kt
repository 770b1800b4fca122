package atv.version.mts

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature_mts_music_impl.di.musicModule
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl
import standin.MusicStandIn
import standin.StandInServer

/**
 * The music SDK as the music tab's module builds it (MtsMusicSdk.init over the host's dependencies), against the
 * music stand-in: signing in reads the account's status, unsubscribed until the stand-in's account has a subscription;
 * then the library's sync (which the music tab starts after signing in) reads the account's likes and ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicSdkTest {
    private val server = StandInServer(emptyMap())

    /** The remote config with no values set: every parameter is its default. */
    private val noRemoteConfig = object : RemoteConfigProvider {
        override fun getAllValues(): List<Any> = emptyList()
        override fun getParameter(key: String, defaultValue: String): String = defaultValue
        override fun observeForUpdates(): Observable<Any> = Observable.never()
        override fun updateValues() = Unit
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("music.api.base_url", server.url)
        // As the app's startup provider does, in the process Android names after the package (Robolectric leaves the
        // name empty, and WorkManager runs work only in the app's own process).
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        WorkManager.initialize(app, Configuration.Builder().build())
        val strings = object : StringProvider {
            override fun getString(resId: Int): String = app.getString(resId)
            override fun getString(resId: Int, vararg formatArgs: Any?): String =
                app.getString(resId, *formatArgs)
        }
        startKoin {
            androidContext(app)
            modules(musicModule, module {
                single<ConfigParameterProvider> { ConfigParameterProviderImpl(noRemoteConfig, strings) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        MusicStandIn.unsubscribeAll()
        System.clearProperty("music.api.base_url")
    }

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
