package ru.telvolin.feature_smart_player_impl.feature.timeline.view.timebar

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar

/**
 * The player's seek bar: media3's time bar with played, buffered and ad-marker parts, set by
 * ProgressBarRenderer from the timeline store.
 */
@OptIn(UnstableApi::class)
class RoundedTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : DefaultTimeBar(context, attrs, defStyleAttr)
