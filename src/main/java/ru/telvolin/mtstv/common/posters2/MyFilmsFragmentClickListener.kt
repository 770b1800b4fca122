/*
 * One View.OnClickListener type serves many screens: classId picks a branch, and that branch casts
 * the stored target to the type it expects and runs that screen's click action. Each caller must
 * pair a target with its matching id, because a mismatched pair throws ClassCastException only
 * when the click happens, and any id outside 0 to 28 treats the target as a
 * UserInteractionsController. Most branches close the current screen by finishing the activity or
 * exiting the router. The others open another screen, report analytics, or reset and refetch
 * filtered content.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Intent
import android.view.View

import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.analytics.service.sendPopupClose

import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.common.CancelSubscriptionScreen
import ru.telvolin.mtstv.common.NotificationsListScreen
import ru.telvolin.mtstv.common.ResetProfilePinScreen
import ru.telvolin.mtstv.common.compose.pincode.BasePinCodeFragment
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.menu_screens.about.UserAgreementFragment
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesFragment
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.AvatarErrorController
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.SelectAvatarSlideFragment
import ru.telvolin.mtstv.common.menu_screens.profile.resetpin.ResetProfilePinFragment
import ru.telvolin.mtstv.common.menu_screens.profile.rkn.CreateStage
import ru.telvolin.mtstv.common.menu_screens.profile.rkn.ForceEnterPinFragment
import ru.telvolin.mtstv.common.menu_screens.profile.rkn.ForceEnterPinFragmentOnViewCreatedCallback
import ru.telvolin.mtstv.common.menu_screens.profile.rkn.ForceEnterPinFragmentRepeatPinCallback
import ru.telvolin.mtstv.common.menu_screens.subscriptions.ALaCarteSubscriptionDetailFragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionNotAvailableFragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.UnsubscriptionPollFragment
import ru.telvolin.mtstv.common.menu_screens.support.BaseAppealFragment
import ru.telvolin.mtstv.common.menu_screens.support.SupportCurtainFragment
import ru.telvolin.mtstv.common.menu_screens.terms.TermsOfUseFragment
import ru.telvolin.mtstv.common.menu_screens.views_history.MgwViewsHistoryFragment
import ru.telvolin.mtstv.common.notifications.NotificationsSidePanelFragment
import ru.telvolin.mtstv.common.notifications.dvb.DvbMessageFragment
import ru.telvolin.mtstv.common.posters2.adapter.FilterOptionMenuItemViewHolder
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsFragment
import ru.telvolin.mtstv.common.posters2.presenter.FooterPresenter
import ru.telvolin.mtstv.common.posters2.presenter.HeaderPresenter
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantAPromoSubscriptionsFragment
import ru.telvolin.mtstv.common.purchase.card.TvInputText
import ru.telvolin.mtstv.common.settings.SettingsCurtainFragment
import ru.telvolin.mtstv.common.settings.SettingsFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog
import ru.telvolin.mtstv.core.view_utils.views.longclick.LongClickOnboardingView
import ru.telvolin.mtstv.huawei.api.domain.MgwFiltersPaginator
import ru.drateza.drateza_player.UserInteractionsController

/**
 * Shared click listener; [classId] selects which target's click action runs.
 */
