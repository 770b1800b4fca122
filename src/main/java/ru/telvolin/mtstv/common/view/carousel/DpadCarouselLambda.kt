/*
 * Packs many small callbacks into one function object. invoke switches on id and casts arg to the
 * type that id expects. It then builds and returns a value, delegates to createParameters for Koin
 * parameter holders, or runs a side effect through performAction and returns Unit. Ids 6, 7, 17
 * and 27 go to createParameters. The listed side-effect ids, and any id not matched, fall into
 * performAction, whose else branch treats arg as a SyncServiceReceiver. If arg does not match the
 * type for its id, the cast throws ClassCastException. Nothing is cached, so each call rebuilds
 * its result.
 */
package ru.telvolin.mtstv.common.view.carousel

import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ListRow
import androidx.lifecycle.LifecycleRegistry
import atv.version.mts.R
import io.ktor.http.`URLParserKt$parseQuery$1`
import java.io.FileInputStream
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.feature_navigation_api.AppendNavigator
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.common.TvGuideFragmentScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditExtraProfileFragment
import ru.telvolin.mtstv.common.menu_screens.profile.resetpin.ResetProfilePinFragment
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileController
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileFragment
import ru.telvolin.mtstv.common.menu_screens.profile.select.StartupSelectProfileFragment
import ru.telvolin.mtstv.common.menu_screens.support.SupportReferenceFragment
import ru.telvolin.mtstv.common.notifications.NotificationsSidePanelFragment
import ru.telvolin.mtstv.common.notifications.push.NotificationInfoFragment
import ru.telvolin.mtstv.common.partystation.PartystationPopupFragment
import ru.telvolin.mtstv.common.posters2.category_details.VariantAChannelsCategoryFragment
import ru.telvolin.mtstv.common.posters2.characters.CharacterVideoListFragment
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.subscriptions.SubscriptionsListMainFragment
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.common.posters2.view.PlaybillCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseFragment
import ru.telvolin.mtstv.common.reminder.ReminderNotificationFragment
import ru.telvolin.mtstv.common.reminder.future_reminder.ReminderFutureProgramActivity
import ru.telvolin.mtstv.common.reminder.future_reminder.SearchMetricParams
import ru.telvolin.mtstv.common.settings.SettingsAdapter
import ru.telvolin.mtstv.common.ui.CharacterInfoActivity
import ru.telvolin.mtstv.common.ui.VodDetailsActivity
import ru.telvolin.mtstv.common.ui.auto_subscription.AutoSubscriptionFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.BaseFigurePickerDialog
import ru.telvolin.mtstv.feature.filters.data_v1.FiltersV1Api
import ru.telvolin.mtstv.feature.filters.data_v1.MgwFiltersV1Client
import ru.telvolin.mtstv.feature.filters.data_v2.FiltersV2Api
import ru.telvolin.mtstv.feature.filters.data_v2.MgwFiltersV2Client
import ru.telvolin.mtstv.huawei.api.domain.model.PartystationPopupModel
import ru.telvolin.mtstv.huawei.api.workers.InternetCheckWorker
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.model.data.AppBrandConfig
import ru.telvolin.mtstv.ui.deeplinks.DeepLinkController
import ru.telvolin.music.common.service.sync.SyncServiceReceiver
import ru.elsavo.common_api.entity.MainPageType
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command
import timber.log.Timber

/**
 * id picks the branch and arg is the single object that branch reads; both are fixed at
 * construction.
 */
