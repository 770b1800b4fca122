/*
 * Builds a styled dialog whose arguments come from StyledDialogFragment's own builder plus one
 * keep-screen-on flag, then shows a view-binding layout that reads that flag. Builder.build is the
 * only place the flag is written, so a dialog made any other way never keeps the screen on.
 */
package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import atv.version.mts.R

import kotlin.LazyThreadSafetyMode

import ru.telvolin.mtstv.common.databinding.FragmentAutoplayDialogBinding
import ru.telvolin.mtstv.common.ui.StyledDialogFragment

class AutoplayDialogFragment : StyledDialogFragment() {

    companion object {
        /**
         * Argument key for the keep-screen-on flag, written in Builder.build and read in
         * onCreateView.
         */
        private const val EXTRA_KEEP_SCREEN_ON = "keep_screen_on"
    }

    /** The autoplay dialog's set-up; [build] gives the dialog with it in its arguments. */
    class Builder {
        var titleRes: Int? = null
        var positive: Int? = null
        var dismissOnPositive: Boolean = false
        var negative: Int? = null
        var dismissOnNegative: Boolean = false
        var isFullscreen: Boolean = false
        var focusedButton: StyledDialogFragment.Builder.ButtonType? = null
        var isNeedKeepScreenOn: Boolean = false

        fun build(): AutoplayDialogFragment = AutoplayDialogFragment().apply {
            // Takes the arguments Bundle from the fragment returned by
            // StyledDialogFragment.newInstance so the parent's keys are kept. If that Bundle is
            // null, the flag is skipped and arguments become null.
            arguments = StyledDialogFragment.newInstance(
                StyledDialogFragment.Builder(
                    titleRes = titleRes,
                    positive = positive,
                    negative = negative,
                    dismissOnPositive = dismissOnPositive,
                    dismissOnNegative = dismissOnNegative,
                    isFullscreen = isFullscreen,
                    focusedButton = focusedButton
                )
            ).arguments?.apply { putBoolean(EXTRA_KEEP_SCREEN_ON, isNeedKeepScreenOn) }
        }
    }

    /**
     * Inflated on first use with the fragment's layoutInflater rather than onCreateView's
     * inflater, then reused. NONE skips locking, so it must only be touched on the main thread.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentAutoplayDialogBinding.inflate(layoutInflater)
    }

    /**
     * Missing arguments and a missing flag both give false, so the screen stays on only when the
     * builder set isNeedKeepScreenOn.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = viewBinding.root.apply { keepScreenOn = arguments?.getBoolean(EXTRA_KEEP_SCREEN_ON) == true }

    /**
     * In fullscreen mode, the root container's background becomes the stars drawable.
     */
    override fun setFullscreen() {
        viewBinding.rootContainer.setBackgroundResource(R.drawable.autoplay_dialog_stars_background)
    }
}
