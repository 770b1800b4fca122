/*
 * Measures and lays out a 100×1000 view over 3000 px of content, scrolls it to 100 and flings
 * upward. It then reads NestedScrollView's private mScroller by reflection to check that the
 * fling's final y is 0, the top.
 */
package atv.version.mts

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.OverScroller
import androidx.core.widget.NestedScrollView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.valvonex.tools.view.FixedNestedScrollView

/** The scroll view whose fling runs on its parent's scroller with its own bounds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FixedNestedScrollViewTest {
    @Test
    fun aFlingUpStopsItsScrollerAtTheTop() {
        val view = FixedNestedScrollView(RuntimeEnvironment.getApplication())
        view.addView(View(view.context), FrameLayout.LayoutParams(100, 3000))
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 1000)
        // An upward fling of 8000 px/s from y 100 has far more than 100 px of travel, so a final y
        // of exactly 0 shows the top bound was applied.
        view.scrollTo(0, 100)
        view.fling(-8000)
        val scroller = NestedScrollView::class.java.getDeclaredField("mScroller").apply { isAccessible = true }.get(view) as OverScroller
        assertEquals(0, scroller.finalY)
    }
}