class Lambda(private val arg: Any, private val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            // Same lookup as the carousel's startIndex: the position of the start view id among
            // the referenced ids, or -1 if absent.
            0 -> {
                val carousel = arg as DpadCarousel
                carousel.referencedIds.indexOf(carousel.startViewId)
            }
            // Builds the delete-profile action with the fixed id 9999.
            1 -> (arg as EditExtraProfileFragment).createNoDescriptionAction(R.string.action_title_deleteprofile, 9999L)
            2 -> {
                val fragment = arg as ResetProfilePinFragment
                SettingsAdapter(`URLParserKt$parseQuery$1`(fragment, 27))
            }
            3 -> {
                val controller = arg as SelectProfileController
                // Pairs each profile view with its ambient counterpart, first through third, in
                // that order.
                listOf(
                    controller.binding.selectProfileFirst to controller.binding.selectProfileAmbientFirst,
                    controller.binding.selectProfileSecond to controller.binding.selectProfileAmbientSecond,
                    controller.binding.selectProfileThird to controller.binding.selectProfileAmbientThird,
                )
            }
            // True only when the fragment is the startup subclass.
            4 -> (arg as SelectProfileFragment) is StartupSelectProfileFragment
            6, 7, 17, 27 -> createParameters()
            // Reads the popup model from the arguments under partystation_popup_model. From API 33
            // the typed overload is used; below it, the untyped result is cast with as?, so a
            // stored value of another type yields null. Missing arguments also yield null.
            8 -> {
                val arguments = (arg as PartystationPopupFragment).arguments
                if (arguments != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        arguments.getParcelable("partystation_popup_model", PartystationPopupModel::class.java)
                    } else {
                        arguments.getParcelable<Parcelable>("partystation_popup_model") as? PartystationPopupModel
                    }
                } else {
                    null
                }
            }
            // Wraps the fragment's VOD adapter in a single row headed by the films-and-series
            // string.
            11 -> {
                val fragment = arg as CharacterVideoListFragment
                ListRow(
                    ShelfHeaderItem("filmy_i_serialy", fragment.getString(R.string.films_and_series)),
                    fragment.vodsAdapter,
                )
            }
            // Maps each tab title to its position: all subscriptions to 0, my subscriptions to 1.
            12 -> {
                val fragment = arg as SubscriptionsListMainFragment
                hashMapOf(
                    fragment.getString(R.string.all_subscriptions) to 0,
                    fragment.getString(R.string.my_subscriptions) to 1,
                )
            }
            // Builds the label colour scheme in the order FVOD, SVOD, TVOD, preorder. Each config
            // key is read through ConfigParameterProviderImpl and also passed as the name argument
            // of convertColorFormat. The cast throws if the provider is a different
            // implementation.
            13 -> {
                val resolveLabelTypeUseCase = arg as ResolveLabelTypeUseCase
                val configParameterProviderImpl =
                    resolveLabelTypeUseCase.configParameterProvider as ConfigParameterProviderImpl
                val context = resolveLabelTypeUseCase.context
                PurchaseTypeLabelsColorScheme(
                    resolveLabelTypeUseCase.convertColorFormat(
                        context,
                        configParameterProviderImpl.getConfigParameter("bannerCaptionColorFVOD"),
                        "bannerCaptionColorFVOD",
                    ),
                    resolveLabelTypeUseCase.convertColorFormat(
                        context,
                        configParameterProviderImpl.getConfigParameter("bannerCaptionColorSVOD"),
                        "bannerCaptionColorSVOD",
                    ),
                    resolveLabelTypeUseCase.convertColorFormat(
                        context,
                        configParameterProviderImpl.getConfigParameter("bannerCaptionColorTVOD"),
                        "bannerCaptionColorTVOD",
                    ),
                    resolveLabelTypeUseCase.convertColorFormat(
                        context,
                        configParameterProviderImpl.getConfigParameter("bannerCaptionColorPreorder"),
                        "bannerCaptionColorPreorder",
                    ),
                )
            }
            14 -> {
                // A one-layer drawable holding ic_watch. It is inset on the right by the
                // start-padding dimension and at the bottom by the bottom-padding dimension, which
                // pushes the icon toward the top-left.
                val playbillCardLayoutView = arg as PlaybillCardLayoutView
                val horizontalInset = playbillCardLayoutView.resources
                    .getDimensionPixelSize(R.dimen.future_program_drawable_ic_start_padding)
                val verticalInset = playbillCardLayoutView.resources
                    .getDimensionPixelSize(R.dimen.future_program_drawable_ic_bottom_padding)
                LayerDrawable(
                    arrayOf(ContextCompat.getDrawable(playbillCardLayoutView.context, R.drawable.ic_watch))
                ).apply {
                    setLayerInset(0, 0, 0, horizontalInset, verticalInset)
                }
            }
            // Navigator that appends screens into the character_video_list container of the
            // activity.
            18 -> AppendNavigator(arg as CharacterInfoActivity, R.id.character_video_list)
            // Throws IllegalArgumentException when the fragment has no arguments or when
            // promoSubscription read from them is null.
            20 -> {
                val arguments = (arg as AutoSubscriptionFragment).arguments
                arguments?.let { with(AutoSubscriptionFragment) { it.promoSubscription } }
                    ?: throw IllegalArgumentException("\u041d\u0435 \u043f\u0435\u0440\u0435\u0434\u0430\u043d \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440 subscription")
            }
            // Lifecycle registry owned by the dialog.
            21 -> LifecycleRegistry(arg as BaseFigurePickerDialog)
            // Retrofit proxies for the filter APIs, created anew from each client's mgwRetrofit on
            // every call.
            22 -> (arg as MgwFiltersV1Client).mgwRetrofit.create(FiltersV1Api::class.java)
            23 -> (arg as MgwFiltersV2Client).mgwRetrofit.create(FiltersV2Api::class.java)
            // Collects brand settings into a map keyed by remote resource name. Text values come
            // from the remote manager with a local fallback, and several of these fallbacks are
            // null. Logo entries come from getResourceLogo.
            26 -> {
                val appBrandConfig = arg as AppBrandConfig
                val context = appBrandConfig.context
                val remoteResourcesManager = appBrandConfig.remoteResourcesManager
                var logoLottieJson: String? = null
                // The lottie JSON is read only if the file exists. A read error is logged and the
                // entry stays null instead of failing the whole map.
                if (remoteResourcesManager.getFile("applogo_lite_lottie").exists()) {
                    try {
                        val file = remoteResourcesManager.getFile("applogo_lite_lottie")
                        logoLottieJson = FileInputStream(file).bufferedReader(Charsets.UTF_8).use { it.readText() }
                    } catch (exception: Exception) {
                        Timber.tag("RemoteResourcesManager").e(exception)
                    }
                }
                // remoteConfigFetchInterval_ms is kept as a string, with "3600000" as its
                // fallback.
                mapOf(
                    "appBrand" to remoteResourcesManager.getString("appBrand", context.getString(R.string.kion_brand_name)),
                    "appEmail" to remoteResourcesManager.getString("appEmail", context.getString(R.string.contactsKionEmail)),
                    "appPhone" to remoteResourcesManager.getString("appPhone", context.getString(R.string.appKionPhone)),
                    "onboarding" to remoteResourcesManager.getString("onboarding", "rebranding"),
                    "qr_appsflyer" to remoteResourcesManager.getString("qr_appsflyer", null),
                    "Auth_QR_exit" to remoteResourcesManager.getString("Auth_QR_exit", null),
                    "Ai_Voices_music_subscription_qr_url" to
                        remoteResourcesManager.getString("Ai_Voices_music_subscription_qr_url", null),
                    "applogo_mono_lite_PNG" to appBrandConfig.getResourceLogo("applogo_mono_lite_PNG"),
                    "applogo_mono_big_PNG" to appBrandConfig.getResourceLogo("applogo_mono_big_PNG"),
                    "applogo_lite_lottie" to logoLottieJson,
                    "appPremiumTv_PNG" to appBrandConfig.getResourceLogo("appPremiumTv_PNG"),
                    "remoteConfigFetchInterval_ms" to
                        remoteResourcesManager.getString("remoteConfigFetchInterval_ms", "3600000"),
                    "auth_pao_media_notification_message" to
                        remoteResourcesManager.getString("auth_pao_media_notification_message", null),
                    "Auth_help_link_qr" to remoteResourcesManager.getString("Auth_help_link_qr", null),
                    "Auth_pin_default_pin" to remoteResourcesManager.getString("Auth_pin_default_pin", null),
                    "Auth_app_update_version_code" to
                        remoteResourcesManager.getString("Auth_app_update_version_code", null),
                )
            }
            // These ids produce no value: the effect runs in performAction and Unit is returned.
            5, 9, 10, 15, 16, 19, 24, 25, 28 -> {
                performAction()
                Unit
            }
            else -> {
                // Any other id also reaches performAction and ends in its else branch.
                performAction()
                Unit
            }
        }
    }

    /**
     * Builds Koin parameters for ids 6, 7 and 17; every other id, including 27, treats arg as a
     * MainPageType.
     */
    fun createParameters(): ParametersHolder {
        return when (id) {
            // requireActivity throws if the fragment is not attached.
            6 -> parametersOf((arg as NotificationsSidePanelFragment).requireActivity())
            7 -> parametersOf((arg as NotificationInfoFragment).requireActivity())
            // The content id and the three search metric fields come from intent extras. A missing
            // extra becomes an empty string, so the holder never carries nulls for them.
            17 -> {
                val activity = arg as ReminderFutureProgramActivity
                parametersOf(
                    activity.intent.getStringExtra("content_id") ?: "",
                    SearchMetricParams(
                        activity.intent.getStringExtra("search_query") ?: "",
                        activity.intent.getStringExtra("channel_name") ?: "",
                        activity.intent.getStringExtra("channel_gid") ?: "",
                    ),
                )
            }
            else -> parametersOf(arg as MainPageType)
        }
    }

    /**
     * Side effects for the ids whose invoke returns Unit. An id outside these branches casts arg
     * to SyncServiceReceiver and unregisters it.
     */
    fun performAction() {
        when (id) {
            5 -> (arg as SupportReferenceFragment).router.exit()
            // Sends a close event for the channel_options popup, tagged with the screen name
            // derived from the currently selected category.
            9 -> {
                val fragment = arg as VariantAChannelsCategoryFragment
                val analyticService = fragment.vm.analyticService
                val tvCategoryScreenName = analyticService.getTvCategoryScreenName(fragment.currentSelectedCategory)
                fragment.vm.analyticService.sendPopupClose("channel_options", "close", screen = tvCategoryScreenName)
            }
            // Fetches the Router from the global container and replaces the chain with the TV
            // guide for the favourite's channel.
            10 -> (get(Router::class.java, null, null) as Router)
                .newChain(TvGuideFragmentScreen((arg as FavoriteTvModel).channel))
            15 -> (arg as VodPurchaseFragment).onProductActionClicked()
            16 -> (arg as ReminderNotificationFragment).router.exit()
            // Applies a single Back command directly to the activity's navigator.
            19 -> (arg as VodDetailsActivity).navigator.applyCommands(arrayOf<Command>(Back()))
            // Reschedules the worker using its current interval.
            24 -> {
                val applicationContext = (arg as InternetCheckWorker).applicationContext
                InternetCheckWorker.scheduleWork(applicationContext, InternetCheckWorker.currentInterval)
            }
            // Pushes true into resourcesLoaded.
            25 -> (arg as ResourcesDelegateImpl).resourcesLoaded.onNext(true)
            // Clears the pending deep-link intent held in the cache.
            28 -> (arg as DeepLinkController).pendingDeeplinkCache._intent = null
            else -> (arg as SyncServiceReceiver).unregister()
        }
    }
}
