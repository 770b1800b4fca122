/*
 * Packs many single-argument callbacks into one function class, where id picks the behaviour and
 * target is the object that behaviour acts on. Each branch casts target and p1 to the types it
 * expects, so an id paired with the wrong target or argument throws ClassCastException. Most
 * branches update state, post to LiveData or navigate, then return Unit. Branches 9, 10, 12, 23
 * and 26 return values instead, acting as mappers or predicates inside reactive chains. Branch 10
 * builds an instance with id 9 to copy the auth parameters with a fetched session.
 */
package ru.telvolin.mtstv

import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import atv.version.mts.R
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableEmpty
import java.util.Calendar
import java.util.Optional
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.telvolin.mtstv.ab_features.core.api.WaterbaseRemoteConfigProviderFactory
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.MaintenanceScreen
import ru.telvolin.mtstv.common.analytics.ChannelReporter
import ru.telvolin.mtstv.common.banners.BannersViewModel
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialog
import ru.telvolin.mtstv.common.compose.pincode.BasePinCodeDialog
import ru.telvolin.mtstv.common.compose.pincode.BasePinCodeFragment
import ru.telvolin.mtstv.common.compose.screens.premiumInfo.ComposePremiumInfoViewModel
import ru.telvolin.mtstv.common.databinding.FragmentMainAboutBinding
import ru.telvolin.mtstv.common.device_limit.DeviceListFragment
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.common.events.GlobalEventHandlerImpl
import ru.telvolin.mtstv.common.filters.FilterMenuItem
import ru.telvolin.mtstv.common.filters.FilterOptionsFragment
import ru.telvolin.mtstv.common.filters.FiltersActivity
import ru.telvolin.mtstv.common.filters.FiltersActivityViewModel
import ru.telvolin.mtstv.common.filters.FiltersListFragment
import ru.telvolin.mtstv.common.fragment.VodDetailsViewModel
import ru.telvolin.mtstv.common.login.OnLoginViewModel
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.iptv.fragment.IptvSmsCodeFragment
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.controls.epg.EpgViewController
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerViewController
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.KeyEventHandler
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.TvPlayerIntent
import ru.telvolin.mtstv.common.menu_screens.about.AboutMtsTvLogoData
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditProfileViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.edit.InputSmsCodeFragment
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersMenuAdapter
import ru.telvolin.mtstv.common.posters2.adapter.VariantAFiltersListAdapter
import ru.telvolin.mtstv.common.utils.intent.playbillEndTime
import ru.telvolin.mtstv.common.utils.intent.playbillStartTime
import ru.telvolin.mtstv.huawei.api.data.entity.banner.Banner
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult
import ru.telvolin.mtstv.huawei.api.domain.model.MaintenanceStatus
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.reminder.api.Reminder
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.entity.CardMetrics
import ru.elsavo.common_api.entity.ContentProvider
import ru.elsavo.common_api.entity.TrailerAnalyticsInfo
import ru.elsavo.common_api.entity.TrailerPlayInfo
import ru.elsavo.common_api.entity.TrailerPlayInfoState
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace
import timber.log.Timber

/**
 * Extends Lambda with arity 1 and also implements (Any?) -> Any?, so one instance can be passed
 * wherever a one-argument function is expected.
 */
