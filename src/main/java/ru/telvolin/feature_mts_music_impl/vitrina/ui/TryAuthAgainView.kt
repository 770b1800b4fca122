/*
 * Builds a vertical view from view_try_auth_again with a top padding, gives its enter_text child
 * focus on creation, and sends click listeners to that child instead of the container.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import atv.version.mts.R

class TryAuthAgainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Lazy without locking; the first read happens in init after inflation, so the child already
     * exists.
     */
    private val enterText: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.enter_text)
    }

    init {
        inflate(context, R.layout.view_try_auth_again, this)
        orientation = VERTICAL
        setPadding(
            0,
            context.resources.getDimensionPixelOffset(R.dimen.music_try_again_top_padding),
            0,
            0
        )
        enterText.requestFocus()
    }

    /**
     * The container itself gets no listener; only enter_text reacts to clicks.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        enterText.setOnClickListener(l)
    }
}
