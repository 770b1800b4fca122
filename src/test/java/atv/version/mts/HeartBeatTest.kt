/*
 * Signs in against two local servers, where eds points the app at vsp as VSP, then subscribes to
 * the heartbeat and follows HeartBeatWork in WorkManager. vsp records each request's path with its
 * Cookie header and answers the heartbeat with nextCallInterval 120. The test checks the first
 * HeartbeatData, the cookies the heartbeat carried and the 120 s delay of the next scheduled work.
 * It then stops vsp, restarts heartbeating and checks for a 30 s retry delay. setUp must
 * initialize WorkManager and store eds's URL before Koin starts.
 */
package atv.version.mts

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import ru.telvolin.mtstv.huawei.api.domain.usecase.HeartbeatData
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.workers.HeartBeatWorker

/**
 * The heartbeat: once signed in, the launcher's subscription starts HeartBeatWorker, which sends the VSP heartbeat with
 * the session, hands the answer on as the first heartbeat and schedules the next one after the interval the server
 * names; a heartbeat that can't reach the server is tried again after 30 s.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeartBeatTest {
    private val ok = """"result":{"retCode":"000000000","retMsg":"OK"}"""
    /**
     * Each request is recorded as its path, a space, then its first Cookie header, which is the
     * text null when none was sent.
     */
    private val vsp = LocalServer({ "${it.requestURI.path} ${it.requestHeaders.getFirst("Cookie")}" }) {
        when {
            it.requestURI.path.endsWith("Authenticate") -> 200 to """{$ok,"jSessionID":"js-1","userToken":"tok-1","subscriberID":"guest-7"}"""
            // With nextCallInterval 120, the next heartbeat work is expected with a 120000 ms
            // initial delay, so the value is taken as seconds.
            it.requestURI.path.endsWith("OnLineHeartbeat") -> 200 to """{$ok,"userValid":"true","nextCallInterval":120}"""
            else -> 200 to "{$ok}"
        }
    }
    private val eds = LocalServer { 200 to """{$ok,"vspHttpsURL":"${vsp.url}"}""" }
    /**
     * This is assigned in setUp only after WorkManager.initialize, since getInstance needs an
     * initialized WorkManager.
     */
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        eds.start()
        vsp.start()
        val context = RuntimeEnvironment.getApplication()
        // Robolectric's application info names no process: WorkManager runs work only in the one it is told is the app's.
        WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
        workManager = WorkManager.getInstance(context)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit() writes synchronously, so the EDS URL is stored before Koin starts.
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

    /**
     * Returns all work tagged HeartBeatWork in any state; get() blocks on the returned future.
     */
    private fun heartbeats(): List<WorkInfo> = workManager.getWorkInfosByTag("HeartBeatWork").get()

    /**
     * Polls up to 250 rounds 20 ms apart, idling the main looper each time, until it finds
     * enqueued heartbeat work with a positive initial delay. That work is the scheduled next beat,
     * not one due now. If none appears in about 5 s, it throws and lists every heartbeat work.
     */
    private fun waitForNextHeartbeat(): WorkInfo {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            heartbeats().firstOrNull { it.state == WorkInfo.State.ENQUEUED && it.initialDelayMillis > 0 }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no next heartbeat was scheduled: ${heartbeats()}")
    }

    @Test
    fun theHeartbeatGoesWithTheSessionAndSchedulesTheNextAtTheServersInterval() {
        val auth = getKoin().get<HuaweiAuthUseCase>()
        auth.login().blockingGet()
        // The TestObserver records every HeartbeatData the subscription emits.
        val received = auth.subscribeForHeartBeat().test()

        // The expected delay is the server's 120 s expressed in milliseconds.
        assertEquals(120_000L, waitForNextHeartbeat().initialDelayMillis)
        received.awaitCount(1)
        // So far exactly one heartbeat has been handed on, and it is flagged as the first.
        assertEquals(listOf(true), received.values().map(HeartbeatData::isFirstHeartbeat))
        assertEquals(listOf("true"), received.values().map { it.heartbeatResponse.userValid })
        // single() also asserts that exactly one heartbeat request has reached vsp so far.
        val beat = vsp.requests.single { it.startsWith("/VSP/V3/OnLineHeartbeat") }
        // The session from Authenticate travels as cookies, with userToken as CSRFSESSION and
        // jSessionID as JSESSIONID.
        assertTrue(beat, beat.contains("CSRFSESSION=tok-1; JSESSIONID=js-1"))

        // With vsp stopped, the restarted heartbeat cannot connect, and the next work must then
        // carry 30000 ms rather than the server's 120000.
        vsp.stop()
        HeartBeatWorker.restartHeartbeating(workManager)
        assertEquals("an unreachable server is tried again soon", 30_000L, waitForNextHeartbeat().initialDelayMillis)
    }
}
