/*
 * Hosts a Compose-rendered toast inside a classic FrameLayout. The init block inflates a binding
 * whose compose view renders SmokingViewContent from composeState, and the public setters replace
 * that state so Compose redraws with new text or visibility. The margin fields are resolved from
 * dimension resources at construction.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.smoke

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.compose.runtime.mutableStateOf
import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.databinding.SmokingViewComposeBinding

internal class SmokingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val noControlsMargin: Int = getMarginDp(R.dimen.margin_32dp)
    private val hasControlsMargin: Int = getMarginDp(R.dimen.smoking_view_margin_top_controls)
    private val hasControlsAndTooltipMargin: Int =
        getMarginDp(R.dimen.smoking_view_margin_top_tooltip)
    private val idleMarginStart: Int = getMarginDp(R.dimen.smoking_view_margin_start)
    private val tooltipMarginStart: Int = getMarginDp(R.dimen.smoking_view_margin_start_tooltip)

    private var currentMarginTop: Int = noControlsMargin
    private var currentMarginStart: Int = idleMarginStart

    /**
     * Starts with empty text and hidden. Because the content lambda reads composeState.value,
     * Compose recomposes whenever this state is replaced.
     */
    internal val composeState = mutableStateOf(SmokingViewState("", false))

    /**
     * getDimension already returns pixels for the current density; toInt truncates, so 32.75
     * becomes 32.
     */
    private fun getMarginDp(@DimenRes dimenRes: Int) = context.resources.getDimension(dimenRes).toInt()

    init {
        SmokingViewComposeBinding.inflate(LayoutInflater.from(context), this, true).run {
            composeToast.setContent { SmokingViewContent(composeState.value) }
        }
    }

    fun setMessageText(text: String) {
        // Only the text changes; visibility is carried over from the current state by copy.
        composeState.update { copy(text = text) }
    }

    fun showWithAnimation() {
        composeState.update { copy(isVisible = true) }
    }

    fun hideWithAnimation() {
        composeState.update { copy(isVisible = false) }
    }
}
