/*
 * Shows the support menu as SettingsItem rows in a RecyclerView and sends a chosen row to its
 * screen. onViewCreated sets up the header, back button and list. It then observes the device type
 * from the shared SettingsViewModel, and each value rebuilds the rows through adaptForDevice. A
 * click runs itemSelected, which navigates by the row's action code, and stores the row index in
 * lastSelectedPosition. The focus-search listener uses that index, so pressing right from the back
 * button returns focus to the last chosen row.
 */
package ru.telvolin.mtstv.common.menu_screens.support

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import atv.version.mts.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import okio.isDvbOrIptv
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.BoxAppealScreen
import ru.telvolin.mtstv.common.OttAppealScreen
import ru.telvolin.mtstv.common.SupportReferenceScreen
import ru.telvolin.mtstv.common.AboutMtsTvScreen
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.telvolin.mtstv.common.databinding.FragmentMoreCurtainBinding
import ru.telvolin.mtstv.common.menu_screens.launcher.LauncherScreenProvider
import ru.telvolin.mtstv.common.settings.SettingsAdapter
import ru.telvolin.mtstv.common.settings.SettingsItem
import ru.telvolin.mtstv.common.settings.SettingsViewModel
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.telvolin.mtstv.utils.nonNull
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SupportCurtainFragment : BaseFragment(R.layout.fragment_more_curtain) {

    /**
     * Action codes are stored in each SettingsItem and matched in itemSelected.
     */
    companion object {
        private const val ACTION_APPEAL = 0
        private const val ACTION_REFERENCE = 1
        private const val ACTION_LAUNCHER = 2
        private const val ACTION_ABOUT = 4
    }

    /**
     * Index of the last row the user picked. It starts at 0, so before any pick, focus from the
     * back button goes to the first row.
     */
    var lastSelectedPosition = 0
    val binding: FragmentMoreCurtainBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentMoreCurtainBinding::bind, null)
    )
    val launcherScreenProvider by inject<LauncherScreenProvider>()

    private val vm: SettingsViewModel by sharedViewModel()

    /**
     * The adapter callback passes the chosen item and ignores the second argument.
     */
    val settingsAdapter: SettingsAdapter = SettingsAdapter({ it, _ ->
        it.itemSelected(
            triggeredByUser = true,
            context = requireContext(),
            this,
            launcherScreenProvider.provideMainScreen()
        )
        // When the fragment has no activity, the stored index resets to 0 instead of the row
        // index.
        lastSelectedPosition = if (activity != null) it.position else 0
    })

    private val getDeviceType by inject<GetDeviceType>()

    /** The row's place in the menu. */
    private val SettingsItem.position: Int
        get() = settingsAdapter.currentList.indexOf(this)

    /**
     * The support menu for [deviceType]: the appeal (box devices reach support by phone, the rest
     * write to it), the support reference and the about screen.
     */
    private fun adaptForDevice(deviceType: BoxDeviceType) {
        // DVB or IPTV box types get the contact_support title, and all other types get
        // send_message. The same check in itemSelected picks BoxAppealScreen or OttAppealScreen.
        val appealTitle = if (deviceType.isDvbOrIptv()) R.string.contact_support else R.string.send_message
        // submitList replaces the whole list, so every new device type value rebuilds all three
        // rows.
        settingsAdapter.submitList(
            listOf(
                SettingsItem(-1, getString(appealTitle), ACTION_APPEAL, true),
                SettingsItem(-1, getString(R.string.tv_reference), ACTION_REFERENCE, true),
                SettingsItem(-1, getString(R.string.about_mts_tv), ACTION_ABOUT, true),
            )
        )
    }

    /** Opens what the row stands for (as the user chose it in [context]); a launcher row goes to [mainScreen] where the build has one. */
    private fun SettingsItem.itemSelected(triggeredByUser: Boolean, context: Context, fragment: BaseFragment, mainScreen: SupportAppScreen?) {
        when (action) {
            // The target reads getDeviceType.unsafeDeviceType, not the view model value used for
            // the title, so the title and the target come from two sources.
            ACTION_APPEAL -> fragment.router.navigateTo(
                if (getDeviceType.unsafeDeviceType.isDvbOrIptv()) BoxAppealScreen() else OttAppealScreen()
            )
            ACTION_REFERENCE -> fragment.router.navigateTo(SupportReferenceScreen())
            // With no main screen this row does nothing. An action code not listed here also
            // navigates nowhere.
            ACTION_LAUNCHER -> mainScreen?.let { fragment.router.navigateTo(it) }
            ACTION_ABOUT -> fragment.router.navigateTo(AboutMtsTvScreen())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        headerIcon.setImageResource(R.drawable.ic_support)
        headerText.text = getString(R.string.support)

        backBtn.setImageResource(R.drawable.ic_arrow_left_white)

        // menuRecycler is nullable. When it is null, adapter setup, scrolling and focus are all
        // skipped.
        menuRecycler?.let {
            it.layoutManager = LinearLayoutManager(requireActivity())
            it.adapter = settingsAdapter
        }
        // nonNull filters out null values, so adaptForDevice always gets a device type. The
        // observer is tied to the view lifecycle.
        vm.liveDeviceType.nonNull().observe(viewLifecycleOwner) {
            adaptForDevice(deviceType = it)
        }

        menuRecycler?.scrollToPosition(0)
        menuRecycler?.requestFocus()

        backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Only pressing right from the back button is redirected. Returning null, including when
        // the stored row is not laid out, leaves the choice to the default focus search.
        browse.setOnFocusSearchListener { focused, direction ->
            if (focused == backBtn && direction == View.FOCUS_RIGHT) {
                menuRecycler?.layoutManager?.findViewByPosition(lastSelectedPosition)
            } else {
                null
            }
        }
    }
}
