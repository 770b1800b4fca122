/*
 * Shows a maintenance message passed in through the fragment arguments and lets the user leave by
 * closing the whole hosting activity. newInstance stores the message in the arguments bundle under
 * a private key, and onViewCreated reads it back with the same key, so the fragment should be
 * created through newInstance.
 */
package ru.telvolin.mtstv.common.maintenance

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentMaintenanceBinding
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

internal class MaintenanceFragment : BaseFragment(R.layout.fragment_maintenance) {

    private val binding: FragmentMaintenanceBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentMaintenanceBinding::bind)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.textMaintenance.text = arguments?.getString(MAINTENANCE_MESSAGE)
        // Focus is placed on the close button so that remote key presses reach the key listener
        // set below.
        binding.closeButton.requestFocus()
        // Closes the screen on back or center press
        binding.closeButton.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP &&
                (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
            ) {
                // This finishes the host activity, not only this fragment. Returning true consumes
                // the key, while false leaves other keys and key-down events to normal handling.
                requireActivity().finish()
                true
            } else {
                false
            }
        }
    }

    companion object {
        private const val MAINTENANCE_MESSAGE = "maintenance_message"

        /**
         * A null message is stored as it is and leaves the text view empty.
         */
        fun newInstance(message: String?): MaintenanceFragment {
            return MaintenanceFragment().apply {
                arguments = bundleOf(
                    MAINTENANCE_MESSAGE to message,
                )
            }
        }
    }
}
