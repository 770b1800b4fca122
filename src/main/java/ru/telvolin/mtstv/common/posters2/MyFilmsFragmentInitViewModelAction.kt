/*
 * Routes one function object to many unrelated screen handlers, picking the handler by the integer
 * classId and casting the captured owner and extra values to the concrete types that handler
 * needs. The main invoke either handles a case inline or forwards the argument to one of three
 * overloads. Ids 0, 10 and any id with no branch of its own go to the list overload. Ids 1 to 8 go
 * to the BindingsBuilder overload, and ids 11, 20, 26 and 28 go to the String overload. If the id
 * does not match the runtime types of owner, extra or the argument, the cast throws
 * ClassCastException.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.postDelayed
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.feature_mts_music_impl.player.features.controls.ControlPanelController
import ru.telvolin.feature_mts_music_impl.player.features.controls.ControlPanelView
import ru.telvolin.feature_mts_music_impl.player.features.controls.eventToIntent as controlPanelEventToIntent
import ru.telvolin.feature_mts_music_impl.player.features.queue.PlayingQueueController
import ru.telvolin.feature_mts_music_impl.player.features.queue.PlayingQueueView
import ru.telvolin.feature_mts_music_impl.player.features.queue.eventToIntent as playingQueueEventToIntent
import ru.telvolin.feature_mts_music_impl.player.features.queue.queueTypeToIntent
import ru.telvolin.feature_mts_music_impl.player.features.track_details.TrackDetailsController
import ru.telvolin.feature_mts_music_impl.player.features.track_details.TrackDetailsView
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListController
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListViewImpl
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrController
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrView
import ru.telvolin.feature_purchases.features.promocode.ApplyPromocodeViewImpl
import ru.telvolin.feature_purchases.features.select_payment_method.SelectPaymentMethodViewImpl
import ru.telvolin.feature_purchases.features.select_product.PurchaseController
import ru.telvolin.feature_purchases.features.select_product.SelectProductViewImpl
import ru.telvolin.feature_purchases.features.select_product.applyPromocodeEventToIntent
import ru.telvolin.feature_purchases.features.select_product.eventToIntent as selectProductEventToIntent
import ru.telvolin.feature_purchases.features.select_product.selectEventToIntent
import ru.telvolin.mtstv.analytics.AuthCaseType
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.analytics.profile.ProfileActionField
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.PopupChainContainerScreen
import ru.telvolin.mtstv.common.RegisterWebSSOScreen
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.databinding.FragmentMainAboutBinding
import ru.telvolin.mtstv.common.databinding.FragmentSupportBinding
import ru.telvolin.mtstv.common.fragment.PromoStandaloneViewModel
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel
import ru.telvolin.mtstv.common.login.StbDeviceLimitViewModel
import ru.telvolin.mtstv.common.media.track.AdditionalSetting
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetChannelsWithBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.TvPlayerIntent
import ru.telvolin.mtstv.common.menu_screens.about.MainAboutFragment
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesFragment
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.SelectAvatarSlideFragment
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditProfileFragment
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditProfileViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.rkn.ForceEnterPinFragment
import ru.telvolin.mtstv.common.menu_screens.profile.rkn.PinPassthroughFragment
import ru.telvolin.mtstv.common.menu_screens.profile.rkn.PinPassthroughViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.select.StartupSelectProfileFragment
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersMenuAdapter
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersMenuFragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.CancelSubscriptionViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionListViewModel
import ru.telvolin.mtstv.common.menu_screens.support.OttAppealFragment
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.common.posters2.presenter.FooterPresenter
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.domain.ApkUpdateData
import ru.telvolin.mtstv.huawei.api.domain.model.OttWebSSORegisterModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddStbDeviceUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.CancelSubscriptionUseCase
import ru.telvolin.mtstv.reminder.api.Reminder
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import timber.log.Timber
import ru.telvolin.mtstv.core.view_utils.hide

/**
 * Shared callback; [classId] selects which screen's handler runs,
 * [owner] and [extra] are the values that handler captured.
 */
