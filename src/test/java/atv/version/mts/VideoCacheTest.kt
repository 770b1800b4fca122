/*
 * Runs three separate Robolectric checks on a plain Application: the cache provider singleton
 * hands out two caches to two holder ids at the same time, a subtitle load that fails leaves its
 * SimpleCache unlocked, and an empty localization lists no files.
 */
package atv.version.mts

import android.app.Application
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.Subtitle
import ru.valvonex.player.cache.VideoCacheProviderImpl
import ru.valvonex.player.timedtext.SrtParser
import ru.valvonex.player.timedtext.TimedTextLoader
import java.io.File

/** The players' video caches: the downloads' LRU cache and the regular one are held at once (two players). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCacheTest {
    @Test
    fun theDownloadsLruCacheIsTakenWhileTheRegularOneIsHeld() {
        // The provider is a process-wide singleton and must be initialized with a context before
        // any cache is asked for.
        val provider = VideoCacheProviderImpl.getInstance()
        provider.initialize(RuntimeEnvironment.getApplication())
        assertNotNull(provider.getLRUCache("player-1", false))
        assertNotNull(provider.getLRUCache("player-2", true))
        // Each holder id releases with the same flag it took its cache with, in the reverse order
        // of taking.
        provider.releaseLRUCache("player-2", true)
        provider.releaseLRUCache("player-1", false)
    }

    /** Subtitles missing from a download's cache fail to load and leave the cache free for the next read. */
    @Test
    fun subtitlesMissingFromTheDownloadsCacheLeaveItUnlocked() {
        val app = RuntimeEnvironment.getApplication()
        // A cache of its own in its own directory, with no eviction, so nothing else holds a lock
        // on the subtitle's key.
        val cache = SimpleCache(File(app.cacheDir, "subs"), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
        val subtitle = Subtitle().apply { url = "http://host/s.srt"; localPath = "/absent.srt" }
        // The local path does not exist, so the load fails; runCatching swallows that failure
        // because only the cache's state afterwards is checked.
        runCatching { TimedTextLoader.loadFromFile(app, subtitle, SrtParser(), cache) }
        // This call returns null while another reader or writer holds the key's span, so a
        // non-null span shows the failed load released its hold.
        assertNotNull(cache.startReadWriteNonBlocking(subtitle.url, 0, C.LENGTH_UNSET.toLong()))
    }

    @Test
    fun aLocalizationWithNoQualitiesHasNoFiles() {
        assertEquals(0, DescriptorLocalization().allFiles.size)
    }
}
