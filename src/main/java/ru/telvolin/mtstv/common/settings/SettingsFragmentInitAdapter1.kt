/*
 * A two-argument function object whose single invoke switches on classId, with ids 0 to 9 plus a
 * fallback, and casts owner and both arguments to the types that branch expects. Ids 0, 3, 4 and 8
 * hand off to the typed invoke(SettingsItem, Boolean), which switches on classId again to route a
 * clicked settings, poll or support item. The other branches load an à la carte subscription page
 * through Rx, clear a pending card after a payment error, fill a reminder view and start a
 * coroutine, render a Compose reminder screen, send a seek statistics event, or replace the stored
 * purchased content ids. The constructor does not check that owner matches classId. A mismatched
 * pair fails with ClassCastException only when invoke first runs.
 */
package ru.telvolin.mtstv.common.settings

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.runtime.Composer
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.media3.ui.`HtmlUtils$$ExternalSyntheticOutline0`
import com.bumptech.glide.Glide
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import java.util.Date
import ru.telvolin.mtstv.utils.TuplesKt
import kotlin.UnsignedKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import okio.Okio__OkioKt
import ru.telvolin.mtstv.analytics.builders.appmetrica.TvDemoModeChangeEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.AboutMtsTvScreen
import ru.telvolin.mtstv.common.BoxAppealScreen
import ru.telvolin.mtstv.common.OttAppealScreen
import ru.telvolin.mtstv.common.ResetProfilePinScreen
import ru.telvolin.mtstv.common.SupportReferenceScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.compose.pincode.BasePinCodeDialog
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.device_limit.MyDevicesActivity
import ru.telvolin.mtstv.common.menu_screens.launcher.LauncherScreenProvider
import ru.telvolin.mtstv.common.menu_screens.profile.select.DcCheckBoxController
import ru.telvolin.mtstv.common.menu_screens.profile.select.StartupSelectProfileFragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.`SubscriptionDetailViewModel$refresh$1`
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionListViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.`SubscriptionListViewModel$fetchSubscriptions$1`
import ru.telvolin.mtstv.common.menu_screens.subscriptions.UnsubscriptionPollFragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.UnsubscriptionPollViewModel
import ru.telvolin.mtstv.common.menu_screens.support.SupportCurtainFragment
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.reminder.ReminderNotificationFragment
import ru.telvolin.mtstv.common.reminder.`ReminderNotificationFragment$updateTimeReminder$$inlined$CoroutineExceptionHandler$1`
import ru.telvolin.mtstv.common.reminder.`ReminderNotificationFragment$updateTimeReminder$2`
import ru.telvolin.mtstv.common.reminder.future_reminder.FutureReminderProgramViewModel
import ru.telvolin.mtstv.common.reminder.future_reminder.ReminderFutureProgramActivity
import ru.telvolin.mtstv.common.reminder.future_reminder.`ReminderFutureProgramActivity$onCreate$1$1`
import ru.telvolin.mtstv.common.reminder.future_reminder.State
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentToConfirm
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManagerImpl
import ru.drateza.drateza_player.analytics.statistics.events.SeekToEvent
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.base.PlayableInfoAnalytics
import ru.drateza.drateza_player.base.PlayerClient
import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber

