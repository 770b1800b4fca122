/*
 * Fragment that shows the progress layout, with its background chosen by the
 * "is_drawable_background" argument. onCreateView is final, so subclasses cannot replace this
 * layout.
 */
package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import atv.version.mts.R

open class ProgressFragment : Fragment() {

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_progress, container, false)
        // Missing arguments or a missing key both give true and the drawable; only an explicit
        // false selects the colour background.
        val usesDrawableBackground =
            arguments?.getBoolean("is_drawable_background", true) ?: true
        if (usesDrawableBackground) {
            root.setBackgroundResource(R.drawable.main_background_minimal)
        } else {
            root.setBackgroundResource(R.color.detail_view_background)
        }
        return root
    }
}
