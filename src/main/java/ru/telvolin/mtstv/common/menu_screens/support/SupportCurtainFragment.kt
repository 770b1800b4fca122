package ru.telvolin.mtstv.common.menu_screens.support

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import atv.version.mts.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentMoreCurtainBinding
import ru.telvolin.mtstv.common.menu_screens.launcher.LauncherScreenProvider
import ru.telvolin.mtstv.common.settings.SettingsAdapter
import ru.telvolin.mtstv.common.settings.SettingsViewModel
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.telvolin.mtstv.utils.nonNull

/**
 * Support menu curtain listing SettingsAdapter items under a support header.
 */
class SupportCurtainFragment : BaseFragment(R.layout.fragment_more_curtain) {

    companion object;

    /**
     * Row that focus returns to when moving right from the back button.
     */
    var lastSelectedPosition = 0
    val binding: FragmentMoreCurtainBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentMoreCurtainBinding::bind, null)
    )
    val launcherScreenProvider by inject<LauncherScreenProvider>()

    /**
     * Activity-scoped, so the device type comes from the ViewModel shared with other fragments.
     */
    private val vm: SettingsViewModel by sharedViewModel()

    val settingsAdapter: SettingsAdapter = SettingsAdapter {
        it.itemSelected(
            triggeredByUser = true,
            context = requireContext(),
            this,
            launcherScreenProvider.provideMainScreen()
        )
        // Falls back to 0 when the item action left the fragment detached from its activity.
        lastSelectedPosition = if (activity != null) it.position else 0
    }

    private val getDeviceType by inject<GetDeviceType>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        headerIcon.setImageResource(R.drawable.ic_support)
        headerText.text = getString(R.string.support)

        backBtn.setImageResource(R.drawable.ic_arrow_left_white)

        // menuRecycler is nullable, so these steps are skipped when the layout has no list.
        menuRecycler?.let {
            it.layoutManager = LinearLayoutManager(requireActivity())
            it.adapter = settingsAdapter
        }
        vm.liveDeviceType.nonNull().observe(viewLifecycleOwner) {
            adaptForDevice(deviceType = it)
        }

        menuRecycler?.scrollToPosition(0)
        menuRecycler?.requestFocus()

        backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Returning null keeps the default focus search. That also happens when the remembered row
        // is not laid out.
        browse.setOnFocusSearchListener { focused, direction ->
            if (focused == backBtn && direction == View.FOCUS_RIGHT) {
                menuRecycler?.layoutManager?.findViewByPosition(lastSelectedPosition)
            } else {
                null
            }
        }
    }
}
