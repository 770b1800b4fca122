/*
 * Starts filtersModule in Koin with two test bindings: a proxy ConfigParameterProvider that
 * answers only the vitrina_mgw_filters_v2 flag, and the mgw_retrofit Retrofit aimed at a local
 * server. The server records each path and answers with the current status and a body chosen by
 * path. Tests set status and filtersV2 before calling filters(). They then check which API version
 * was asked, how groups and selections parse, and when the filter cache skips the server. One
 * test, run outside Koin, checks that filtered content retries a 521 once.
 */
package atv.version.mts

import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClientImpl
import ru.elsavo.huawei_api.mgw.data.FilterContentRepositoryImpl
import ru.elsavo.huawei_api.mgw.usecase.GetFilteredContentUseCaseImpl
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.feature.filters.api.FilterGroupValueType
import ru.telvolin.mtstv.feature.filters.api.FilterInfo
import ru.telvolin.mtstv.feature.filters.api.SelectFilter
import ru.telvolin.mtstv.feature.filters.api.SubviewGroup
import ru.telvolin.mtstv.feature.filters.api.usecase.CacheFiltersUseCase
import ru.telvolin.mtstv.feature.filters.api.usecase.ClearFiltersCacheUseCase
import ru.telvolin.mtstv.feature.filters.api.usecase.GetAvailableFiltersUseCase
import ru.telvolin.mtstv.feature.filters.impl.di.filtersModule
import ru.telvolin.mtstv.huawei.api.domain.model.FilterContentData
import sun.misc.Unsafe

/** The VOD filters come from MGW (a local server here) through filtersModule; a config flag picks the v1 or v2 API. */
class FiltersTest {
    /**
     * The handler reads status at each request, so assigning status changes the next answer. The
     * body depends only on the path, so v2 and v1 answers differ by URL alone.
     */
    private val server = LocalServer({ it.requestURI.path }) { exchange ->
        status to if (exchange.requestURI.path == "/v2/filters") V2_BODY else V1_BODY
    }
    /**
     * Every answer uses this status; 500 and 521 drive the failure tests.
     */
    private var status = 200
    /**
     * The config proxy reads this on each call, so a test sets it before calling filters().
     */
    private var filtersV2: String? = null