class TvAppCallbacks(private val target: Any?, private val id: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    public override operator fun invoke(p1: Any?): Any? {
        when (this.id) {
            0 -> run {
                // Unlike the start-up path in TvApp, this sets the property for every device type,
                // UNKNOWN included.
                val deviceType: BoxDeviceType = p1 as BoxDeviceType
                this.target as FirebaseAnalytics
                target.setUserProperty("device_type", deviceType.toFirebaseRemoteConfigDeviceType())
                return Unit
            }

            21 -> {
                // Returns true for both the down and the up press of BACK, so the key is consumed.
                // CloseSettings fires only on the up press, so one press closes the settings once.
                // Example: BACK down gives true and no intent, BACK up sends the intent and gives
                // true, and an up press of any other key gives false.
                val keyEvent = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val target = this.target as KeyEventHandler
                val action = keyEvent.action

                return if (action == KeyEvent.ACTION_DOWN) {
                    keyEvent.keyCode == KeyEvent.KEYCODE_BACK
                } else if (action == KeyEvent.ACTION_UP) {
                    if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) target.handleIntent(TvPlayerIntent.CloseSettings)
                    keyEvent.keyCode == KeyEvent.KEYCODE_BACK
                } else {
                    false
                }
            }

            4 -> {
                val trailerPlayInfo = p1 as TrailerPlayInfo
                this.target as BannersViewModel
                Calendar.getInstance()
                val banner: Banner = target.currentBanner
                // A banner without a content provider falls back to a fixed default provider.
                // Missing ids and titles become empty strings, while objectGlobalId stays
                // nullable.
                val provider = banner.contentProvider ?: ContentProvider.MTS
                val contentGlobalId: String = banner.promoVodId.orEmpty()
                val contentName: String = banner.title.orEmpty()
                val objectGlobalId: String? = banner.contentGlobalId
                val cardTitle: String = banner.title.orEmpty()
                val cardIndex: Int = target.getBannerIndex(banner)
                val analyticsInfo: TrailerAnalyticsInfo =
                    TrailerAnalyticsInfo(
                        provider,
                        contentGlobalId,
                        contentName,
                        objectGlobalId,
                        CardMetrics(
                            cardTitle,
                            banner.linkId,
                            banner.cardGlobalId,
                            cardIndex,
                            1,
                            "",
                            "banner"
                        )
                    )
                val trailerPlayInfoState: TrailerPlayInfoState =
                    TrailerPlayInfoState(trailerPlayInfo, analyticsInfo)
                // postValue is used, so this callback may run off the main thread.
                target.trailerPlayInfoLiveData.postValue(trailerPlayInfoState)
                return Unit
            }


            8 -> {
                val deviceId = p1 as String?
                if (deviceId != null) {
                    val fragment = this.target as DeviceListFragment
                    val item = fragment.devices.firstOrNull { it.device.id == deviceId }
                    // The index is read before removal because notifyItemRemoved needs the
                    // position the item held before the list shifted.
                    val index = fragment.devices.indexOf(item)
                    fragment.devices.remove(item)
                    fragment.adapter.notifyItemRemoved(index)
                    fragment.onDeviceDeleted()
                }
                return Unit
            }

            28 -> {
                val code = p1 as Int
                this.target as InputSmsCodeFragment
                // Worked: 204 refreshes the profile and closes the screen chain, 403 reports a
                // wrong code, and any other code, such as 500, reports the service as unavailable.
                when (code) {
                    204 -> {
                        target.vm.updateProfile()
                        target.router.finishChain()
                    }

                    403 ->
                        target.showSnackbar(R.string.iptv_incorrect_code)

                    else ->
                        target.showSnackbar(R.string.iptv_service_is_unavailable)
                }
                return Unit
            }

            10 -> {
                val str: IviAuthParams = p1 as IviAuthParams
                // Either way the result is a Single. A null or empty session triggers a session
                // fetch, with a null appVersion passed as an empty string, and the result is
                // mapped through id 9 into a copy carrying the session. Example: session "" leads
                // to a fetch, while session "abc" is passed through as is.
                return if (str.session?.isEmpty() ?: true) {
                    (this.target as GetIviAuthParamsUseCase).getIviSessionUseCase(appVersion = str.appVersion.orEmpty())
                        .map { session -> TvAppCallbacks(str, 9).invoke(session) }
                } else {
                    Single.just(str)
                }
            }

            1 -> {
                val throwable = p1 as Throwable
                this.target as WaterbaseRemoteConfigProviderFactory
                Timber.e(throwable, "Waterbase config update error")
                // Only HTTP failures are reported to metrics, with their status code and error
                // body text. Every other throwable is only logged.
                if (throwable is HttpException) {
                    target.sendErrorToMetrica(
                        mapOf(
                            "error_code" to throwable.code(),
                            "error_message" to throwable.response()?.errorBody()?.string().orEmpty()
                        )
                    )
                }
                return Unit
            }

            13 -> {
                val p2 = p1 as FilterMenuItem?
                this.target as FiltersActivity
                // The title is updated first in both cases. A null item shows the filter list
                // screen, and a non-null item shows the options screen.
                target.updateTitle(p2)
                if (p2 == null) {
                    target.navigator.applyCommands(arrayOf<Command>(Replace(FiltersListFragment.Companion.getScreen())))
                } else {
                    target.navigator.applyCommands(arrayOf<Command>(Replace(FilterOptionsFragment.Companion.getScreen())))
                }
                return Unit
            }

            15 -> run {
                @Suppress("UNCHECKED_CAST")
                val str2: List<Nothing>? = p1 as List<Nothing>?
                this.target as VodDetailsViewModel
                // Posts the list as is, null included.
                target.liveContextRecommendations.postValue(str2)
                return Unit
            }

            14 -> run {
                @Suppress("UNCHECKED_CAST")
                val topFilterItems: List<FilterMenuItem>? = p1 as List<FilterMenuItem>?

                this.target as FiltersListFragment
                // A null item list gives an empty adapter.
                val adapter: VariantAFiltersListAdapter = VariantAFiltersListAdapter(
                    topFilterItems.orEmpty(),
                    target
                )
                target.binding.filtersList.layoutManager =
                    LinearLayoutManager(target.requireContext())
                target.binding.filtersList.adapter = adapter
                val viewModel: FiltersActivityViewModel? = target.navigationViewModel
                // Without a navigation view model there is no scrolling or focus. Otherwise, with
                // no last selected filter, the position is 0. The focus position is set before
                // notifyDataSetChanged so that the rebind can see it.
                if (viewModel != null) {
                    val position: Int =
                        viewModel.lastSelectedFilterItem?.let { last ->
                            adapter.items.indexOfFirst { it.id == last.id }
                        } ?: 0
                    target.binding.filtersList.scrollToPosition(position)
                    adapter.consumablePositionToFocus = position
                    adapter.notifyDataSetChanged()
                }
                return Unit
            }

            6 -> run {
                p1 as OnBackPressedCallback
                this.target as BasePinCodeFragment
                // The callback argument is not used. If no back callback is set, nothing happens.
                target.onBackCallback?.invoke()
                return Unit
            }

            5 -> run {
                p1 as OnBackPressedCallback
                this.target as BasePinCodeDialog
                target.onBackCallback?.invoke()
                return Unit
            }

            26 -> run {
                val str4: NamedParameter =
                    p1 as NamedParameter
                // Acts as a predicate that matches any parameter sharing the captured parameter's
                // key.
                return str4.key == (this.target as NamedParameter).key
            }

            3 -> run {
                @Suppress("UNCHECKED_CAST")
                val str5: Optional<String> = p1 as Optional<String>
                this.target as ChannelReporter
                // An empty Optional clears the key to null. Returning an already completed
                // Completable lets the chain continue at once.
                target.lastSessionKey = if (str5.isPresent) str5.get() else null
                return CompletableEmpty.INSTANCE
            }

            18 -> run {
                @Suppress("UNCHECKED_CAST")
                val times: List<Number> = p1 as List<Number>
                val intent = this.target as Intent
                // Expects at least two numbers: the first is the start time and the second the end
                // time. Example: [1000, 2000] sets start 1000 and end 2000, and a shorter list
                // throws.
                intent.playbillStartTime = times[0].toLong()
                intent.playbillEndTime = times[1].toLong()
                return Unit
            }

            7 -> run {
                val imageBitmap: ImageBitmap = p1 as ImageBitmap
                this.target as ComposePremiumInfoViewModel
                // Copies the state, replacing only the bitmap.
                target.premiumInfoUiState = target.premiumInfoUiState.copy(bitmap = imageBitmap)
                return Unit
            }

            16 -> run {
                val str6: Throwable? = p1 as Throwable?
                this.target as OnLoginViewModel
                Timber.e(str6)
                // The error is posted first, then the login event is posted with false.
                target.liveErrorNotifier.postValue(str6)
                target._onLoginLiveEvent.postValue(false)
                return Unit
            }

            19 -> run {
                val p22: ChannelForUi = p1 as ChannelForUi
                this.target as EpgViewController
                target.updateEpgCurrentChannelPlayBill(p22)
                return Unit
            }

            12 -> run {
                val str7: String? = p1 as String?
                this.target as FiltersActivityViewModel
                // A null or non-numeric string gives false. Example: "2020" is passed to the
                // validator as 2020, while "abc" gives false.
                return str7?.toIntOrNull()?.let { target.useCase.isUserSpecifiedYearValid(it) } ?: false
            }

            11 -> run {
                val maintenanceStatus: MaintenanceStatus = p1 as MaintenanceStatus
                // Navigates only when the status reports maintenance; otherwise nothing happens.
                if (maintenanceStatus.isMaintenance) {
                    (this.target as GlobalEventHandlerImpl)
                        .router
                        .navigateTo(
                            MaintenanceScreen(
                                maintenanceStatus.maintenanceMessage
                            )
                        )
                }
                return Unit
            }

            17 -> run {
                val b: Boolean = p1 as Boolean
                // Only true posts the activation result; false does nothing.
                if (b) {
                    this.target as IptvSmsCodeFragment
                    (target.activationResultVM as ActivationResultViewModel).resultEvent.postValue(true)
                }
                return Unit
            }

            22 -> run {
                val aboutMtsTvLogoData: AboutMtsTvLogoData =
                    p1 as AboutMtsTvLogoData
                this.target as FragmentMainAboutBinding
                // A loaded bitmap takes priority over the fallback resource id.
                if (aboutMtsTvLogoData.bitmap != null) {
                    target.aboutAppLogo.setImageBitmap(aboutMtsTvLogoData.bitmap)
                } else {
                    target.aboutAppLogo.setImageResource(aboutMtsTvLogoData.resourceId)
                }
                return Unit
            }

            24 -> run {
                p1 as String
                this.target as FavoritesViewModel
                // The string argument is not used. The work runs in viewModelScope, so it is
                // cancelled together with the view model.
                if (target.configParameterProvider.isMgwFavoriteVodEnabled()) {
                    target.viewModelScope.launch {
                        target.onParentControlChanged()
                    }
                }
                return Unit
            }


            20 -> run {
                val aBoolean: Boolean = p1 as Boolean
                this.target as TvPlayerViewController
                // Runs only when switching has ended (false). In timeshift playback with a
                // positive accumulated amount, the player rewinds by that amount, for example
                // 30000 leads to rewindByAmount(30000). The switching flag and amount are reset on
                // every false call, whatever the playback type.
                if (!aBoolean) {
                    if ((target.player as TvOttPlayerView).currentState.type == TvPlayerState.PlaybackType.TIMESHIFT && target.isSwitching && target.switchingAmount > 0) {
                        target.rewindManager.rewindByAmount(target.switchingAmount)
                    }
                    target.isSwitching = false
                    target.switchingAmount = 0L
                }
                return Unit
            }

            2 -> run {
                val str9: Throwable = p1 as Throwable
                this.target as AuthorizationChooseViewModel
                // Posts the error without logging it.
                target.liveErrorNotifier.postValue(str9)
                return Unit
            }

            25 -> run {
                p1 as DialogInterface
                this.target as ProfileComposeDialog
                // The dialog interface argument is not used; the profile dialog is always
                // dismissed.
                target.dismiss()
                return Unit
            }

            9 -> run {
                val str10: String = p1 as String
                this.target as IviAuthParams
                // Used by branch 10 to put the fetched session into a copy of the captured auth
                // parameters.
                return target.copy(session = str10)
            }

            23 -> run {
                @Suppress("UNCHECKED_CAST")
                val channelsForUI: List<ChannelForUi> = p1 as List<ChannelForUi>
                this.target as ChannelsAdjustViewModel
                // Each channel is mapped to a favorite model, and the models are grouped into rows
                // of 6. Example: 14 channels give rows of sizes 6, 6 and 2.
                return channelsForUI.map { target.favoriteTvMapper.toFavoriteTvModel(it) }
                    .chunked(6)
            }

            27 -> {
                val str = p1 as String?
                this.target as EditProfileViewModel
                // Posts the number as is, null included.
                target._phoneNumber.postValue(str)
                return Unit
            }

            else -> {
                // Handles every id outside 0 to 28.
                val reminder: Reminder = p1 as Reminder

                this.target as RemindersMenuAdapter
                val position: Int = target.findReminder(reminder)
                // A negative position means the reminder was not found, and nothing changes. When
                // it is found, the entry must be a Content item and the reminder a
                // ProgramReminder, or the casts throw.
                if (position >= 0) {
                    (target.reminders[position] as QueryReminderResult.Content).playbill?.setReminder(reminder as Reminder.ProgramReminder)
                    target.notifyItemChanged(position)
                }
                return Unit
            }
        }
    }
}
