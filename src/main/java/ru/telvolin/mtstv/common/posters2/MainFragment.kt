/*
 * Main-page banner screen built on BaseBannersFragment, which supplies the main banners view
 * model, the MAIN page type and the /main screen name. Its two load trackers are created once, at
 * construction, and handed to the base class through the getter overrides. Both trackers are null
 * when no PerformancePointVisor can be resolved. On first resume it closes the activity if the
 * device reports a mobile form factor.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.banners.BannersViewModel
import ru.telvolin.mtstv.common.banners.MainBannersViewModel
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.getOrNull
import ru.elsavo.common_api.dom.getting_device_type.DeviceFormFactor
import ru.elsavo.common_api.entity.MainPageType

class MainFragment : BaseBannersFragment() {

    /**
     * Resolved through Koin as MainBannersViewModel but exposed as the base BannersViewModel type.
     */
    override val bannersViewModel: BannersViewModel by viewModel<MainBannersViewModel>()

    private val bannerImageLoadTrackerProvider: LoadTrackerProvider?

    private val drawBannerTrackerProvider: LoadTrackerProvider?

    init {
        // Trackers exist only when a PerformancePointVisor is registered
        val performancePointVisor: Lazy<PerformancePointVisor?> =
            lazy { getOrNull(PerformancePointVisor::class.java, null, null) }
        // The lazy wrapper resolves the visor on the first value read, and the second tracker
        // reuses that result.
        bannerImageLoadTrackerProvider = performancePointVisor.value?.let { visor ->
            LoadTrackerProvider(lifecycleScope, 1) {
                visor.onBannerImageLoaded()
            }
        }
        drawBannerTrackerProvider = performancePointVisor.value?.let { visor ->
            LoadTrackerProvider(lifecycleScope, 3) {
                visor.onBannerDrawn()
            }
        }
    }

    override val pageType: MainPageType
        get() = MainPageType.MAIN

    override val screenName: String
        get() = SCREEN_NAME

    override fun onFirstResume() {
        super.onFirstResume()
        disposables.add(
            getDeviceType.invoke().subscribe({ type ->
                if (type.formFactor == DeviceFormFactor.MOBILE) {
                    // Errors from the device-type lookup are ignored, which leaves the screen
                    // open.
                    activity?.finish()
                }
            }, {})
        )
    }

    override fun getBannerImageLoadTrackerProvider(): LoadTrackerProvider? = bannerImageLoadTrackerProvider
    override fun getDrawBannerTrackerProvider(): LoadTrackerProvider? = drawBannerTrackerProvider

    companion object {
        const val SCREEN_NAME = "/main"
    }
}
