/*
 * Shows an end ellipsis and switches to a marquee only after the view stays selected for a delay
 * read in seconds from an integer resource.
 */
package ru.telvolin.mtstv.core.view_utils.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import atv.version.mts.R
import java.util.concurrent.TimeUnit

class ScrollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val setSelectedRunnable = Runnable { ellipsize = TextUtils.TruncateAt.MARQUEE }
    private val delayInSeconds = resources.getInteger(R.integer.delay_before_autoscroll_in_seconds).toLong()

    // The marquee starts only after the view has stayed selected for the configured delay
    override fun setSelected(selected: Boolean) {
        // Cancelling first stops a marquee queued by an earlier selection from firing after the
        // view is deselected.
        handler?.removeCallbacks(setSelectedRunnable)
        ellipsize = TextUtils.TruncateAt.END
        super.setSelected(selected)

        if (selected) {
            handler?.postDelayed(setSelectedRunnable, TimeUnit.SECONDS.toMillis(delayInSeconds))
        }
    }
}