class MyFilmsFragmentClickListener(
    private val target: Any,
    private val classId: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read, so a given listener instance always performs the same
     * action, whichever view it is attached to.
     */
    override fun onClick(view: View?) {
        when (classId) {
            0 -> (target as MyFilmsFragment).activity?.finish()
            // requireActivity throws IllegalStateException when the fragment is not attached,
            // while the activity?.finish() branches do nothing in that state.
            1 -> (target as UserAgreementFragment).requireActivity().finish()
            2 -> (target as FavoritesFragment).activity?.finish()
            3 -> (target as AvatarErrorController).onRefresh()
            4 -> {
                val fragment = target as SelectAvatarSlideFragment
                val model = fragment.profileVM
                // The view model gets the swipe count and entry time before the router exits, so
                // it reads them while the fragment is still on screen.
                model.onAvatarExit(fragment.swipeCounter, fragment.enterTime)
                fragment.router.exit()
            }
            5 -> (target as ResetProfilePinFragment).exit()
            6 -> {
                val fragment = target as ForceEnterPinFragment
                // The popup close is reported with the create button's current text. The
                // create-pin screen is then logged as opened before either pin flow starts.
                fragment.analyticService.sendPopupClose(
                    "age_control",
                    fragment.binding.forceStartPinCreatePinBtn.text.toString(),
                    null,
                    "make_pin",
                    "make_pin"
                )
                fragment.analyticService.onScreenOpened(mapOf("screen" to "/profile/pin/create"))
                // The config flag picks the flow. When it is set, the redesigned pin screen opens
                // in CREATE_PIN mode with a callback bound to this fragment. Otherwise the older
                // dialog path runs.
                if (fragment.parentControlVm.configParameterProvider.isAuthPinRedesignEnabled()) {
                    BasePinCodeFragment.showPin(
                        fragment.router,
                        fragment.requireActivity(),
                        PinFlowType.CREATE_PIN,
                        ForceEnterPinFragmentOnViewCreatedCallback(fragment)
                    )
                } else {
                    // In the older path the create button is hidden first. A SET_NEW dialog then
                    // opens, and its repeat callback receives this fragment and the value 1.
                    fragment.binding.forceStartPinCreatePinBtn.hide(true)
                    fragment.createPinDialog(
                        CreateStage.SET_NEW,
                        ForceEnterPinFragmentRepeatPinCallback(fragment, 1)
                    )
                }
            }
            7 -> {
                val fragment = target as ALaCarteSubscriptionDetailFragment
                // The router is fetched through the shared get helper on each click instead of
                // from the fragment. The cancellation screen is built from the fragment's
                // subscription as it is at click time.
                val router = get(AppendRouter::class.java, null, null)
                router.addFragmentInFront(CancelSubscriptionScreen(fragment.subscription))
            }
            8 -> (target as SubscriptionNotAvailableFragment).router.exit()
            9 -> {
                val fragment = target as UnsubscriptionPollFragment
                // The popup action is set to a fixed label before onBackPressed, so the label is
                // already in place when back handling runs.
                fragment.popupAction = "\u043a\u0440\u0435\u0441\u0442\u0438\u043a \u0432\u0432\u0435\u0440\u0445\u0443"
                fragment.onBackPressed()
            }
            10 -> (target as BaseAppealFragment).router.exit()
            11 -> (target as SupportCurtainFragment).router.exit()
            12 -> (target as TermsOfUseFragment).router.exit()
            13 -> (target as MgwViewsHistoryFragment).activity?.finish()
            14 -> (target as NotificationsSidePanelFragment).router.finishChain()
            // This goes back to a NotificationsListScreen rather than just exiting, unlike the
            // router branches around it.
            15 -> (target as DvbMessageFragment).router.backTo(NotificationsListScreen())
            // Opens the system date settings through the standard android.settings.DATE_SETTINGS
            // intent action.
            16 -> (target as IncorrectTimezoneFragment).startActivity(Intent("android.settings.DATE_SETTINGS"))
            // The auth navigation is always given the fixed path /channels.
            17 -> (target as NoAuthLoginFragment).authChooseViewModel.navigateToAuth("/channels")
            18 -> (target as ViewsHistoryFragment).activity?.finish()
            19 -> (target as FilterOptionMenuItemViewHolder).onItemClicked()
            20 -> {
                val fragment = target as ShelfDetailsFragment
                // The no-data hint is hidden and loading items are added before the refetch, so
                // the list shows a loading state while the request runs.
                fragment.hideNoDataHint()
                fragment.addLoadingItems()
                // Restart filtered content loading from the first page
                val filterViewModel = fragment.filterViewModel
                // Both resets must happen before fetch. Without them, fetch would keep the old
                // paging position or reuse the cached request parameters.
                filterViewModel.paginator = MgwFiltersPaginator()
                filterViewModel.cachedRequestParams = null
                filterViewModel.fetch()
            }
            // Here onFilterClick is a stored function value and is invoked explicitly, while the
            // header presenter's onFilterClick is called directly.
            21 -> (target as FooterPresenter).onFilterClick.invoke()
            22 -> (target as HeaderPresenter).onFilterClick()
            23 -> (target as VariantAPromoSubscriptionsFragment).activity?.finish()
            24 -> {
                val inputText = target as TvInputText
                // The state is set to EDITED, forceEdited is set, and focus then moves to the
                // inner edit field, so typing goes straight into it.
                inputText.setState(TvInputText.ActionState.EDITED)
                inputText.forceEdited = true
                inputText.binding.etDetail.requestFocus()
            }
            25 -> (target as SettingsCurtainFragment).router.exit()
            26 -> (target as SettingsFragment).onBackPressed()
            27 -> {
                val dialog = target as PinPickerDialog
                // The close is reported with a fixed label and the pin_forget id. The dialog is
                // then hidden, and a reset-pin screen that receives the dialog is added in front.
                dialog.sendPopupClose("\u0417\u0430\u0431\u044b\u043b\u0438 \u043f\u0438\u043d", "pin_forget")
                dialog.hide()
                get(AppendRouter::class.java, null, null)
                    .addFragmentInFront(ResetProfilePinScreen(dialog))
            }
            28 -> (target as LongClickOnboardingView).hideOnboarding()
            else -> (target as UserInteractionsController).handleClickEvent()
        }
    }
}
