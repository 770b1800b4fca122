/*
 * Draws an InclineDrawable into a 10×10 bitmap without ever calling setBounds, then checks that
 * pixel (5, 5) is still transparent.
 */
package atv.version.mts

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.valvonex.tools.drawable.InclineDrawable

/** The slanted plate drawable: one whose bounds were never set (a view of no size) draws nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InclineDrawableTest {
    @Test
    fun aDrawableWithItsBoundsNeverSetDrawsNothing() {
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        // A fresh ARGB_8888 bitmap starts fully transparent, so any paint at (5, 5) from the
        // drawable's default empty bounds would change that pixel.
        InclineDrawable(Color.RED, 2, InclineDrawable.INCLINE_LEFT).draw(Canvas(bitmap))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5))
    }
}