    @Before
    fun setUp() {
        server.start()
        // The proxy implements only one question. Any call other than getConfigParameter for the
        // v2 flag throws, so reading another parameter makes the test fail.
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigParameterProvider::class.java)) { _, method, args ->
            if (method.name == "getConfigParameter" && args[0] == "vitrina_mgw_filters_v2") filtersV2 ?: "" else throw UnsupportedOperationException(method.name)
        } as ConfigParameterProvider
        startKoin {
            modules(filtersModule, module {
                single<ConfigParameterProvider> { config }
                // The MGW Retrofit under the mgw_retrofit qualifier, with its base URL at the
                // local server and only a Gson converter.
                single(named("mgw_retrofit")) {
                    Retrofit.Builder().baseUrl(server.url)
                        .addConverterFactory(GsonConverterFactory.create()).build()
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Looks the use case up in Koin by class on each call, runs it with Unit and blocks until its
     * Result is ready.
     */
    private fun filters() = runBlocking { get<GetAvailableFiltersUseCase>(GetAvailableFiltersUseCase::class.java)(Unit) }

    @Test
    fun v2FlagLoadsDropdownGroupsWithTheirSelection() {
        filtersV2 = "true"
        val info = filters().getOrThrow()
        assertEquals(listOf("/v2/filters"), server.requests)
        // V2_BODY holds a genre group and a DIVIDER group without an id, so single() passes only
        // if the divider is left out.
        val genre = info.filterEntities.single() as SubviewGroup
        assertEquals(FilterGroupValueType.SELECT, genre.valueType)
        // The genre group lists three values, but the one without an id is dropped, leaving drama
        // and comedy in their order.
        assertEquals(listOf("drama", "comedy"), genre.filters.map { it.id })
        // The group's selectedIds in V2_BODY mark comedy as the active filter.
        assertEquals(listOf("comedy"), FilterInfo.getActiveSelectableFilters(info).map { it.id })
        // Each select filter carries the id of the group it came from.
        assertEquals("genre", (genre.filters[0] as SelectFilter).groupId)
    }

    @Test
    fun withoutTheFlagTheV1ApiIsAsked() {
        filtersV2 = "TRUE" // only the exact "true" turns v2 on
        val info = filters().getOrThrow()
        assertEquals(listOf("/filters"), server.requests)
        // V1_BODY's SUBVIEW group of CHECKBOX values maps to the MULTI value type.
        assertEquals(FilterGroupValueType.MULTI, (info.filterEntities.single() as SubviewGroup).valueType)
    }

    @Test
    fun serverErrorIsAFailedResultAndCachedFiltersSkipTheServer() {
        status = 500
        // A 500 answer comes back as a failed Result rather than a thrown exception.
        assertTrue(filters().isFailure)
        status = 200
        // This is the second request, now answered with 200.
        val loaded = filters().getOrThrow()
        get<CacheFiltersUseCase>(CacheFiltersUseCase::class.java)(loaded)
        // With the filters cached, this call never reaches the server, so the count stays at 2:
        // the 500 and the 200.
        assertEquals(loaded, filters().getOrThrow())
        assertEquals(2, server.requests.size)
        // Clearing the cache sends the next call back to the server, which makes the third
        // request.
        get<ClearFiltersCacheUseCase>(ClearFiltersCacheUseCase::class.java)(Unit)
        filters()
        assertEquals(3, server.requests.size)
    }

    @Test
    fun filteredContentStillAnswered521FailsAfterOneRetry() {
        // Every answer is now 521, so the retry fails as well.
        status = 521
        // This Retrofit is built outside Koin with the RxJava2 call adapter, because this path is
        // consumed as an Rx observable.
        val retrofit = Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        val repository = FilterContentRepositoryImpl(MgwNetworkClientImpl(bare(), retrofit), bare())
        // awaitDone waits up to 5 s for the observable to terminate, and errors() then holds its
        // terminal error.
        val errors = GetFilteredContentUseCaseImpl(repository)
            .buildUseCaseObservable(FilterContentData(emptyList(), 20, 0, null, emptyList()))
            .test().awaitDone(5, TimeUnit.SECONDS).errors()
        // There is exactly one error: the HttpException carrying the last 521.
        assertEquals(521, (errors.single() as HttpException).code())
        // Two identical requests mean the first attempt plus one retry, and no further retries.
        assertEquals(listOf("/api/content/filter", "/api/content/filter"), server.requests)
    }

    /** An instance made without its constructor: the filter request reads none of its fields. */
    private inline fun <reified T> bare(): T = Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    private companion object {
        /**
         * The v2 shape: groups sit under data[], and a DROPDOWN group carries selectedIds, a value
         * without an id and a DIVIDER group without an id.
         */
        const val V2_BODY = """{"data":[{"title":"All","groups":[{"id":"genre","name":"Genre","groupType":"DROPDOWN",
            "selectedIds":["comedy"],"values":[{"id":"drama","name":"Drama","type":"SELECT"},
            {"id":"comedy","name":"Comedy","type":"SELECT"},{"name":"no id","type":"SELECT"}]},{"name":"no id","groupType":"DIVIDER"}]}]}"""
        /**
         * The v1 shape: a bare object whose SUBVIEW group holds one CHECKBOX value.
         */
        const val V1_BODY = """{"title":"All","groups":[{"id":"genre","name":"Genre","groupType":"SUBVIEW",
            "values":[{"id":"drama","name":"Drama","type":"CHECKBOX"}]}]}"""
    }
}
