/*
 * Shows the settings curtain: a header, a back button and a vertical list of setting rows built in
 * onViewCreated from the device type and the current profile. Row clicks go through the adapter
 * callback, which records the row's position and acts on its action number to open my devices,
 * start a PIN reset, or log a demo-screensaver analytics event. The view model comes from the
 * activity's store, and a device-type update scrolls the list back to the last clicked row.
 * Leaving the browse frame by focus search opens channel search.
 */
package ru.telvolin.mtstv.common.settings

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import atv.version.mts.R

import kotlin.LazyThreadSafetyMode

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.databinding.FragmentMoreCurtainBinding
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.telvolin.mtstv.utils.nonNull
import org.koin.android.ext.android.inject
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.builders.appmetrica.TvDemoModeChangeEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.ResetProfilePinScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.compose.pincode.BasePinCodeDialog
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.device_limit.MyDevicesActivity

class SettingsCurtainFragment : BaseFragment(R.layout.fragment_more_curtain) {

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentMoreCurtainBinding::bind, null))

    // Shared with the hosting activity
    private val vm: SettingsViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SettingsViewModelFactory(this, null, { requireActivity() }, null, null)
    )

    /**
     * The callback gets the clicked item and a nullable checked state, and a null state counts as
     * unchecked. indexOf yields the first equal item in menuList, or -1 if none matches.
     */
    private val settingsAdapter = SettingsAdapter(
        { item, checked ->
            lastSelectedPosition = menuList.indexOf(item)
            onItemClicked(item, checked ?: false)
        }
    )

    private val analyticService: AnalyticService by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()

    /** The row's action: 1 my devices, 5 PIN reset, 6 the demo screensaver switch. */
    private fun onItemClicked(item: SettingsItem, checked: Boolean) {
        // Any action number other than 1, 5 or 6 does nothing.
        when (item.action) {
            1 -> startActivity(Intent(requireContext(), MyDevicesActivity::class.java))
            // With the PIN redesign the PIN dialog opens over the curtain, otherwise the reset screen.
            5 -> if ((configParameterProvider as ConfigParameterProviderImpl).isAuthPinRedesignEnabled()) {
                BasePinCodeDialog.showPinDialog(parentFragmentManager, PinFlowType.RESET_PIN)
            } else {
                router.navigateTo(ResetProfilePinScreen())
            }
            // The checked value the adapter passed for the switch row goes into the event builder,
            // and the built event is handed to maybeSendEvent.
            6 -> analyticService.maybeSendEvent(
                analyticService.getEventBuilder("tv_demo_mode_change", TvDemoModeChangeEventBuilder(checked))
            )
        }
    }

    /**
     * Resolved on the first focus search out of the browse frame, and SYNCHRONIZED keeps that to
     * one resolution even if threads race.
     */
    private val channelSearchActivityProvider: ChannelSearchActivityProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ChannelSearchActivityProviderFactory(this, null, null)
    )

    /**
     * Backs both the adapter's list and the position lookup in the click callback; onViewCreated
     * refills it rather than replacing it.
     */
    private val menuList = ArrayList<SettingsItem>()

    /**
     * Index of the last clicked row, reused as the scroll target on device-type updates; before
     * any click it is 0, the top row.
     */
    var lastSelectedPosition = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.headerIcon.setImageResource(R.drawable.ic_settings_unselected)
        binding.headerText.text = getString(R.string.settings)
        binding.backBtn.setImageResource(R.drawable.ic_arrow_left_white)

        // with makes the adapter reachable as this@with inside the inner apply, whose receiver is
        // the RecyclerView.
        with(settingsAdapter) {
            binding.menuRecycler?.apply {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = this@with
            }
        }
        val recycler = binding.menuRecycler
        // The adapter is a fragment field and outlives the view, so it is detached from the
        // captured recycler when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                recycler?.adapter = null
            }
        })
        val tappable = mutableListOf<SettingsItem>()

        // Item types: 1 - my devices, 5 - reset pin, 6 - demo screensaver
        tappable.add(SettingsItem(-1, getString(R.string.my_devices), 1, true))

        // The PIN-reset row needs a non-DVB device and a current User state whose profile is
        // admin. The state is read once here and not observed, so a profile that is not yet loaded
        // gives no row.
        if (!App.instance.isDvb(vm.getDeviceType.getUnsafeDeviceType())) {
            val profile = (vm.liveCurrentProfile.value as? SettingsViewModel.ProfileState.User)?.profile
            if (profile?.isAdmin == true) {
                tappable.add(
                    SettingsItem(-1, getString(R.string.reset_pin), 5, true)
                )
            }
        }
        // Only TV sets get the demo screensaver row.
        if (vm.getDeviceType.getUnsafeDeviceType() == BoxDeviceType.TVSET) {
            tappable.add(
                SettingsItem(
                    -3,
                    getString(R.string.enable_demo_screensaver_title),
                    6,
                    false,
                    getString(R.string.enable_demo_screensaver_info),
                    false
                )
            )
        }

        menuList.apply {
            clear()
            addAll(tappable)
        }
        settingsAdapter.submitList(menuList)
        binding.menuRecycler?.scrollToPosition(0)
        // Focus goes to the list so the remote starts on the first row.
        binding.menuRecycler?.requestFocus()

        // Each emission that passes nonNull, including the value already held when observing
        // starts, scrolls back to the last clicked row.
        vm.liveDeviceType.nonNull().observe(viewLifecycleOwner) {
            binding.menuRecycler?.scrollToPosition(lastSelectedPosition)
        }

        binding.backBtn.setOnClickListener {
            activity?.onBackPressed()
        }

        // Both listener arguments are ignored, so a focus search out of the frame in any direction
        // opens channel search.
        binding.browse.setOnFocusSearchListener { _, _ ->
            channelSearchActivityProvider.showChannelSearchScreen()
            // No view of its own: the frame goes on with its usual focus search.
            null
        }
    }
}
