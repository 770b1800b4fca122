/*
 * Shows an authentication error message taken from the fragment arguments, with one focused button
 * that finishes the host activity. Focus is locked while the fragment is started and freed when it
 * stops.
 */
package ru.telvolin.mtstv.common.login

import android.os.Bundle
import android.view.View
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentAuthErrorBinding
import ru.telvolin.mtstv.viewBinding

class AuthErrorFragment : BaseFragment(R.layout.fragment_auth_error) {

    private val binding by viewBinding(FragmentAuthErrorBinding::bind)

    companion object;

    override fun onStart() {
        super.onStart()
        lockFocus()
    }

    override fun onStop() {
        super.onStop()
        freeFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments bundle or the key is missing, the message is null and the text view
        // shows nothing.
        binding.popupDialogMessage.text = arguments?.getString("auth_error_message")

        binding.popupDialogButton.apply {
            requestFocus()
            setOnClickListener {
                requireActivity().finishAfterTransition()
            }
        }
    }
}
