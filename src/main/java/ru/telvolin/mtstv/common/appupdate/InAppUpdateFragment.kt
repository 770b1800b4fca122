/*
 * Shows the app update popup and reports it to analytics. When the view is created, the popup
 * hides the skip button if the "force" argument is true, focuses the update button, sends a show
 * event and saves a version code read from the brand config session values. Pressing update sets
 * isUpdateClicked, opens the store page for the app's package and sends a close event. Skip hands
 * control to the hosting RouterLauncherActivity. onStop sends a refusal close event unless update
 * was pressed since the last onStart.
 */
package ru.telvolin.mtstv.common.appupdate

import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valvonex.utils.BuildConfigUtils
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentInAppUpdateBinding
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.ui.RouterLauncherActivity
import ru.telvolin.mtstv.ui.appupdate.InAppUpdateViewModel
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import timber.log.Timber
import ru.telvolin.mtstv.core.view_utils.hide

/**
 * Update popup. With the "force" argument set, the skip button is hidden and the only way on is
 * the store.
 */
class InAppUpdateFragment : BaseFragment(R.layout.fragment_in_app_update) {

    private val binding: FragmentInAppUpdateBinding by KionViewBindingWrapperProperty(viewBinding(FragmentInAppUpdateBinding::bind))

    /**
     * Reset in onStart and read in onStop, so returning from the store starts a new session that
     * counts as refused unless update is pressed again.
     */
    private var isUpdateClicked = false
    private val vm: InAppUpdateViewModel by viewModel()
    /**
     * A missing "force" key reads as false, and requireArguments throws if the fragment has no
     * arguments bundle.
     */
    private val isForce: Boolean by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getBoolean("force", false) }

    companion object;

    override fun onStart() {
        lockFocus()
        isUpdateClicked = false
        super.onStart()
    }

    override fun onStop() {
        // Leaving the popup without pressing "update" counts as a refusal
        if (!isUpdateClicked) {
            vm.analyticService.sendPopupClose(
                mode = "update_app_time",
                closeReason = "Отказ",
                action = "refuse",
                buttonName = "Отказ"
            )
        }
        freeFocus()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isForce) binding.inAppUpdateSkip.hide(true)
        binding.inAppUpdateUpdateNow.requestFocus()
        binding.inAppUpdateUpdateNow.setOnClickListener {
            isUpdateClicked = true
            val packageName: String = BuildConfigUtils.getPackageName(requireContext())
            runCatching {
                // Only ActivityNotFoundException triggers the web fallback below, and any other
                // failure is just logged.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            }.onFailure { ex ->
                Timber.e(ex)
                // No store app to handle the market link: fall back to the web page
                if (ex is ActivityNotFoundException) {
                    // This launch is outside runCatching, so if it also finds no handler the
                    // exception escapes the click listener.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
            // Sent after the launch attempt whether or not any page actually opened.
            vm.analyticService.sendPopupClose(
                mode = "update_app_time",
                closeReason = "Обновить",
                action = "update",
                buttonName = "Обновить"
            )
        }
        binding.inAppUpdateSkip.setOnClickListener {
            (activity as? RouterLauncherActivity)?.launchNext()
        }
        vm.analyticService.sendPopupShow(mode = "update_app_time")
        // A value of "1234" saves 1234, while a missing key or a non-numeric value such as "abc"
        // saves 0. The cast throws if resourcesDelegate is not a ResourcesDelegateImpl.
        val versionCode = ((vm.resourcesDelegate as ResourcesDelegateImpl).appBrandConfig.sessionValuesMap["Auth_app_update_version_code"] as? String)
            ?.toIntOrNull() ?: 0
        vm.local.saveAppVersion(versionCode)
    }
}
