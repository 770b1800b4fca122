/*
 * Builds the music cache's own modules (storage helper, rescanner, cleaner, content fetchers,
 * downloader) around a local server and in-memory fakes, then takes one track through a failed
 * download, a successful one and its deletion. An OkHttp interceptor sends every request to the
 * local server, which answers by path, so the download-info request, the info address it lists and
 * the file request all land there. The cache info table is a map behind a proxy of the storage
 * interface; the downloader and the cleaner share it and the test reads it back. setUp builds the
 * sentinel before the rescanner, which is why the sentinel gets a lambda that reads the rescanner
 * later.
 */
package atv.version.mts

import android.app.Application
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.telvolin.music.ClientConfig
import ru.telvolin.music.CoreLib
import ru.telvolin.music.common.cache.CacheCleaner
import ru.telvolin.music.common.cache.CacheModule
import ru.telvolin.music.common.cache.CacheRescanner
import ru.telvolin.music.common.cache.StorageHelper
import ru.telvolin.music.common.cache.content.ContentModule
import ru.telvolin.music.common.cache.downloader.Downloader
import ru.telvolin.music.common.cache.downloader.DownloaderModule
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.data.user.UserDataStoreImpl
import ru.telvolin.music.data.user.UserRepositoryImpl
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoDataSourceRepository
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager
import ru.telvolin.music.network.BackendApiModule
import ru.telvolin.music.network.NetworkTransportModule
import ru.telvolin.music.network.providers.musicproxy.MusicProxyProvider
import ru.telvolin.music.network.providers.musicproxy.MusicProxyRepositoryImpl
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage
import ru.telvolin.music.users_content_storage_api.models.CacheInfo

