/*
 * Runs the channel use cases under Robolectric against a LocalServer. setUp starts the server,
 * writes its address to the preferences and starts Koin with the feature modules plus one module
 * of app-level bindings. tearDown stops Koin and then the server. The test queues one reply per
 * expected request in answers, then checks the use cases' results, the stored list and what the
 * server recorded.
 */
package atv.version.mts

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import com.facebook.stetho.okhttp3.StethoInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.mapper.DeviceTypeMapper
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.data.repo.RealTvHouseTokenRepo
import ru.elsavo.huawei_api.data.storage.tvhouse.RealTvHouseAuthLocalStorage
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiTempDb
import ru.telvolin.epg_data.api.MgwRetrofitBuilderImpl
import ru.telvolin.epg_data.di.mgwFavoritesChannelsModule
import ru.telvolin.epg_data.di.mgwMainChannelModule
import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.epg_domain.usecase.AddChannelFavoriteUseCase
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromNetworkUseCase
import ru.telvolin.epg_domain.usecase.GetChannelListObservableUseCase
import ru.telvolin.epg_domain.usecase.SaveIptvChannelsToTifUseCase
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.data.TvSaveIptvChannelsToTifUseCase
import ru.telvolin.mtstv.data.headers.headersModule
import ru.telvolin.mtstv.dom.GetTvDeviceType
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.common.utils.resources.StringProviderImpl
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.resources.StringProvider

/**
 * The channel list: MGW (a local server, set by the test-server preference UrlProvider reads) gives the channels,
 * mgwMainChannelModule stores them in the channels database in place of the old ones, and a favourite goes to MGW
 * before the stored channel is marked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelsTest {
    /**
     * Each request is recorded as method, path and body in one string, and each reply is taken
     * from the front of answers. answers is declared after server, but it is read only once a
     * request arrives. A request with nothing queued makes removeFirst throw.
     */
    private val server = LocalServer({ "${it.requestMethod} ${it.requestURI.path} ${it.requestBody.reader().readText()}" }) { answers.removeFirst() }
    /**
     * Pairs of HTTP status and body, in the order the requests must come.
     */
    private val answers = ArrayDeque<Pair<Int, String>>()

    @Before
    fun setUp() {
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Written before Koin starts, so the first read of the test-server preference finds the
        // local server.
        prefs.edit().putString("CORE_TEST_MOCK_MGW_URL", server.url).commit()
        startKoin {
            androidContext(context)
            // Koin builds singles on first request, so the order of these modules does not matter;
            // each dependency is resolved when a use case is first asked for.
            modules(mgwMainChannelModule, mgwFavoritesChannelsModule, headersModule, abTestModule, module {
                // As huaweiApiModuleRepos, tvAppModule and appModule bind them.
                single { prefs }
                single(org.koin.core.qualifier.named("remote_resources_pref")) { context.getSharedPreferences("remote_resources_test", Context.MODE_PRIVATE) }
                single<AppVersionProvider> { AppVersionProvider { "9.1" } }
                single { UserAgentProvider(get()) }
                single<GetDeviceType> { GetTvDeviceType(get()) }
                single { StethoInterceptor() }
                single<DeviceTypeMapper> {
                    object : DeviceTypeMapper {
                        /**
                         * Every device type gets the same analytics name, so nothing depends on
                         * the device Robolectric reports.
                         */
                        override fun getAnalyticsDeviceTypeName(deviceType: ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType) = "ott"
                    }
                }
                single { HuaweiTempDb() }
                // bind lets the same instance answer lookups by the interface as well as by the
                // class; the token repo below asks for the interface.
                single { RealTvHouseAuthLocalStorage(get()) } bind TvHouseAuthLocalStorage::class
                // Both are singles, so the token the test saves through TvHouseTokenRepo is the
                // one that reaches the server, as the Bearer check shows.
                single { RealTvHouseTokenRepo(get<TvHouseAuthLocalStorage>()) } bind TvHouseTokenRepo::class
                single { UrlProvider(get()) }
                single { MgwRetrofitBuilderImpl(get()) }
                single<SaveIptvChannelsToTifUseCase> { TvSaveIptvChannelsToTifUseCase() }
                single { DispatcherIo(Dispatchers.IO) }
                single<StringProvider> { StringProviderImpl(context) }
                single<DeviceIdProvider> {
                    object : DeviceIdProvider {
                        override fun getDeviceId() = "device-1"
                        override fun getContext() = context
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        // Koin goes first because startKoin in the next setUp fails while an earlier Koin context
        // is still running.
        stopKoin()
        server.stop()
    }

    /**
     * One channel in MGW's JSON form. The id also seeds gid, slug and media id, so channels differ
     * in these by id alone; number and title come straight from the arguments.
     */
    private fun channel(id: String, number: Int, title: String) = """{"id":"$id","gid":"g$id","slug":"s$id","title":"$title",
        "channelNumber":$number,"segment":"OTT","displayAgeRestriction":"16+","ageRestriction":"16","isBlocked":false,
        "isFavorite":false,"isPurchased":true,"isRadio":false,"timeZones":[],"genres":[{"id":1,"title":"News"}],
        "subscriptions":[],"isEncrypted":false,"live":{"mediaId":"m$id","isEnabled":true}}"""

    @Test
    fun channelsFromMgwReplaceTheStoredOnesAndAFavouriteGoesToMgwFirst() = runBlocking {
        val koin = getKoin()
        // Saved before any request, so every request the use cases make carries it.
        koin.get<TvHouseTokenRepo>().saveToken("tvh-1")
        // First load: one channel, which the second load must take out of storage.
        answers += 200 to """{"channels":[${channel("1", 1, "Old")}]}"""
        koin.get<GetAllChannelInfoFromNetworkUseCase>().run()
        answers += 200 to """{"channels":[${channel("2", 2, "First")},${channel("3", 3, "Second")}]}"""
        // The second load answers with two other channels; both result and storage must then hold
        // just these two, in the server's order.
        val result = koin.get<GetAllChannelInfoFromNetworkUseCase>().run()

        assertTrue(result is ChannelFilterResult.Success)
        assertEquals(listOf("First", "Second"), result.filteredChannels.map { it.name })
        // blockingFirst waits for the first emission of the stored list, so this checks what was
        // written, not what the network returned.
        assertEquals(listOf("First", "Second"), koin.get<GetChannelListObservableUseCase>()().blockingFirst().map { it.title })
        // authorizations keeps the Authorization header of each request; the last is the second
        // load's.
        assertEquals("Bearer tvh-1", server.authorizations.last())

        // MGW refuses: the stored channel stays unmarked.
        answers += 500 to "{}"
        // Channel 3 is second in the stored list, so its flag is the second element checked below.
        assertTrue(koin.get<AddChannelFavoriteUseCase>()(ChannelForPlaying(id = 3)).isFailure)
        assertEquals(listOf(false, false), koin.get<GetChannelListObservableUseCase>()().blockingFirst().map { it.isFavorite })

        answers += 200 to "{}"
        // On 200 the call succeeds, and the request must be a POST to the favourites path with the
        // id as a quoted string in its body; after that only channel 3 is marked.
        assertTrue(koin.get<AddChannelFavoriteUseCase>()(ChannelForPlaying(id = 3)).isSuccess)
        assertTrue(server.requests.last().startsWith("POST /api/channels/favorites") && "\"3\"" in server.requests.last())
        assertEquals(listOf(false, true), koin.get<GetChannelListObservableUseCase>()().blockingFirst().map { it.isFavorite })
    }
}
