/*
 * Shows the relogin menu and forwards its two buttons to a view model shared with the host
 * activity: one starts a guest login, the other posts an app-exit event and calls router.exit().
 * Focus is locked while the fragment is started and freed when it stops.
 */
package ru.telvolin.mtstv.common.relogin

import android.os.Bundle
import android.view.View

import atv.version.mts.R

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentReloginBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.viewBinding

class ReloginFragment : BaseFragment(R.layout.fragment_relogin) {

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentReloginBinding::bind))

    private val viewModel: ReloginViewModel by sharedViewModel()

    override fun onStart() {
        super.onStart()
        lockFocus()
    }

    override fun onStop() {
        super.onStop()
        freeFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Despite its name, this button switches the session to a guest login; the view model
        // leaves the screen once a guest status arrives.
        binding.reloginMenu.buttonReloginMenuExit.setOnClickListener {
            viewModel.loginByGuest()
        }
        binding.reloginMenu.buttonReloginMenuClose.setOnClickListener {
            viewModel.exitApp()
            router.exit()
        }
    }
}
