package atv.version.mts

import android.app.Application
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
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
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elsavo.huawei_api.di.huaweiApiModule
import ru.telvolin.feature.music.domain.MtsMusicClientIdentity
import ru.telvolin.feature_mts_music_impl.di.mtsMusicModule
import ru.telvolin.feature_mts_music_impl.domain.KionClientIdentity
import ru.telvolin.music.sdk.MtsMusicSdkApi
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.data.headers.headersModule
import standin.MusicStandIn
import standin.StandInServer

/**
 * The music SDK as the music tab's Koin module builds it (MtsMusicSdk.init over the player component): signing in
 * reads the account from the music service (the stand-in here), subscribed only once the service says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicSdkTest {
    private val server = StandInServer(emptyMap())

    @Before
    fun setUp() {
        server.start()
        System.setProperty("music.api.base_url", server.url)
        val context = RuntimeEnvironment.getApplication()
        WorkManager.initialize(context, Configuration.Builder().build())
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        startKoin {
            androidContext(context)
            modules(
                huaweiApiModule, headersModule, abTestModule, appBindings(context, prefs),
                module { factory<MtsMusicClientIdentity> { KionClientIdentity("1.0") } },
                mtsMusicModule,
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("music.api.base_url")
    }

    @Test
    fun signingInReadsTheAccountsSubscriptionFromTheService() = runBlocking {
        val userCenter = getKoin().get<MtsMusicSdkApi>().userCenter()

        userCenter.auth("music-token-1")
        assertFalse(userCenter.latestUser().isSubscribed)

        MusicStandIn.subscribe("music-token-2")
        userCenter.auth("music-token-2")
        assertTrue(userCenter.latestUser().isSubscribed)
    }
}
