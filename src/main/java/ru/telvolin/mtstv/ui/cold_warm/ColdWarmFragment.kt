/*
 * Runs the start-up splash. It waits up to MAX_DATA_WAIT_MS for the cached branding and draws it
 * if it arrives. It then holds for the branding's duration, or DEFAULT_DURATION_MS when there is
 * none. Next it waits until profiles are fetched and asks the hosting launcher activity for the
 * next screen. Drawing can start a muted background video through ColdWarmPlayerService, and that
 * player is released together with the view.
 */
package ru.telvolin.mtstv.ui.cold_warm

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import atv.version.mts.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmCacheData
import ru.telvolin.mtstv.databinding.FragmentColdWarmBinding
import ru.telvolin.mtstv.ui.RouterLauncherActivity
import ru.telvolin.mtstv.viewBinding
import timber.log.Timber

/**
 * Start-up splash: shows the cached branding (background, logo animation or image, greeting,
 * optional video) while the session starts, then hands over to [RouterLauncherActivity.launchNext]
 * once the splash time is over and the profiles are loaded.
 */
class ColdWarmFragment : Fragment(R.layout.fragment_cold_warm) {

    private val viewModel: ColdWarmViewModel by viewModel()
    private val playerService: ColdWarmPlayerService by inject()
    private val binding: FragmentColdWarmBinding by viewBinding(FragmentColdWarmBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sequence runs in the view's lifecycle scope. If the view is destroyed first, the
        // sequence is cancelled and launchNext is never called.
        viewLifecycleOwner.lifecycleScope.launch {
            // The cache publishes nothing when it fails to load, so the splash waits a bounded time.
            val data = withTimeoutOrNull(MAX_DATA_WAIT_MS) { viewModel.coldWarmLiveData.first() }
            data?.let(::show)
            // The hold counts from when the data arrives. Example: data with a 4000 ms duration
            // holds 4 s. With no data within 3 s, the wait is 3 s plus 1500 ms, 4.5 s in all,
            // before the profile check.
            delay(data?.duration ?: DEFAULT_DURATION_MS)
            // Suspends until fetchProfiles emits true and skips any false values. If the host is
            // not a RouterLauncherActivity, the splash just stays.
            viewModel.fetchProfiles.first { it }
            (activity as? RouterLauncherActivity)?.launchNext()
        }
    }

    override fun onDestroyView() {
        // The player is freed before the view goes, so the video does not keep decoding without a
        // surface.
        playerService.release()
        super.onDestroyView()
    }

    private fun show(data: ColdWarmCacheData) = with(binding) {
        root.setBackgroundColor(data.backgroundColor)
        // decodeFile gives null for a missing or unreadable file, and then only the background
        // colour shows.
        data.backgroundImagePath?.let(BitmapFactory::decodeFile)?.let(routerStartColdWarmBackground::setImageBitmap)
        val animation = data.animationJson
        // The animation takes precedence over the logo image; with neither, the logo view keeps
        // what the layout gives it.
        when {
            animation != null -> {
                routerStartColdWarmLogo.setAnimationFromJson(animation, data.id)
                routerStartColdWarmLogo.playAnimation()
            }
            data.logoImagePath != null ->
                BitmapFactory.decodeFile(data.logoImagePath)?.let(routerStartColdWarmLogo::setImageBitmap)
        }
        // The personal greeting wins over the anonymous one; with neither, the text is empty.
        routerStartColdWarmLogoText.text = data.personalText ?: data.anonymousText.orEmpty()
        data.backgroundVideoLocalPath?.let { path ->
            runCatching {
                backgroundVideoContainerStub.layoutResource = R.layout.view_cold_warm_video
                val playerView = backgroundVideoContainerStub.inflate() as PlayerView
                // When the video ends, its view is hidden so the background behind it shows again.
                playerService.play(requireContext(), playerView, path) { playerView.visibility = View.GONE }
            }.onFailure(Timber::e)
        }
    }

    private companion object {
        const val MAX_DATA_WAIT_MS = 3_000L
        const val DEFAULT_DURATION_MS = 1_500L
    }
}