// One lambda class shared by several call sites; classId selects the behaviour
class `SettingsFragment$initAdapter$1`(
    private val owner: Any,
    private val classId: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Returns Unit from every branch except id 1, which returns true. Callers that need a Boolean
     * result must therefore use id 1.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val first = p1
        val second = p2
        val target = owner
        // Any classId outside 0 to 9 falls through to the purchased-content branch at the end.
        when (classId) {
            0 -> {
                // Ids 0, 3, 4 and 8 use the same forwarding line. The typed overload then switches
                // on classId itself, so the id alone decides which owner type is expected.
                invoke(first as SettingsItem, second as Boolean)
                return Unit
            }
            1 -> {
                val controller = first as DcCheckBoxController
                val skipProfile = second as Boolean
                (target as StartupSelectProfileFragment).isSkipProfile = skipProfile
                return true
            }
            2 -> {
                val subs = first as List<*>
                val paginator = second as Paginator
                val model = target as SubscriptionListViewModel
                // The request starts only when the paginator being loaded differs from the current
                // one. After the assignment the two are equal, so repeated calls do nothing until
                // alaCartePaginator changes again elsewhere. For example, a second scroll event
                // for the same page starts no second request.
                if (model.alaCartePaginatorWhichLoadingData != model.alaCartePaginator) {
                    model.alaCartePaginatorWhichLoadingData = model.alaCartePaginator
                    // The two handlers given to subscribeBy are shared lambda instances. The
                    // second is bound to this model with id 1, so its results come back to the
                    // same view model.
                    val observer = model.useCase.getAlaCartePackage(subs, paginator).subscribeBy(
                        `SubscriptionDetailViewModel$refresh$1`.`INSTANCE$4`,
                        `SubscriptionListViewModel$fetchSubscriptions$1`(model, 1)
                    )
                    // Adding the subscription to the model's disposables lets it be disposed
                    // together with the model's other subscriptions.
                    model.disposables.add(observer)
                }
                return Unit
            }
            3 -> {
                invoke(first as SettingsItem, second as Boolean)
                return Unit
            }
            4 -> {
                invoke(first as SettingsItem, second as Boolean)
                return Unit
            }
            5 -> {
                val confirm = first as PaymentToConfirm
                val e = second as Throwable
                (target as VodPurchaseViewModel).liveNewCardForPay.postValue(null)
                return Unit
            }
            6 -> {
                val channel = first as ChannelForUi
                val program = second as PlaybillDetailsForUI
                val fragment = target as ReminderNotificationFragment
                val companion = ReminderNotificationFragment.Companion
                // The old image is cleared first, so the previous program's poster does not stay
                // visible while Glide loads program.mainPoster.
                fragment.binding.reminderNotificationImage.setImageDrawable(null)
                (Glide.getRetriever(fragment.context).get(fragment) as GlideRequests)
                    .load(program.mainPoster)
                    .into(fragment.binding.reminderNotificationImage)
                fragment.binding.reminderNotificationDescription.setText(program.name)
                // The coroutine is launched in the fragment's lifecycle scope, so it is cancelled
                // when that lifecycle ends. The handler keyed by CoroutineExceptionHandler.Key
                // receives exceptions thrown by the block, which updates the reminder time for
                // this channel and program.
                val lifecycleScope: LifecycleCoroutineScopeImpl = TuplesKt.getLifecycleScope(fragment)
                val key = CoroutineExceptionHandler.Key
                lifecycleScope.launch(
                    `ReminderNotificationFragment$updateTimeReminder$$inlined$CoroutineExceptionHandler$1`(key),
                    block = `ReminderNotificationFragment$updateTimeReminder$2`(program, fragment, channel, null)
                )
                return Unit
            }
            7 -> {
                val composer = first as Composer
                // Skip recomposition when nothing changed
                if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Otherwise the screen is drawn from the view model's current state.
                    // collectAsState makes this composition redraw each time the state flow emits
                    // a new value.
                    val fragment = target as ReminderFutureProgramActivity
                    val companion = ReminderFutureProgramActivity.Companion
                    // The second argument is a function reference to the view model's
                    // executeIntent. User intents from the screen therefore go straight back to
                    // the view model, and the trailing 0 is passed on as the changed-flags
                    // argument.
                    UnsignedKt.FutureReminderProgramScreen(
                        TuplesKt.collectAsState(
                            (fragment.viewModel as FutureReminderProgramViewModel).state,
                            composer
                        ).value as State,
                        `ReminderFutureProgramActivity$onCreate$1$1`(
                            1,
                            fragment.viewModel as FutureReminderProgramViewModel,
                            FutureReminderProgramViewModel::class.java,
                            "executeIntent",
                            "executeIntent(Lru/telvolin/mtstv/common/reminder/future_reminder/FutureReminderProgramIntent;)V",
                            0
                        ),
                        composer,
                        0
                    )
                }
                return Unit
            }
            8 -> {
                invoke(first as SettingsItem, second as Boolean)
                return Unit
            }
            9 -> {
                val analytics = first as PlayableInfoAnalytics
                val data = second as SoundData
                val statisticsManager = (target as PlayerClient).statisticsManager
                // With no statistics manager attached to the player client, the seek is silently
                // not reported.
                if (statisticsManager != null) {
                    val impl = statisticsManager as PlayerStatisticsManagerImpl
                    // The analytics are cached before the event is built, so getContentData reads
                    // the new value. Sound and video info come from whatever was cached earlier;
                    // the SoundData argument is not used here.
                    impl.cachedContentData = analytics
                    val commonData: CoreCommonData = PlayerStatisticsManagerImpl.getCommonData(
                        impl.currentUrlSessionId,
                        analytics
                    )
                    val contentData: CoreContentData = PlayerStatisticsManagerImpl.getContentData(impl.cachedContentData)
                    // The event combines the common session data, built from currentUrlSessionId
                    // and the new analytics, with the cached content, sound and video data.
                    impl.sendStatisticsEvent(
                        SeekToEvent(commonData, contentData, impl.cachedSoundData, impl.cachedVideoInfoData),
                        true
                    )
                }
                return Unit
            }
            else -> {
                val vods = first as List<*>
                val subs = second as List<*>
                val useCase = target as UpdateAllPurchasedContentUseCase
                // The repository is cleared before saving. The stored vods and packet ids are
                // thereby replaced by these lists instead of merged, and two empty lists leave it
                // empty.
                useCase.availableContentRepo.clear()
                val availableContentRepo: LocalAvailableContentRepo = useCase.availableContentRepo
                availableContentRepo.savePurchasedVods(vods)
                availableContentRepo.savePacketIds(subs)
                // Logs both id lists in full at info level under the use case's tag.
                Timber.tag("UpdateAllPurchasedContentUseCase")
                    .i("puchasedVodsIds = " + vods + "\n subscriptionsSubjectIds = " + subs)
                return Unit
            }
        }
    }

    /**
     * Typed entry reached from ids 0, 3, 4 and 8 of the generic invoke. Id 8 has no case of its
     * own and lands in the else branch, which expects a SettingsCurtainFragment. Only the settings
     * curtain branch for position 6 reads the checked flag.
     */
    fun invoke(item: SettingsItem, checked: Boolean) {
        val target = owner
        when (classId) {
            0 -> {
                val fragment = target as SettingsFragment
                (fragment.actionsForItem.getOrDefault(item.iconRes, `SettingsFragment$1`(fragment, 10)) as Function0<*>)
                    .invoke()
                return
            }
            3 -> {
                val fragment = target as UnsubscriptionPollFragment
                // The popup action label and the chosen item's name are stored on the fragment
                // before it closes.
                fragment.popupAction = "выбор варианта"
                fragment.answerText = item.name
                val value = fragment.vm as UnsubscriptionPollViewModel
                value.javaClass
                // The current time is formatted with the view model's dateFormat and saved in
                // prefs under UnsubscriptionPollAnswerDate.
                val time: Date = Calendar.getInstance().time
                val formattedDate: String = value.dateFormat.format(time)
                `HtmlUtils$$ExternalSyntheticOutline0`.m(value.prefs, "UnsubscriptionPollAnswerDate", formattedDate)
                val mView: View? = fragment.view
                // The thank-you snackbar is shown only while the fragment still has a view.
                // onBackPressed runs either way.
                if (mView != null) {
                    val string = fragment.requireContext()
                        .getString(atv.version.mts.R.string.thanks_for_poll_participating)
                    TuplesKt.`showSnackbar$default`(mView, string, 4)
                }
                fragment.onBackPressed()
                return
            }
            4 -> {
                // Position 0 opens an appeal screen, position 1 the reference screen and position
                // 4 the about screen. Positions above 4 do nothing.
                val position = item.position
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position != 3) {
                                if (position == 4) {
                                    val fragment = target as SupportCurtainFragment
                                    fragment.router.navigateTo(AboutMtsTvScreen())
                                }
                            } else {
                                val fragment = target as SupportCurtainFragment
                                (fragment.launcherScreenProvider as LauncherScreenProvider).javaClass
                            }
                        } else {
                            val fragment = target as SupportCurtainFragment
                            (fragment.launcherScreenProvider as LauncherScreenProvider).javaClass
                        }
                    } else {
                        val fragment = target as SupportCurtainFragment
                        fragment.router.navigateTo(SupportReferenceScreen())
                    }
                } else {
                    val fragment = target as SupportCurtainFragment
                    val router: Router
                    val screen: SupportAppScreen
                    // The device type picks the appeal screen: DVB or IPTV devices get
                    // BoxAppealScreen, all others get OttAppealScreen.
                    if (Okio__OkioKt.isDvbOrIptv((fragment.vm as SettingsViewModel).getDeviceType.unsafeDeviceType)) {
                        router = fragment.router
                        screen = BoxAppealScreen()
                    } else {
                        router = fragment.router
                        screen = OttAppealScreen()
                    }
                    router.navigateTo(screen)
                }
                return
            }
            else -> {
                // Positions handled here: 1 opens the devices activity, 4 opens system settings, 5
                // starts a PIN reset and 6 reports demo mode changes. Position 0, and any position
                // above 6, does nothing.
                val position = item.position
                if (position != 1) {
                    if (position != 2) {
                        if (position != 4) {
                            if (position != 5) {
                                if (position == 6) {
                                    val fragment = target as SettingsCurtainFragment
                                    val model = fragment.vm
                                    model.offlineScreensaverConfig.javaClass
                                    val analyticService: AnalyticService = model.analyticService
                                    analyticService.javaClass
                                    // The event name and the checked state are handed to the
                                    // builder. Whether the event is actually sent is left to
                                    // maybeSendEvent.
                                    analyticService.maybeSendEvent(
                                        analyticService.getEventBuilder(
                                            "tv_demo_mode_change",
                                            TvDemoModeChangeEventBuilder(checked)
                                        )
                                    )
                                }
                            } else {
                                val fragment = target as SettingsCurtainFragment
                                // With the auth PIN redesign enabled, the PIN dialog opens in the
                                // reset flow on the parent fragment manager. Otherwise the router
                                // navigates to the older reset screen.
                                if ((fragment.vm.configParameterProvider as ConfigParameterProviderImpl)
                                        .isAuthPinRedesignEnabled()
                                ) {
                                    val companion = BasePinCodeDialog.Companion
                                    val parentFragmentManager: FragmentManager = fragment.parentFragmentManager
                                    companion.showPinDialog(parentFragmentManager, PinFlowType.RESET_PIN)
                                } else {
                                    fragment.router.navigateTo(ResetProfilePinScreen())
                                }
                            }
                        } else {
                            val fragment = target as SettingsCurtainFragment
                            // The implicit action string opens the device's system settings
                            // screen.
                            fragment.requireContext().startActivity(Intent("android.settings.SETTINGS"))
                        }
                    } else {
                        val fragment = target as SettingsCurtainFragment
                        val value = fragment.channelSearchActivityProvider as ChannelSearchActivityProvider
                        val activity: FragmentActivity = fragment.requireActivity()
                        (value as ChannelSearchActivityProviderDummy).javaClass
                    }
                } else {
                    val fragment = target as SettingsCurtainFragment
                    fragment.javaClass
                    val companion = MyDevicesActivity.Companion
                    val context: Context = fragment.requireContext()
                    companion.javaClass
                    // An explicit intent starts MyDevicesActivity from the fragment, using the
                    // fragment's context as the source.
                    fragment.startActivity(Intent(context, MyDevicesActivity::class.java))
                }
                return
            }
        }
    }
}
