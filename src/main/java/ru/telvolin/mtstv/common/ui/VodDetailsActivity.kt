/*
 * Opens the details screen for one VOD title, given either a ContentId or a VodItem in the
 * launching intent. onCreate copies the intent extras into fields and shows a progress view. A
 * coroutine then turns the id into a Huawei id, loads VodDetails and calls startDetailsFragment.
 * That method chooses a series or movie screen and shows it through the router, first putting up
 * an age-restriction dialog for guests when the rules call for it. onActivityResult and
 * onNewIntent reuse the stored details to show the screen again. The companion's intent-extra
 * properties are written by getStartIntentForContentId and read back in onCreate.
 */
package ru.telvolin.mtstv.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.utils.Utils
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.SeriesDetailsScreenNew
import ru.telvolin.mtstv.common.VodDetailsScreenNew
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.posters2.usecase.GetVodContentMappingUseCase
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeRestrictionDialog
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeVerificationChecker
import ru.telvolin.mtstv.common.utils.intent.BoolIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.LongIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate
import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenStartIntent
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodTypeForUi
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.provider.ScreenNameProvider
import ru.elsavo.common_api.entity.ContentId
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class VodDetailsActivity : BaseCiceroneActivity() {

    private val guestViewModel: IsGuestViewModel by viewModel()
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase by inject()
    private val getVodContentMappingUseCase: GetVodContentMappingUseCase by inject()
    /**
     * Stays null until the coroutine in onCreate or onActivityResult stores a value. While it is
     * null, startDetailsFragment returns without navigating.
     */
    private var vodDetails: VodDetails? = null
    private val screenNameProvider: ScreenNameProvider by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()
    private val ageVerificationChecker: AgeVerificationChecker by inject()

    /**
     * Resume position handed to both details screens. onActivityResult resets it to 0 when it
     * replaces the content.
     */
    private var continueWatchingSecond: Long = 0
    internal var forcePlay: Boolean = false
    /**
     * Cleared on the first back press, so only that press moves the task to the back.
     */
    private var hideOnBack: Boolean = false
    private var contentId: ContentId? = null
    private var isSeries: Boolean = false

    /**
     * Huawei ids pass through unchanged. Any other id goes to the mapping use case as the pair
     * (id, isSeries). A failed lookup or a missing huaweiId gives null, which onCreate treats as
     * unresolvable and finishes.
     */
    private suspend fun getHuaweiMapping(id: ContentId, isSeries: Boolean): String? {
        return when (id) {
            is ContentId.Huawei -> id.id
            else -> getVodContentMappingUseCase(id to isSeries).getOrNull()?.huaweiId
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 111 with RESULT_OK and a "vod_details" parcelable swaps the content.
        // Every other result is ignored.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            data?.getParcelableExtra<VodDetails>("vod_details")
                ?.let {
                    vodDetails = it
                    continueWatchingSecond = 0
                    // Passes true when the back stack is empty, so the new screen is added in
                    // front instead of replacing the current one.
                    startDetailsFragment(supportFragmentManager.backStackEntryCount == 0)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_details_leanback)
        // Hidden again only just before the age dialog appears.
        findViewById<View?>(R.id.progress_layout)?.show()
        // A ContentId extra takes priority. A VodItem carries no resume position, so
        // continueWatchingSecond stays 0 for it. If neither is passed, onCreate throws and the
        // activity cannot start.
        contentId = intent.contentId ?: intent.vodItem?.let {
            ContentId.Huawei(it.id)
        } ?: throw IllegalArgumentException("vodItem or Banner should be passed to this activity as arguments")

        forcePlay = intent.forcePlay
        hideOnBack = intent.hideOnBack
        isSeries = intent.isSeries
        // If the details call fails, getOrNull leaves vodDetails null, so the startDetailsFragment
        // call below returns at once while finish() closes the activity.
        lifecycleScope.launch {
            contentId?.let { getHuaweiMapping(it, isSeries) }?.let { vodId ->
                vodDetails = runCatching { vodDetailsUseCase.getVodDetails(vodId, null).await() }
                    .onFailure {
                        Timber.e(it, "Cannot get details for $vodId")
                        finish()
                    }
                    .getOrNull()
                startDetailsFragment(false)
            } ?: run {
                Timber.e("Cannot get mapping for $contentId")
                finish()
            }
        }
        // The uptime millis stamped by getStartIntentForContentId is reported as the start point
        // of the screen for performance metrics.
        intent.intentCreateTime.let {
            trySendPoint(
                VideoContentDetailsScreenStartIntent(
                    timeCreated = it
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        guestViewModel.isGuest()
    }

    fun startDetailsFragment(isNeedReplace: Boolean) {
        val vodDetails = vodDetails ?: return

        val type = vodDetails.type ?: return
        // age verification is needed for content rated 18+
        val isAgeVerificationEnabled = (vodDetails.ageRestriction?.ratingId?.toIntOrNull() ?: 0) >= 18
        val isAgeCheckerShown = ageVerificationChecker.prefs.getBoolean("shownAgeChecker", false)


        // Each branch sets screenNameProvider.screenName before building its screen, and the age
        // dialog below reads that name.
        val screen: SupportAppScreen = when (type) {
            VodTypeForUi.SERIES, VodTypeForUi.SEASON, VodTypeForUi.EPISODE -> {
                screenNameProvider.screenName = Utils.makeSeriesScreenName(vodDetails.vodID)
                SeriesDetailsScreenNew(vodDetails, continueWatchingSecond, forcePlay)
            }

            VodTypeForUi.MOVIE -> {
                screenNameProvider.screenName = Utils.makeMovieScreenName(vodDetails.vodID)
                VodDetailsScreenNew(vodDetails, continueWatchingSecond, forcePlay)
            }
        }

        // Applies only to guests. Only the exact config value "true" enables it; "false", other
        // text and null all resolve to false.
        val checkAgeForUnauthorized = guestViewModel.isGuest() &&
                (configParameterProvider as ConfigParameterProviderImpl)
                    .getConfigParameter("vitrina_check_age_not_auth")
                    .toBooleanStrictOrNull() ?: false

        // The dialog appears only when all three hold: the guest check is enabled, the age checker
        // has not been shown yet, and the rating is 18 or more. Otherwise navigation happens
        // immediately below.
        if (checkAgeForUnauthorized && !isAgeCheckerShown && isAgeVerificationEnabled) {
            findViewById<View?>(R.id.progress_layout)?.hide(true)
            val dialog = AgeRestrictionDialog(
                context = this,
                screenName = screenNameProvider.screenName,
                contentId = vodDetails.vodID,
                contentGid = vodDetails.code,
                contentType = vodDetails.type?.name?.lowercase(Locale.getDefault()),
                contentName = vodDetails.title,
                onSubmit = {
                    when (isNeedReplace) {
                        // On submit the dialog performs the same add-or-replace navigation as the
                        // direct path. On cancel it finishes the activity.
                        true -> router.addFragmentInFront(screen)
                        false -> router.replaceScreen(screen)
                    }
                },
                onCancel = {
                    finish()
                }
            )
            dialog.show()
            // Returns so the screen is shown only after the user submits the dialog.
            return
        }

        when (isNeedReplace) {
            true -> router.addFragmentInFront(screen)
            false -> router.replaceScreen(screen)
        }
    }

    override fun getFragmentContainerId(): Int = R.id.detailsFragmentContainer
    override fun getScreenName(): String = ""

    override fun onBackPressed() {
        if (hideOnBack) {
            hideOnBack = false
            // super.onBackPressed still runs after the task has been moved back.
            this.moveTaskToBack(true)
        }
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Shows the details already loaded in front of the current screen. The extras of the new
        // intent are not read here.
        startDetailsFragment(true)
    }

    companion object {
        /**
         * Stamps the creation time with SystemClock.uptimeMillis so onCreate can report how long
         * the screen took to start. vodItem is not set here, so onCreate takes the contentId path.
         */
        fun getStartIntentForContentId(
            context: Context,
            contentId: ContentId,
            hideOnBack: Boolean = false,
            forcePlay: Boolean,
            isSeries: Boolean,
            searchQuery: String = "",
        ): Intent = Intent(context, VodDetailsActivity::class.java).apply {
            this.contentId = contentId
            this.hideOnBack = hideOnBack
            this.forcePlay = forcePlay
            this.isSeries = isSeries
            this.intentCreateTime = SystemClock.uptimeMillis()
            this.searchQuery = searchQuery
        }

        /**
         * Each delegate stores its property as an extra on the Intent. The private ones can only
         * be set from this companion's builder and read inside this class.
         */
        internal var Intent.vodItem: VodItem? by PrsIntentDelegate()
        private var Intent.contentId: ContentId? by PrsIntentDelegate()
        internal var Intent.forcePlay by BoolIntentDelegate(false)
        private var Intent.hideOnBack by BoolIntentDelegate(false)
        var Intent.searchQuery: String by StrIntentDelegate()

        /** The search that led to the details screen, "" when it was opened otherwise. */
        @JvmName("getSearchQueryOf")
        fun getSearchQuery(intent: Intent): String = intent.searchQuery

        /**
         * Read in onCreate and passed to the id mapping to tell series ids from movie ids.
         */
        private var Intent.isSeries by BoolIntentDelegate(false)
        internal var Intent.intentCreateTime by LongIntentDelegate()
    }
}
