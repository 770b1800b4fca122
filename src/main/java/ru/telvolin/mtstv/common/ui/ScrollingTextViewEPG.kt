/*
 * A text view that starts marquee scrolling only after it has stayed selected for a delay read
 * from resources. Every selection change cancels the pending start and turns the marquee off.
 */
package ru.telvolin.mtstv.common.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import atv.version.mts.R
import java.util.concurrent.TimeUnit

class ScrollingTextViewEPG @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    val delayInSeconds: Long = resources.getInteger(R.integer.delay_before_autoscroll_in_seconds).toLong()
    val setSelectedRunnable = Runnable { ellipsize = TextUtils.TruncateAt.MARQUEE }

    override fun setSelected(selected: Boolean) {
        // The handler is null while the view is detached, so no marquee is scheduled then.
        handler?.removeCallbacks(setSelectedRunnable)
        ellipsize = null

        // ellipsize is reset before super, so selection does not start the marquee at once.
        super.setSelected(selected)

        // Start the marquee only after the element stays selected for a while
        if (selected) {
            handler?.postDelayed(setSelectedRunnable, TimeUnit.SECONDS.toMillis(delayInSeconds))
        }
    }
}
