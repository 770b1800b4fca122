package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.telvolin.feature_mts_music_impl.databinding.MusicNotAvailableViewBinding

/**
 * View to show warning that music is not available
 */
internal class MusicNotAvailableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is a merge: inflating attaches its views to this view when it is constructed.
     */
    val binding = MusicNotAvailableViewBinding.inflate(LayoutInflater.from(context), this)
}