@Suppress("UNCHECKED_CAST")
class MyFilmsFragmentInitViewModelAction(
    val classId: Int,
    val owner: Any?,
    val extra: Any?
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * Most branches return Unit, but id 21 returns an Intent and id 14 returns a Pair, so callers
     * of those ids read the result and other callers ignore it.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            // The argument must be a list of MyFilmsCategory; the list overload fills the
            // MyFilmsFragment held in owner.
            invoke(p1 as List<*>)
            Unit
        }

        21 -> {
            p1 as Context
            val model = owner as PinPassthroughViewModel
            // requireActivity throws if the fragment in extra is not attached, so this handler
            // must only run while the fragment is attached to an activity.
            val activity = (extra as PinPassthroughFragment).requireActivity()
            val intent = model.launcherStartIntentProvider.getIntent(activity)
            // Forward the deep link the activity was started with
            intent.data = activity.intent?.data
            intent
        }

        22 -> {
            p1 as Throwable
            val fragment = owner as StartupSelectProfileFragment
            // Builds a toast from the incorrect-PIN string, resets the dialog's isValueSubmit
            // flag, sends a popup-close event with a fixed wrong-PIN reason and code, and then
            // shows the toast through the dialog.
            val t = Toast(fragment.context)
            val text = fragment.getString(R.string.incorrect_pin_title)
            t.showCustomToast(text, fragment.requireContext(), 380, null)
            val dialog = extra as PinPickerDialog
            dialog.isValueSubmit = false
            dialog.sendPopupClose(
                "Неправильный пин",
                "pin_wrong",
            )
            dialog.showToast(t)
            Unit
        }

        23 -> {
            p1 as Reminder
            // findReminder yields the row index, or a negative value when the reminder is absent;
            // removeAt and notifyItemRemoved stay paired so the list and the adapter agree.
            val reminder = (owner as RemindersMenuAdapter).findReminder(p1)
            if (reminder >= 0) {
                owner.reminders.removeAt(reminder)
                owner.notifyItemRemoved(reminder)
            }
            // Checked even when nothing was removed, so a list that is already empty also finishes
            // the chain. Example: a single reminder at index 0 is removed, the size drops to 0,
            // and the screen closes and stores reminders_empty under settingsMessage.
            if (owner.reminders.size == 0) {
                val fragment = (extra as RemindersMenuFragment)
                fragment.router.finishChain()
                fragment.prefs.edit().putInt(
                    "settingsMessage",
                    R.string.reminders_empty,
                ).apply()
            }
            Unit
        }

        24 -> {
            p1 as CancelSubscriptionUseCase.SubscriptionCancelStatus
            val model = owner as CancelSubscriptionViewModel
            // Only the Cancelled status writes the subscription from extra into the local cache,
            // and that write runs in a coroutine. Every status is posted to liveDetails right
            // away, without waiting for the cache write.
            if (p1 is CancelSubscriptionUseCase.SubscriptionCancelStatus.Cancelled) {
                model.viewModelScope.launch {
                    (extra as SubscriptionForUi).let {
                        model.addSubscriptionToLocalCache(it)
                    }
                }
            }
            model.liveDetails.postValue(p1)
            Unit
        }

        25 -> {
            p1 as ChannelForPlaying
            (owner as SubscriptionListViewModel).liveDataForRouteToPurchaseChannelSubscription.postValue(
                Pair(p1, extra as SubscriptionForUi),
            )
            Unit
        }

        26 -> {
            invoke(p1 as String)
            Unit
        }

        27 -> {
            val shouldShowPopup = p1 as Boolean
            // When a callback is supplied it receives the flag whether it is true or false.
            // Without one, the popup chain opens only when the flag is true.
            val callback = owner as ((Boolean) -> Unit)?
            if (callback != null) {
                callback.invoke(shouldShowPopup)
            } else {
                if (shouldShowPopup) {
                    val model = extra as PopupBannersViewModel
                    model.router.navigateTo(PopupChainContainerScreen(false))
                }
            }
            Unit
        }

        28 -> {
            invoke(p1 as String)
            Unit
        }

        1 -> {
            invoke(p1 as BindingsBuilder)
            Unit
        }

        2 -> {
            invoke(p1 as BindingsBuilder)
            Unit
        }

        3 -> {
            invoke(p1 as BindingsBuilder)
            Unit
        }

        4 -> {
            invoke(p1 as BindingsBuilder)
            Unit
        }

        5 -> {
            invoke(p1 as BindingsBuilder)
            Unit
        }

        6 -> {
            invoke(p1 as BindingsBuilder)
            Unit
        }

        7 -> {
            invoke(p1 as BindingsBuilder)
            Unit
        }

        8 -> {
            invoke(p1 as BindingsBuilder)
            Unit
        }

        9 -> {
            val registerWebSSOScreen = p1 as Screen
            // Only a RegisterWebSSOScreen counts as WEBSSO; any other Screen is reported as MTSTV.
            // The analytics event goes out before the router starts a new chain with that screen.
            val authType = if (registerWebSSOScreen is RegisterWebSSOScreen) {
                AuthType.WEBSSO
            } else AuthType.MTSTV
            (owner as AuthorizationChooseViewModel).analyticService.sendAuthStart(
                authType,
                extra as String,
            )
            get(Router::class.java, null, null).newChain(registerWebSSOScreen)
            Unit
        }

        10 -> {
            invoke(p1 as List<*>)
            Unit
        }

        11 -> {
            invoke(p1 as String)
            Unit
        }

        12 -> {
            // Only a Success result posts the captured string to liveDeleteSuccess; any other
            // result produces no update.
            if (p1 is AddStbDeviceUseCase.Result.Success) {
                (owner as StbDeviceLimitViewModel).liveDeleteSuccess.postValue(extra as String)
            }
            Unit
        }

        13 -> {
            owner as TvOttPlayerView
            // The old state and metrics are read from the player view before the listener runs, so
            // the listener gets the previous state, the current state, the previous metrics and
            // the new metrics from extra.
            val oldState = owner.lastState
            val oldMetrics = owner.lastPlayerMetrics
            val targetOttPlayerState = owner.currentState
            (p1 as TvStateListener).onStateChanged(
                oldState,
                targetOttPlayerState,
                oldMetrics,
                extra as PlayerMetrics)
            Unit
        }

        14 -> {
            p1 as ProgramBookmark
            owner as GetChannelsWithBookmarkUseCase
            // Takes the first channel whose platformId equals the bookmark's channel id. If none
            // matches, the Pair still returns, with null as the channel. Example: a bookmark on
            // channel id 7 is paired with the channel whose platformId is 7.
            val bookmarkedChannel = (extra as List<*>)
                .find { any -> (any as ChannelForUi).platformId == p1.channel.id }
                ?.let {
                    ChannelForPlaying.fromChannelForUi(it as ChannelForUi)
                }
            Pair(p1, bookmarkedChannel)
        }

        15 -> {
            owner as ((TvPlayerIntent) -> Unit)
            p1 as AdditionalSetting
            // The intent is built from the setting captured in extra and sent through the intent
            // callback held in owner.
            owner.invoke(TvPlayerIntent.OnSettingClicked(extra as AdditionalSetting))
            Unit
        }

        16 -> {
            Timber.tag("OTA_UPDATE").d("apkUpdateData  $p1")
            val aboutFragment = owner as MainAboutFragment
            val apkUpdateData = p1 as ApkUpdateData?
            if (apkUpdateData != null && apkUpdateData.isUpdate) {
                val apkUrl = apkUpdateData.apkUrl
                if (apkUrl != null) {
                    val binding = aboutFragment.binding
                    binding.aboutMtsTvUpdateText.visibility = View.VISIBLE
                    binding.aboutMtsTvUpdateButton.visibility = View.VISIBLE
                    binding.aboutMtsTvUpdateButton.setOnClickListener {
                        aboutFragment.downloadUpdate(apkUrl, binding)
                    }
                    // With the update block shown, the description gets the 22dp dimension as top
                    // and bottom padding, and the version gets it only as top padding.
                    val margin = aboutFragment.resources.getDimensionPixelSize(R.dimen.about_app_margin_22dp)
                    binding.aboutMtsTvDescription.setPadding(
                        binding.aboutMtsTvDescription.paddingLeft,
                        margin,
                        binding.aboutMtsTvDescription.paddingRight,
                        margin,
                    )
                    binding.aboutMtsTvVersion.setPadding(
                        binding.aboutMtsTvVersion.paddingLeft,
                        margin,
                        binding.aboutMtsTvVersion.paddingRight,
                        binding.aboutMtsTvVersion.paddingBottom,
                    )
                }
            }
            // Focus the first visible control: update button, user agreement, then copyright contact
            val binding = aboutFragment.binding
            when {
                binding.aboutMtsTvUpdateButton.visibility == View.VISIBLE ->
                    binding.aboutMtsTvUpdateButton.requestFocus()
                binding.aboutMtsTvUserAgreement.visibility == View.VISIBLE ->
                    binding.aboutMtsTvUserAgreement.requestFocus()
                else -> binding.aboutMtsTvCopyrightContact.requestFocus()
            }
            val setUpBinding = extra as FragmentMainAboutBinding
            // Resets the scroll of the binding from extra to the top after 200 ms, which is later
            // than the focus request above.
            aboutFragment.handler.postDelayed(200L) {
                setUpBinding.root.scrollTo(0, 0)
            }
            Unit
        }

        17 -> {
            val titles = p1 as FavoritesCategory?
            val favorites = (titles as? FavoritesCategory)?.favorites
            if (!favorites.isNullOrEmpty()) {
                val titleSuff = owner as FavoritesFragment
                titleSuff.setHeaderTexts(titleSuff.getString(R.string.favorites_title), null)
                if (favorites.isNotEmpty()) titleSuff.containerList?.requestFocus()

                // Favorites are split into rows of five. Example: 12 favorites make 3 rows holding
                // 5, 5 and 2 items.
                val rowsInRQ = 5
                val rows = favorites.chunked(rowsInRQ)
                rows.forEachIndexed { row, chunkedList ->
                    val count = titleSuff.rows.size
                    val categoryListRow = titleSuff.createCategoryListRow(
                        row,
                        chunkedList,
                    )
                    // Existing rows are replaced in place by index and extra rows are appended, so
                    // the rows list is reused across updates instead of rebuilt.
                    if (count > row) {
                        titleSuff.rows[row] = categoryListRow
                    } else {
                        titleSuff.rows.add(categoryListRow)
                    }
                }
                // Drops rows left over from a longer earlier result. Example: 4 old rows and 3 new
                // ones clear the range from index 3 to 4, which removes the last row.
                titleSuff.rows.subList(rows.lastIndex + 1, titleSuff.rows.size).clear()
                // Setting the rows through the diff callback lets the adapter apply only the
                // changed rows.
                titleSuff.rowsAdapter.setItems(titleSuff.rows, titleSuff.rowsDiffCallback)
            } else {
                val favoritesFragment = owner as FavoritesFragment
                favoritesFragment.setHeaderTexts(null, null)
                val text = favoritesFragment.getString(R.string.favorites_no_content_description)
                favoritesFragment.showNoContent(R.drawable.televizik_favorites, text)
                favoritesFragment.rows.clear()
                favoritesFragment.rowsAdapter.clear()
            }
            (extra as View?)?.hide(true)
            Unit
        }

        18 -> {
            // The argument is the index of the chosen avatar in the list from extra; an index
            // outside that list throws.
            val selected = (p1 as Number).toInt()
            val aboutFragment = owner as SelectAvatarSlideFragment
            val avatars = extra as List<*>
            val avatar = avatars[selected] as String

            val profile = aboutFragment.profile
            if (profile != null) {
                // Only the last path segment is reported. Example: an avatar path a/b/c.png is
                // sent as c.png.
                aboutFragment.profileVM.onAvatarChosen(
                    aboutFragment.swipeCounter,
                    File(avatar).name,
                    aboutFragment.enterTime,
                )

                // The local profile is changed and the avatar event is posted before any server
                // call, so listeners see the new avatar whether or not the save later succeeds.
                profile.avatar = avatar
                EventBus.getDefault().post(SelectAvatarSlideFragment.AvatarChangedEvent(avatar))

                // A profile that is not saved on the server only returns to the previous screen;
                // no update request is sent for it.
                if (profile.isProfileNotSavedOnServer()) {
                    aboutFragment.requireActivity().onBackPressed()
                } else {
                    val viewModel = aboutFragment.profileVM
                    // The server calls work on a copy of the profile, not on the local object.
                    val updatedProfile = profile.copy()
                    val analyticsInfo = EditProfileViewModel.ProfileAnalyticsInfo(
                        updatedProfile,
                        ProfileActionField.AVATAR,
                        selected,
                        updatedProfile.avatar,
                        "/avatar_change",
                    )
                    if (updatedProfile.isProfileNotSavedOnServer()) {
                        viewModel.notify(analyticsInfo)
                    } else if (updatedProfile.isAdmin &&
                        !viewModel.profilesUseCase.adminEcoAvatar.isNullOrBlank() &&
                        viewModel.configParameterProvider
                            .getConfigParameter("ecosystem_profile")
                            .toBooleanByOneOrDefault(true)
                    ) {
                        // Admin profiles that use an ecosystem avatar are patched through the ecosystem
                        val observer = viewModel.patchEcoProfileAvatarUseCase.invoke(updatedProfile.avatar)
                            .subscribeBy(
                                onError = { viewModel.liveErrorNotifier.postValue(it) },
                                onComplete = { viewModel.notify(analyticsInfo) },
                            )
                        // Adding the subscription to the view model's disposables lets it be
                        // disposed together with the view model's other subscriptions.
                        viewModel.disposables.add(observer)
                    } else {
                        // Any other saved profile is updated in a coroutine whose errors go to the
                        // view model's cHandler.
                        viewModel.viewModelScope.launch(viewModel.cHandler) {
                            viewModel.updateProfileAvatar(updatedProfile, selected)
                        }
                    }
                }
            }
            Unit
        }

        19 -> {
            p1 as OnBackPressedCallback
            owner as EditProfileFragment
            val playProvider = owner.playActivityProvider
            val context = owner.requireContext()
            val channel = extra as ChannelForPlaying
            // Starts the play activity for the channel captured in extra, using the edit
            // fragment's context.
            owner.startActivity(playProvider.getStartIntent(context, channel))
            Unit
        }

        20 -> {
            invoke(p1 as String)
            Unit
        }

        else -> {
            invoke(p1 as List<*>)
            Unit
        }
    }

    /**
     * Wires MVI bindings for the controller in owner and the view in extra. Store states render
     * into the view, view events are mapped into store intents, and labels become one-off side
     * effects. mapNotNull drops any event that has no matching intent.
     */
    fun invoke(binder: BindingsBuilder) {
        when (classId) {
            1 -> with(binder) {
                val controller = owner as ControlPanelController
                val view = extra as ControlPanelView
                // Each value of the shuffle-availability flow becomes an IsShuffleAvailable intent
                // for the store.
                controller.isShuffleAvailable.map { isShuffleAvailable ->
                    IsShuffleAvailable(isShuffleAvailable)
                } bindTo controller.store
                controller.store.states bindTo view
                controller.store.labels bindTo { view.singleSideEffect(it) }
                view.events.mapNotNull(controlPanelEventToIntent) bindTo controller.store
            }

            2 -> with(binder) {
                val controller = owner as PlayingQueueController
                val view = extra as PlayingQueueView
                controller.store.states.map(controller.queueStateMapper::map) bindTo view
                controller.queueTypeFlow.mapNotNull(queueTypeToIntent) bindTo controller.store
                view.events.map(playingQueueEventToIntent) bindTo controller.store
                // Only the OnTracksButtonClicked label reaches the controller, as a partial model
                // that carries whether tracks are shown; every other label is dropped.
                controller.store.labels.mapNotNull {
                    when (it) {
                        is OnTracksButtonClicked -> PartialPlayingQueueViewModel(isTracksShown = it.isShown)
                        else -> null
                    }
                } bindTo controller::singleSideEffect
            }

            // The track details view only renders state; no events or labels are bound for it.
            3 -> with(binder) {
                (owner as TrackDetailsController).store.states bindTo (extra as TrackDetailsView)
            }

            4 -> with(binder) {
                val controller = owner as MusicListController
                val view = extra as MusicListViewImpl
                controller.store.states.map(controller.modelMapper::map) bindTo view
                view.events.mapNotNull(controller.intentMapper::eventToIntent) bindTo controller.store
                controller.store.labels bindTo { view.singleSideEffect(it) }
            }

            5 -> with(binder) {
                val controller = owner as AddCardQrController
                val view = extra as AddCardQrView
                controller.store.states bindTo view
                view.events bindTo controller.store
                controller.store.labels bindTo view::singleSideEffect
            }

            6 -> with(binder) {
                val controller = owner as PurchaseController
                val view = extra as ApplyPromocodeViewImpl
                controller.store.states bindTo view
                // filterIsInstance takes its type from the parameter of singleSideEffect, so only
                // labels of that type reach the view.
                controller.store.labels.filterIsInstance() bindTo view::singleSideEffect
                view.events.mapNotNull(applyPromocodeEventToIntent) bindTo controller.store
            }

            7 -> with(binder) {
                val controller = owner as PurchaseController
                val view = extra as SelectPaymentMethodViewImpl
                controller.store.states bindTo view
                controller.store.labels.filterIsInstance() bindTo view::singleSideEffect
                view.events.mapNotNull(selectEventToIntent) bindTo controller.store
            }

            else -> with(binder) {
                val controller = owner as PurchaseController
                val view = extra as SelectProductViewImpl
                controller.store.states bindTo view
                controller.store.labels.filterIsInstance() bindTo view::singleSideEffect
                view.events.mapNotNull(selectProductEventToIntent) bindTo controller.store
            }
        }
    }

    fun invoke(s: String) {
        when (classId) {
            26 -> {
                val binding = owner as FragmentSupportBinding
                val fragment = extra as OttAppealFragment
                // After the logs are sent successfully, the button shows the success text and is
                // disabled. Its new text is then sent with the diagnostics_success analytics
                // event.
                binding.sendLogsButton.text = fragment.getString(R.string.file_send_success)
                binding.sendLogsButton.isClickable = false
                binding.sendLogsButton.isEnabled = false
                fragment.vm.analyticService.sendSupportClick(
                    "diagnostics_success",
                    binding.sendLogsButton.text.toString(),
                )
            }

            11 -> {
                val stage = extra as OttAuthWebSSOViewModel.ViewModelStage.AutoDetect
                // The string argument is the code typed for the auto-detected phone number, and
                // registration is reported as the AUTODETECT case.
                val model = owner as OttAuthWebSSOViewModel
                // The stage phone number is passed as msisdn and the received string as pinCode.
                val registrationData = OttWebSSORegisterModel(
                    msisdn = stage.phoneNumber,
                    pinCode = s,
                )
                val authCaseType = AuthCaseType.AUTODETECT
                model.ottRegister(registrationData, authCaseType)
            }

            20 -> {
                owner as ForceEnterPinFragment
                val pin = extra as String
                // Runs setNewPin in the fragment's lifecycleScope with errors sent to cHandler.
                // The captured pin from extra is the first argument and the received string the
                // second.
                owner.lifecycleScope.launch(owner.cHandler) {
                    owner.setNewPin(pin, s)
                }
            }

            else -> {
                (owner as TVFragment).sendPopupClickEvent(
                    s,
                    extra as FavoriteTvModel,
                    "/channels",
                )
            }
        }
    }

    /**
     * Fills list-based screens. Id 0 builds the my-films rows, id 10 posts promo products, and any
     * other id updates the views-history rows. Each branch casts the list to its own element type.
     */
    fun invoke(list: List<*>) {
        when (classId) {
            0 -> {
                val categories = list as List<MyFilmsCategory>
                // An empty list shows the no-content placeholder and adds no rows.
                if (categories.isEmpty()) {
                    owner as MyFilmsFragment
                    val text = owner.getString(R.string.my_films_no_content_description)
                    owner.showNoContent(R.drawable.televizik_catalog, text)
                } else {
                    owner as MyFilmsFragment
                    val text = owner.getString(R.string.my_films_and_series_title)
                    owner.setHeaderTexts(text, null)
                    categories.forEach {
                        // Each category gets its own adapter built from the fragment's presenter
                        // selector and becomes one ListRow under its header.
                        val adapter = ArrayObjectAdapter(owner.presenterSelector).apply {
                            setItems(it.myFilmsModels, null)
                        }
                        // Known server category names are shown with localized titles
                        val title = when (val name = it.name) {
                            "Напрокат на 48 часов" -> owner.getString(R.string.purchased_for_two_days)
                            "Навсегда" -> owner.getString(R.string.purchased_forever)
                            "Предзаказ" -> owner.getString(R.string.pre_ordered)
                            else -> name
                        }
                        val headerItem = HeaderItem(title)
                        owner.rowsAdapter.add(ListRow(headerItem, adapter))
                    }
                    // The footer is bound only when there are at least two categories. It is
                    // posted to the fragment's view and skipped when the view is null.
                    if (categories.size >= 2) {
                        val footerInfo = FooterPresenter.FooterInfo(false, true, false, false, 0)
                        owner.view?.post {
                            owner.presenter.bindFooter(footerInfo)
                        }
                    }
                    owner.containerList?.requestFocus()
                }
                (extra as View?)?.hide(true)
            }

            10 -> {
                val promoCode = extra as String
                val model = owner as PromoStandaloneViewModel
                // The promo code is set before the products are posted, so observers of
                // promoProducts can already read it.
                model.promoCode = promoCode
                model.promoProducts.postValue(list as List<Nothing>)
            }

            else -> {
                val fragment = owner as ViewsHistoryFragment
                // An empty list clears every row and the category cache. A non-empty list updates
                // the cached rows and adds new ones.
                if (list.isNotEmpty()) {
                    val categories = list as List<VodBookmarksCategory>
                    categories.forEach { category ->
                        val cachedCategory = fragment.getCachedCategory(category)
                        // A cached row gets the new bookmarks, or is deleted when its category now
                        // has none.
                        val cachedAdapter = cachedCategory?.let { fragment.categoryAdapters[it] }
                        if (cachedAdapter != null) {
                            if (category.bookmarks.isNotEmpty()) {
                                cachedAdapter.setItems(category.bookmarks, null)
                            } else {
                                fragment.deleteCategory(category)
                            }
                        } else {
                            // New categories get a RangedArrayObjectAdapter, which is stored under
                            // the category so the next update can find and reuse it.
                            val adapter = RangedArrayObjectAdapter(fragment.presenterSelector)
                            adapter.setItems(category.bookmarks, null)
                            fragment.categoryAdapters[category] = adapter
                            // Known server category titles are shown with localized titles
                            val title = when (val name = category.title) {
                                "Смотрели на этой неделе" -> fragment.getString(R.string.watched_this_week)
                                "Смотрели раньше" -> fragment.getString(R.string.watched_earlier)
                                else -> name
                            }
                            fragment.rowsAdapter.add(ListRow(HeaderItem(title), adapter))
                        }
                    }
                    // Remove rows whose category is no longer returned
                    fragment.categoryAdapters.keys
                        .filter { cached -> categories.none { it.title == cached.title } }
                        .forEach { fragment.deleteCategory(it) }
                    // Categories are matched by title. filter builds a separate list first, so
                    // deleteCategory may change categoryAdapters while the loop runs.
                    fragment.setHeaderTexts(fragment.getString(R.string.bookmarks_title), null)
                    fragment.containerList?.requestFocus()
                } else {
                    val text = fragment.getString(R.string.view_history_no_content_description)
                    fragment.showNoContent(R.drawable.televizik_cinema, text)
                    // Clearing both the rows and categoryAdapters means the next non-empty result
                    // builds every row again from scratch.
                    fragment.rowsAdapter.clear()
                    fragment.categoryAdapters.clear()
                }
                (extra as View?)?.hide(true)
            }
        }
    }
}
