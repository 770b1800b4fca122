package ru.telvolin.mtstv.common.menu_screens.support

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentSupportBinding
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.common.utils.getCopyrightText

abstract class BaseAppealFragment : BaseFragment(R.layout.fragment_support) {

    val binding: FragmentSupportBinding by KionViewBindingWrapperProperty(viewBinding(FragmentSupportBinding::bind, null))

    internal val resourcesDelegate: ResourcesDelegate by inject()
    internal val guestViewModel: IsGuestViewModel by viewModel()
    /**
     * Being a sharedViewModel, it is scoped to the hosting activity and shared with other
     * fragments, unlike guestViewModel.
     */
    val vm: SupportViewModel by sharedViewModel()

    abstract fun bindViews()
    abstract fun showQrCode()

    override fun onViewCreated(view: View, savedState: Bundle?) {
        binding.settings.setOnClickListener { vm.settingsClicked() }
        binding.settings.requestFocus()
        // Subclass hooks run before the description blocks are shown, so hiding them here would be
        // undone.
        bindViews()
        showQrCode()
        binding.brandText.text = getCopyrightText()
        binding.descriptionLayout.isVisible = true
        binding.descriptionLayout1.isVisible = true
    }

}
