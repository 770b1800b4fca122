package atv.version.mts

import android.app.Application
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.valvonex.player.cache.VideoCacheProviderImpl

/** The players' video caches: the downloads' LRU cache and the regular one are held at once (two players). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCacheTest {
    @Test
    fun theDownloadsLruCacheIsTakenWhileTheRegularOneIsHeld() {
        val provider = VideoCacheProviderImpl.getInstance()
        provider.initialize(RuntimeEnvironment.getApplication())
        assertNotNull(provider.getLRUCache("player-1", false))
        assertNotNull(provider.getLRUCache("player-2", true))
        provider.releaseLRUCache("player-2", true)
        provider.releaseLRUCache("player-1", false)
    }
}
