/*
 * Builds the autoplay card on its own, sets a short switch delay, starts its countdown and waits
 * for the next-film callback with no key pressed.
 */
package atv.version.mts

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodAutoplayMotionLayout
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause

/** The player's autoplay card at a film's end (its countdown runs on Rx's clock, the main looper run alongside). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VodAutoplayTest {
    @Test
    fun theNextFilmsCountdownRunOutWithNoKeyPressedStartsTheNextFilm() {
        val card = VodAutoplayMotionLayout(RuntimeEnvironment.getApplication())
        val starts = mutableListOf<PlaybackStartCause>()
        card.onNextVodButtonClick = { starts.add(it) }
        card.setSwitchDelay(100)
        card.startNextVodButtonTimer()
        val end = System.currentTimeMillis() + 3_000
        // Real sleeps let Rx's clock pass the delay, and each idle runs the main-looper work it
        // posts; the 3 s cap fails the test instead of hanging it.
        while (starts.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Comparing whole lists also checks that the callback fired exactly once.
        assertEquals(listOf(PlaybackStartCause.AUTO), starts)
    }
}
