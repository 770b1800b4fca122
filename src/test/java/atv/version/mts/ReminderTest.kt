/*
 * Drives ReminderProgramViewModelImpl under Robolectric against two local HTTP servers. eds
 * answers every request with an OK envelope whose vspHttpsURL is vsp's address. vsp answers
 * Authenticate with session, token and subscriber fields, and any other path with a bare OK. setUp
 * starts both servers, stores eds's URL in the default preferences, starts Koin, logs in and
 * blocks until that finishes, and only then builds the view model. The tests then compare vsp's
 * request log with the order of reminder calls they expect.
 */
package atv.version.mts

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import androidx.work.Configuration
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import ru.telvolin.mtstv.common.reminder.ReminderProgramViewModelImpl
import ru.telvolin.mtstv.data.headers.headersModule
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.reminder.api.Reminder

/**
 * Reminders: a programme's reminder is set on the platform and kept on the box; once its time has passed it fires
 * once and is forgotten. Setting it again for the same programme replaces the platform's one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderTest {
    /**
     * Result fragment spliced into every reply; the raw string keeps the JSON quotes literal.
     */
    private val ok = """"result":{"retCode":"000000000","retMsg":"OK"}"""
    /**
     * The first lambda records each request as "path body", so a log entry can be checked for both
     * the endpoint and the fields sent. The second lambda picks the reply by the path's suffix.
     */
    private val vsp = LocalServer({ "${it.requestURI.path} ${it.requestBody.bufferedReader().readText()}" }) {
        if (it.requestURI.path.endsWith("Authenticate")) 200 to """{$ok,"jSessionID":"js-1","userToken":"tok-1","subscriberID":"guest-7"}"""
        else 200 to "{$ok}"
    }
    private val eds = LocalServer { 200 to """{$ok,"vspHttpsURL":"${vsp.url}"}""" }
    private lateinit var viewModel: ReminderProgramViewModelImpl


    @Before
    fun setUp() {
        eds.start()
        vsp.start()
        val context = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws if WorkManager is already initialised, and tests can share
        // one process, so it is only called the first time.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit() writes synchronously, so the URL is stored before startKoin builds anything
        // that reads these preferences.
        prefs.edit().putString("CORE_TEST_MOCK_EDS_URL", eds.url).commit()
        startKoin {
            androidContext(context)
            modules(huaweiApiModule, headersModule, abTestModule, appBindings(context, prefs), quietAnalytics)
        }
        // The login's requests reach vsp before any test call, and calls() skips them.
        getKoin().get<HuaweiAuthUseCase>().login().blockingGet()
        // as appModule builds it
        viewModel = ReminderProgramViewModelImpl(reminderUseCase = getKoin().get(), dispatcherIo = getKoin().get())
    }

    @After
    fun tearDown() {
        // Koin's global context can be started only once at a time, so it must be stopped before
        // the next test's startKoin.
        stopKoin()
        eds.stop()
        vsp.stop()
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so that values posted from the IO
     * dispatcher get delivered. If the deadline passes with no value, the !! throws instead of
     * returning null.
     */
    private fun <T> LiveData<T>.await(): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return value!!
    }

    /**
     * Drops the two requests that precede the test's own calls, then keeps only each request's
     * path.
     */
    private fun calls() = vsp.requests.drop(2).map { it.substringBefore(' ') }

    @Test
    fun aReminderIsSetOnThePlatformAndFiresOnceItsTimeHasPassed() = runBlocking {
        val fired = mutableListOf<Reminder>()
        // observeForever keeps every emission, so a reminder that fired twice would appear twice
        // in fired.
        viewModel.getReminderLiveData().observeForever { fired += it }

        // The start time is one minute in the past, so the reminder is already due when
        // pushPassedReminders runs.
        viewModel.createProgramReminder(System.currentTimeMillis() - 60_000, "prog-1", "ch-1")
        assertEquals("prog-1", viewModel.getCreateReminderLiveData().await().contentID)
        assertEquals(listOf("/VSP/V3/CreateReminder"), calls())
        // Index 2 is the first request after the dropped ones, here the CreateReminder body.
        assertTrue(vsp.requests[2], vsp.requests[2].contains(""""contentID":"prog-1""""))
        assertTrue(vsp.requests[2], vsp.requests[2].contains(""""channelID":"ch-1""""))

        viewModel.pushPassedReminders()
        viewModel.getReminderLiveData().await()
        assertEquals(listOf("prog-1"), fired.map { it.contentID })
        // After firing, the local copy is gone.
        assertNull(viewModel.getLocalReminder("prog-1"))
    }

    @Test
    fun settingItAgainReplacesThePlatformsReminder() {
        // Ten minutes ahead, so this reminder is not yet due.
        viewModel.createProgramReminder(System.currentTimeMillis() + 600_000, "prog-2", "ch-1")
        viewModel.getCreateReminderLiveData().await()
        viewModel.getCreateReminderLiveData().value = null

        viewModel.createProgramReminder(System.currentTimeMillis() + 900_000, "prog-2", "ch-1")
        val deadline = System.currentTimeMillis() + 10_000
        // Waits until three calls are recorded (create, delete, create), idling the looper so the
        // view model's work can progress.
        while (calls().size < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(listOf("/VSP/V3/CreateReminder", "/VSP/V3/DeleteReminder", "/VSP/V3/CreateReminder"), calls())
        // Index 3 is the DeleteReminder request, and it must name the same programme.
        assertTrue(vsp.requests[3], vsp.requests[3].contains("prog-2"))
    }
}
