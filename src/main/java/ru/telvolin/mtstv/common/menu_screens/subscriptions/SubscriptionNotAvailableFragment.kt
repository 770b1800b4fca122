/*
 * Shows a fixed "subscription not available" layout whose single back button pops this fragment
 * off the parent fragment manager's back stack.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.os.Bundle
import android.view.View
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.common.databinding.FragmentSubcriptionNotAvailableBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

class SubscriptionNotAvailableFragment : BaseFragment(R.layout.fragment_subcription_not_available) {

    private val binding by KionViewBindingWrapperProperty(
            viewBinding(this, FragmentSubcriptionNotAvailableBinding::bind, null))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // The back button takes focus as soon as the view exists, so it can be pressed without
        // first moving focus to it.
        binding.btnBack.requestFocus()
    }
}
