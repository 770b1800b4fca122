package ru.telvolin.mtstv.common.purchase.channel.packages

import android.os.Bundle
import android.os.Handler
import android.view.View
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.retrofit_utils.Utils
import ru.telvolin.mtstv.common.fragment.ProgressFragment
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseViewModel
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.Router

class ProgressChannelPackagePurchaseFragment : ProgressFragment() {
    private val vm by sharedViewModel<ChannelPurchaseViewModel>()
    private val router: Router by inject()
    private val handler = Handler()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Launch data from the activity intent takes precedence over fragment arguments
        val channelExtra = activity?.intent?.getParcelableExtra<ChannelForPlaying>("channelForPlaying")
        val programIdExtra = activity?.intent?.getStringExtra("programIdForPlaying")
        val needBackExtra = activity?.intent?.getBooleanExtra("needBackToTvPlayer", false)
        val isTvGuideExtra = activity?.intent?.getBooleanExtra("isTvGuide", false)
        // Intent extras are used only when the intent carries a channel; otherwise all four values
        // come from the fragment arguments.
        val channelId = channelExtra?.let { channel ->
            ChannelPackageData(channel, programIdExtra, needBackExtra, isTvGuideExtra)
        }
        val channelForPlaying = channelId?.channel ?: arguments?.getParcelable<ChannelForPlaying?>("channelForPlaying")
        val programIdForPlaying = channelId?.programId ?: arguments?.getString("programIdForPlaying")
        // Without a channel nothing is observed, so the progress screen stays up.
        channelForPlaying ?: return
        vm.channel = channelForPlaying
        vm.programId = programIdForPlaying
        // When the intent carries a channel, its flags win (missing extras read as false) and the
        // argument flags are ignored.
        val needBackToPlayer = channelId?.needBackToTvPlayer
            ?: arguments?.getBoolean("needBackToTvPlayer")
            ?: false
        val isTvGuide = channelId?.isTvGuide
            ?: arguments?.getBoolean("isTvGuide")
            ?: false

        if (needBackToPlayer) vm.checkSubscriptions()
        vm.livePurchaseState.observe(viewLifecycleOwner) {
            // Any emitted purchase state closes this screen, whatever its value.
            router.exit()
        }
        Utils.nonNull(vm.livePackages).observe(viewLifecycleOwner) { packages ->
            handler.post {
                router.replaceScreen(ChannelPackagesScreen(packages, needBackToPlayer, isTvGuide))
            }
        }
        vm.errors.observe(viewLifecycleOwner) {
            // Any error swaps the progress screen for the error screen of the same channel.
            router.replaceScreen(ChannelPurchaseErrorScreen(channelForPlaying))
        }
    }

}