/**
 * A track's file is fetched (download info, its signed address, the file) from the music service (a local
 * server here) into the cache folder, with its cache info, until the cleaner deletes it; a file the service
 * doesn't have fails as a track that doesn't exist (what the download control reads it by).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicCacheTest {
    /**
     * The file body the server sends. It is 20 ASCII characters, so its byte count, which the test
     * expects as the row's full size, is also 20.
     */
    private val audio = "ID3 test audio bytes"
    /**
     * Status for file requests only; the test flips it from 404 to 200 between its two downloads.
     */
    private var fileStatus = 200
    private val server = LocalServer { exchange ->
        val path = exchange.requestURI.path
        // Matched by path alone, since the interceptor has already replaced every host with the
        // local one; any other path gets 404 with an empty body.
        when {
            path.endsWith("/download-info") ->
                200 to """{"result":[{"codec":"mp3","bitrateInKbps":192,"gain":false,"downloadInfoUrl":"https://storage.test/info/t1"}]}"""
            path.startsWith("/info/") ->
                200 to "<download-info><host>storage.test</host><path>/a/t1.mp3</path><ts>1</ts><s>x</s></download-info>"
            // The file request has to come to a path starting with /get-mp3/ to get the audio; its
            // status follows fileStatus.
            path.startsWith("/get-mp3/") -> fileStatus to audio
            else -> 404 to ""
        }
    }

    /** The cache info table, as the users' content storage would keep it. */
    private val rows = LinkedHashMap<String, CacheInfo>()
    private val track = Track(id = "t1", title = "One")
    /**
     * The four lateinit fields are set in setUp; rescanner is also read through the sentinel's
     * lambda.
     */
    private lateinit var storageHelper: StorageHelper
    private lateinit var rescanner: CacheRescanner
    private lateinit var cleaner: CacheCleaner
    private lateinit var downloaders: Downloader.Factory

    @Before
    fun setUp() {
        server.start()
        val context = RuntimeEnvironment.getApplication()
        CoreLib.init(context, ClientConfig("", "", ""))
        // The test's network: every address leads to the local server.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        val appConfig = AppConfig("", "", 1, "", emptyList(), false, false, "", false, false, true)
        val api = BackendApiModule().downloadInfoApi(client, NetworkTransportModule().gsonConverterFactory())
        val proxyProvider = MusicProxyProvider(api, api, MusicProxyRepositoryImpl(context), appConfig)
        val userDataStore = UserDataStoreImpl(UserRepositoryImpl(context))
        // Answers only latestUser, from the same user data store the storage helper uses; every
        // other call gets null.
        val userCenter = fake<UserCenter> { name, _ -> if (name == "latestUser") userDataStore.latestUser() else null }
        // Insert keeps one row per track id, replacing any earlier one, and reports 1; a read
        // skips ids that have no row; a removal drops the listed ids. Every call takes the rows
        // lock, the same lock the test takes to read the map.
        val cacheInfoRepository = CacheInfoDataSourceRepository(fake<CacheInfoStorage> { name, args ->
            synchronized(rows) {
                when (name) {
                    "insertCacheInfo" -> (args!![0] as CacheInfo).let { rows[it.trackId] = it; Single.just(1L) }
                    "getCacheInfos" -> (args!![0] as Collection<*>).mapNotNull { rows[it] }
                    "removeCacheInfoByTrackIds" -> (args!![0] as Collection<*>).forEach { rows.remove(it) }
                    else -> null
                }
            }
        })
        // The cache playlist's clearing completes at once; any other playlist call gets null.
        val playlists = fake<PlaylistRepository> { name, _ ->
            if (name == "removeAllTracksFromCachePlaylist") Completable.complete() else null
        }
        val manager = fake<TracksAlbumsArtistsCommonManager>()

        val cacheModule = CacheModule()
        // The rescanner goes in as a lambda because it is built below and itself needs the
        // sentinel. The lambda reads the lateinit field only when it is called, so a call before
        // that assignment would throw UninitializedPropertyAccessException.
        val sentinel = cacheModule.provideCacheSentinel({ rescanner }, { fake() }, { fake() }, fake())
        storageHelper = cacheModule.provideStorageHelper(context, userDataStore, sentinel)
        rescanner = cacheModule.provideCacheRescanner(context, sentinel, storageHelper, cacheInfoRepository, playlists, manager)
        // The cleaner shares the repository, playlists and storage helper with the downloader's
        // side, so it deletes exactly the file and row the download wrote.
        cleaner = CacheCleaner(cacheInfoRepository, playlists, storageHelper, manager)
        val contentModule = ContentModule()
        val fetchers = contentModule.contentFetcherFactory(context, userCenter,
            contentModule.contentInfoFetcher(client, userDataStore), client, proxyProvider, fake())
        downloaders = DownloaderModule().downloaderFactory(storageHelper, fetchers, cacheInfoRepository)
    }

    /**
     * Stops the server with no delay after each test, so every test starts its own.
     */
    @After
    fun tearDown() = server.stop()

    @Test
    fun downloadedTrackLandsInTheCacheUntilDeleted() {
        fileStatus = 404
        // With the file at 404, the download must fail with an IOException whose message carries
        // the not-found marker.
        val missing = assertThrows(IOException::class.java) { downloaders.create(track.id).download() }
        assertTrue(missing.message!!.contains(Downloader.ERROR_FILE_NOT_FOUND))
        // A failed download must leave no cache info row.
        assertTrue(synchronized(rows) { rows.isEmpty() })

        fileStatus = 200
        downloaders.create(track.id).download()
        // getValue throws if the download stored no row for t1.
        val row = synchronized(rows) { rows.getValue(track.id) }
        // The file's path comes from the stored row, converted by toCacheInfo.
        val file = File(storageHelper.trackCachePath(toCacheInfo(row)))
        assertEquals(audio, file.readText())
        // The row's full size is the file's byte count: 20.
        assertEquals(audio.length.toLong(), row.fullSize)

        // Deleting the track must remove both the file and its row.
        cleaner.deleteTracks(listOf(track.id))
        assertFalse(file.exists())
        assertTrue(synchronized(rows) { rows.isEmpty() })
    }

    /**
     * Copies the storage's row into the audio CacheInfo that trackCachePath takes. The storage
     * root and codec are mapped by enum name, so valueOf throws IllegalArgumentException on a name
     * the other enum lacks.
     */
    private fun toCacheInfo(row: CacheInfo) = ru.telvolin.music.data.audio.CacheInfo(
        row.id, row.trackId, ru.telvolin.music.utils.storage.StorageRoot.valueOf(row.storage.name), row.downloadedSize,
        row.fullSize, row.isPermanent, ru.telvolin.music.data.audio.Codec.valueOf(row.codec.name), row.bitrate,
    )

    /**
     * A dynamic proxy of interface T. hashCode, equals and toString are answered from the proxy
     * itself, so it behaves as a map key and in messages. Every other call goes to answer with the
     * method's name and arguments (null when it takes none), and the default answer returns null.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, args)
            }
        } as T
}
