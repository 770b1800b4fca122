/*
 * Opens the badges list store from gamificationModule in a Koin scope. GamificationApi and
 * BadgesRepositoryImpl are bound to a local server, with dispatchers on Main.immediate and IO. The
 * server answers from the answers queue in order, so each test queues its responses before opening
 * the store. openStore collects every label the store emits, and waitFor pumps the Robolectric
 * main looper until a condition holds. Tests cover the load on open, the cache holder, which
 * clicks emit OpenBadge, and the error label.
 */
package atv.version.mts

import android.app.Application
import android.os.Looper
import com.arkivanov.mvikotlin.core.rx.observer
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import ru.elsavo.huawei_api.mgw.api.GamificationApi
import ru.elsavo.huawei_api.mgw.data.gamification.BadgesRepositoryImpl
import ru.telvolin.feature_gamification.di.GAMIFICATION_BADGES_LIST_SCOPE_QUALIFIER
import ru.telvolin.feature_gamification.di.gamificationCommonModule
import ru.telvolin.feature_gamification.di.gamificationModule
import ru.telvolin.feature_gamification.domain.BadgesCacheHolder
import ru.telvolin.feature_gamification.domain.BadgesRepository
import ru.telvolin.feature_gamification.features.badges_list.BadgesListStore

/** The badges screen: its scoped store loads the user's badges from MGW (a local server here); only earned ones open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamificationTest {
    /**
     * Holds one status and body pair per expected request, consumed in order; removeFirst throws
     * on a request no test queued.
     */
    private val answers = ArrayDeque<Pair<Int, String>>()
    /**
     * Each request is recorded by its path only.
     */
    private val server = LocalServer({ it.requestURI.path }) { answers.removeFirst() }
    /**
     * Collects every label emitted by stores opened through openStore, in emission order.
     */
    private val labels = mutableListOf<BadgesListStore.Label>()

    @Before
    fun setUp() {
        server.start()
        startKoin {
            modules(gamificationModule, gamificationCommonModule, module {
                // Bound as HuaweiApiModuleRepos binds them.
                single {
                    Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create()).build()
                        .create(GamificationApi::class.java)
                }
                single { BadgesRepositoryImpl(get()) } bind BadgesRepository::class
                // Main.immediate runs work at once when already on the main thread; anything
                // posted to the looper waits for waitFor to idle it.
                single { DispatcherMain(Dispatchers.Main.immediate) }
                single { DispatcherIo(Dispatchers.IO) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Creates the scope with id badges under the list qualifier, gets its store and attaches an
     * observer that appends each label to labels.
     */
    private fun openStore(): BadgesListStore =
        getKoin().createScope("badges", GAMIFICATION_BADGES_LIST_SCOPE_QUALIFIER).get<BadgesListStore>().also {
            it.labels(observer(onNext = { label -> labels += label }))
        }

    /**
     * Polls up to 250 times, 20 ms apart, which is about 5 s. Each round runs the main looper's
     * pending tasks first. On timeout it returns without failing and leaves the assertions to
     * report it.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun badgesLoadOnOpenAndOnlyEarnedOnesOpen() {
        // b1 has progress 100 and b2 has 50; the clicks below expect only b1 to open.
        answers += 200 to """{"achievements":[{"gid":"b1","title":"First","progress":100},{"gid":"b2","title":"Half","progress":50}]}"""
        val store = openStore()
        waitFor { store.state.badges.isNotEmpty() }
        assertEquals(listOf("/api/gamification/achievements"), server.requests)
        assertEquals(listOf("b1", "b2"), store.state.badges.map { it.gid })
        // The loaded list is also put into the shared BadgesCacheHolder.
        assertEquals(store.state.badges, getKoin().get<BadgesCacheHolder>().badgesCache)

        // The half-done b2 is clicked before the earned b1, so a label from either click would
        // show in the order recorded.
        store.accept(BadgesListStore.Intent.BadgeClicked(store.state.badges[1]))
        store.accept(BadgesListStore.Intent.BadgeClicked(store.state.badges[0]))
        waitFor { labels.isNotEmpty() }
        // After the first label arrives, this waits a little longer and idles the looper again, so
        // a late label from the b2 click would still be caught.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(BadgesListStore.Label.OpenBadge("b1")), labels)
    }

    @Test
    fun aServerErrorIsShown() {
        // The only queued answer is a 500, so the load on open fails.
        answers += 500 to "{}"
        val store = openStore()
        waitFor { labels.isNotEmpty() }
        // Expects exactly one label, a ShowError, and no badges in the state.
        assertTrue(labels.single() is BadgesListStore.Label.ShowError)
        assertTrue(store.state.badges.isEmpty())
    }
}
