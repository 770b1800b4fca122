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
     * Passing true attaches the inflated layout as this view's children when it is constructed.
     */
    private val binding = MusicNotAvailableViewBinding.inflate(LayoutInflater.from(context), this, true)
}
