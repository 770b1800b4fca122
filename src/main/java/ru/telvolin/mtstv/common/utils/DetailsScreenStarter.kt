/*
 * Opens a content details screen, choosing on every call between the redesigned content screen and
 * the legacy VOD details screen by the isContentScreenRedesign flag. open navigates through the
 * Cicerone router. The getStartIntent overloads instead build an Intent that the caller launches.
 * The flag is read each time, so a changed config applies to the next call. The provider must be a
 * ConfigParameterProviderImpl or the cast throws.
 */
package ru.telvolin.mtstv.common.utils

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import ru.telvolin.feature_content_screen_api.ContentScreenProvider
import ru.telvolin.feature_content_screen_impl.ui.ContentScreenActivity
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.VodDetailsContainerScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.ui.VodDetailsActivity
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.common_api.entity.ContentId
import ru.elsavo.common_api.entity.ContentId.Huawei
import ru.terrakok.cicerone.Router

class DetailsScreenStarter(
    private val router: Router,
    private val contentScreenProvider: ContentScreenProvider,
    private val configParameterProvider: ConfigParameterProvider,
) {


    fun open(
        id: ContentId,
        isSeries: Boolean,
        forcePlay: Boolean,
        isAutoStart: Boolean = false,
        searchQuery: String = ""
    ) {
        val isContentScreenRedesign = (configParameterProvider as ConfigParameterProviderImpl).isContentScreenRedesign()
        val screen = if (isContentScreenRedesign) {
            // The redesigned screen receives only the raw id string, and isSeries becomes its
            // ContentType. The legacy branch keeps the whole ContentId.
            val gid = id.id
            val contentType = if (isSeries) ContentType.Series else ContentType.Movie
            ContentScreenActivity.Screen(gid, contentType, isAutoStart, forcePlay, searchQuery)
        } else {
            // The legacy screen has no autostart: forcePlay alone starts its playback.
            VodDetailsContainerScreen(
                contentId = id,
                forcePlay = forcePlay,
                isSeries = isSeries,
                searchQuery = searchQuery
            )
        }
        router.navigateTo(screen)
    }

    /**
     * Intent variant for a Huawei VOD id string. Both branches start without forced playback.
     */
    fun getStartIntent(context: Context, huaweiVodId: String, isSeries: Boolean): Intent {
        val isContentScreenRedesign = (configParameterProvider as ConfigParameterProviderImpl).isContentScreenRedesign()
        return if (isContentScreenRedesign) {
            val contentType = if (isSeries) {
                ContentType.Series
            } else {
                ContentType.Movie
            }
            contentScreenProvider.getIntent(
                context,
                huaweiVodId,
                contentType,
                false
            )
        } else {
            // The bare id is wrapped as ContentId.Huawei, because the legacy screen takes a
            // ContentId.
            VodDetailsActivity.getStartIntentForContentId(
                context = context,
                contentId = Huawei(id = huaweiVodId),
                forcePlay = false,
                isSeries = isSeries
            )
        }
    }

    /**
     * Same choice as above but driven by a VodItem. The item's id and isSeries() feed the
     * redesigned screen, while the legacy screen gets the whole item.
     */
    fun getStartIntent(context: Context, item: VodItem): Intent {
        val isContentScreenRedesign = (configParameterProvider as ConfigParameterProviderImpl).isContentScreenRedesign()
        return if (isContentScreenRedesign) {
            val huaweiId = item.id
            val contentType = if (item.isSeries()) {
                ContentType.Series
            } else {
                ContentType.Movie
            }
            contentScreenProvider.getIntent(
                context,
                huaweiId,
                contentType,
                false
            )
        } else {
            Intent(context, VodDetailsActivity::class.java).apply {
                // The assignments go through members of VodDetailsActivity's companion, with the
                // new Intent as the outer apply receiver.
                with(VodDetailsActivity) {
                    vodItem = item
                    forcePlay = false
                    searchQuery = ""
                    // Stamps when the intent was built, using uptime since boot rather than
                    // wall-clock time.
                    intentCreateTime = SystemClock.uptimeMillis()
                }
            }
        }
    }
}
