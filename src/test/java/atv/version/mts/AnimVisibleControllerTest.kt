/*
 * Runs one Robolectric test on AnimVisibleController: the show animator is taken from the view
 * before hide() begins, then ended by hand, and the controller must then report no show in
 * progress.
 */
package atv.version.mts

import android.animation.Animator
import android.app.Application
import android.os.Looper
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.valvonex.tools.R
import ru.valvonex.tools.view.AnimVisibleController

/** The fading show and hide of a group of views (frames held, so each fade runs until it is ended). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnimVisibleControllerTest {
    @Test
    fun aShowEndingAfterAHideBegunDuringItLeavesNoShowRunning() {
        // With the choreographer paused, no frame moves an animator on, so it finishes only
        // through end().
        ShadowChoreographer.setPaused(true)
        val view = View(RuntimeEnvironment.getApplication())
        val controller = AnimVisibleController.Builder().addView(view).setHiddenByDefault(true).build()
        controller.show(false)
        // Runs the pending main-looper work before the view's tag is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The tag under R.integer.animation holds an animator; it is read before hide() so that
        // end() below finishes the show and not the hide.
        val show = view.getTag(R.integer.animation) as Animator
        controller.hide()
        shadowOf(Looper.getMainLooper()).idle()
        show.end()
        assertFalse(controller.isInShowAnimation)
    }
}
