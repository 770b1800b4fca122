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

    companion object;

    /**
     * Inflated once on first access and shared by onCreateView and setFullscreen; NONE skips
     * locking, so access must stay on one thread.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentAutoplayDialogBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = viewBinding.root

    override fun setFullscreen() {
        viewBinding.rootContainer.setBackgroundResource(R.drawable.autoplay_dialog_stars_background)
    }
}
