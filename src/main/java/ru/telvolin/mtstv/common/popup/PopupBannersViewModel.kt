/*
 * Drives a chain of startup popups. A chain-builder use case produces the next node, which is kept
 * in a state flow, and a collector bound to an activity turns each node into a dialog, screen or
 * activity. While a popup is open, waitingDestroyFlag holds the chain. When an observed popup
 * lifecycle reaches ON_DESTROY, onStateChanged clears the flag and asks for the next node.
 * checkBannersAndGoToBannersFlow starts the chain, and may first wait a stored delay and try a
 * reboot; nodes are acted on only after bannersObserve has been called.
 */
package ru.telvolin.mtstv.common.popup

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import ru.elsavo.common_api.utils.initDefaultScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.AdCompanyDialogFragmentCreator
import ru.telvolin.mtstv.common.AutoSubscriptionScreen
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.ExitFragmentScreen
import ru.telvolin.mtstv.common.ForceEnterPinScreen
import ru.telvolin.mtstv.common.OnboardingActivityScreen
import ru.telvolin.mtstv.common.PartystationPopupScreen
import ru.telvolin.mtstv.common.StartupProfileSelectionScreen
import ru.telvolin.mtstv.common.UserAgreementChangeScreen
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionDetailsActivity
import ru.telvolin.mtstv.common.premium.PremiumDialogFragment
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.PromoSubscription
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.AutoSubscription
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.Idle
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.OnboardingNode
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.PinBlocking
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.SelectProfile
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.ShowAdCompany
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.ShowForceEnterPin
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.ShowPartystation
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.ShowPremium
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.ShowSubscription
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode.UserAgreementChange
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupUpdateModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetAdCompanySubjectIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCustomerTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PopupBannerChainBuilderUseCase
import ru.elsavo.common_api.dom.Reboot
import timber.log.Timber

class PopupBannersViewModel(
    private val popupBannerChainBuilderUseCase: PopupBannerChainBuilderUseCase,
    private val getAdCompanySubjectIdUseCase: GetAdCompanySubjectIdUseCase,
    internal val getCustomerTypeUseCase: GetCustomerTypeUseCase,
    private val adCompanyDialogFragmentCreator: AdCompanyDialogFragmentCreator,
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val rebootUseCase: Reboot,
    private val prefs: SharedPreferences
) : RxViewModel(), LifecycleEventObserver {

    /**
     * The running chain request; checkBanners starts no new request while this job is active.
     */
    private var checkJob: Job? = null

    /**
     * Set to true when a blocking popup is shown, and checkBanners does nothing while it is set.
     * In this class it is cleared only by onStateChanged on ON_DESTROY.
     */
    internal var waitingDestroyFlag: Boolean = false
    /**
     * Latest node from the chain, null until the first successful result. As a StateFlow it does
     * not re-emit a value equal to the current one, so checkBanners asks again instead of storing
     * a repeat.
     */
    internal val adBannersStatus = MutableStateFlow<PopupChainNode?>(null)
    /**
     * Used only for the delayed reboot; the lambda logs any error handed to it with Timber.
     */
    private val scope: CoroutineScope = initDefaultScope { Timber.e(it) }

    init {
        adBannersStatus.asStateFlow().filterNotNull()
    }

    internal fun checkBanners() {
        // Both conditions must hold. A finished or never-started job counts as inactive, so with
        // the flag false a new request runs; with the flag true nothing happens even if no job
        // exists.
        if (!(checkJob?.isActive ?: false) && !waitingDestroyFlag) {
            App.instance
            // Each non-null result is stored or triggers a re-query. Failed or null results are
            // dropped and leave the current node unchanged.
            checkJob = popupBannerChainBuilderUseCase.toFlow(
                PopupUpdateModel(false, false)
            ).onEach { result ->
                val status = result.getOrNull()
                if (status != null) {
                    // The same node again means it was already handled, so the chain is re-evaluated
                    if (adBannersStatus.value == status) checkBanners() else {
                        adBannersStatus.update { status }
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    fun bannersObserve(
        activity: FragmentActivity,
        onNewStatus: ((status: PopupChainNode) -> Unit)?
    ) {
        // Each call adds one more collector in viewModelScope. The StateFlow hands its current
        // non-null node to the new collector at once, so a node stored earlier is acted on as soon
        // as the activity subscribes.
        adBannersStatus.filterNotNull().onEach { status ->
            val supportFragmentManager = activity.supportFragmentManager
            Timber.d("bannerStatus:$status")
            when (status) {
                ShowAdCompany -> {
                    showAdCompany(supportFragmentManager)
                }
                SelectProfile -> {
                    router.navigateTo(StartupProfileSelectionScreen())
                }
                ShowSubscription -> {
                    // This branch sets no flag and registers no observer, so returning from the
                    // details activity does not by itself ask for the next node.
                    val adCompanySubjectId = getAdCompanySubjectIdUseCase.getAdCompanySubjectId()
                    val intent = SubscriptionDetailsActivity.getStartSubjectIntent(
                        activity,
                        adCompanySubjectId,
                        null,
                        false
                    )
                    activity.startActivity(intent)
                }
                ShowForceEnterPin -> {
                    waitingDestroyFlag = true
                    router.navigateTo(
                        ForceEnterPinScreen(
                            isPopup = true
                        )
                    )
                }
                is AutoSubscription -> {
                    val subscription = status.promoSubscription
                    // A visible "AutoSubscription" fragment means the popup is already up, so a
                    // repeated node does not add a second copy.
                    val isDialogVisible = activity.supportFragmentManager
                        .findFragmentByTag("AutoSubscription")?.isVisible
                        ?: false
                    if (!isDialogVisible) {
                        viewModelScope.launch {
                            openAutoSubscriptionScreen(activity, this@PopupBannersViewModel, subscription)
                        }
                    }
                }
                ShowPremium -> {
                    try {
                        val premiumDialog = PremiumDialogFragment()
                        // The flag is raised before show, and the dialog's lifecycle is observed
                        // so that its ON_DESTROY clears the flag and resumes the chain. Any
                        // throwable from creating or showing the dialog is swallowed.
                        waitingDestroyFlag = true
                        premiumDialog.lifecycle.addObserver(this@PopupBannersViewModel)
                        premiumDialog.show(supportFragmentManager, "premiumDialog")
                    } catch (e: Throwable) {
                    }
                }
                is PinBlocking -> {
                    // The pin flow does not raise the flag; the chain resumes through the
                    // dialog-close callback in showPin.
                    showPin(supportFragmentManager, activity)
                }
                is OnboardingNode -> {
                    router.navigateTo(OnboardingActivityScreen(status.onboarding))
                }
                is ShowPartystation -> {
                    waitingDestroyFlag = true
                    router.navigateTo(PartystationPopupScreen(status.model))
                }
                UserAgreementChange -> {
                    waitingDestroyFlag = true
                    router.navigateTo(UserAgreementChangeScreen())
                }
                // Idle is the end of the chain; it only toggles the launcher through the profiles
                // use case.
                Idle -> profilesUseCase.toggleShowLauncher()
                else -> {}
            }

            // Called after the branch for every non-null node, including Idle and nodes matched by
            // no branch.
            onNewStatus?.invoke(status)

        }.launchIn(viewModelScope)
    }

    private fun showAdCompany(supportFragmentManager: FragmentManager) {
        try {
            // The same flag-and-observer pattern as the premium dialog, keyed by the tag
            // "AutoSubscription"… rather "AdCompanyDialogFragment"; errors while creating or
            // showing are ignored.
            val dialog = adCompanyDialogFragmentCreator.createDialogFragment()
            waitingDestroyFlag = true
            dialog.lifecycle.addObserver(this@PopupBannersViewModel)
            dialog.show(supportFragmentManager, "AdCompanyDialogFragment")
        } catch (e: Throwable) {
        }
    }

    fun checkBannersAndGoToBannersFlow(callback: ((status: PopupChainNode) -> Unit)?) {
        // checkBanners is asynchronous, so the value read right after it is the node already
        // stored, not the one just requested. If nothing is stored yet, the callback is not
        // called.
        val continueCallback = {
            checkBanners()
            adBannersStatus.value?.let { callback?.invoke(it) }
        }
        // A stored restart delay means a reboot is pending; it is consumed once
        val delay = prefs.getLong("delay_restart_on_launch", -1)
        // Only positive values count: the default -1 and a stored 0 both go straight to the chain.
        // For example, 3000 means wait 3000 ms and then reboot.
        if (delay > 0) {
            // The key is removed before waiting, so the next launch will not wait again even if
            // the reboot never happens.
            prefs.edit().remove("delay_restart_on_launch").apply()
            scope.launch {
                delay(delay)
                try {
                    // blockingAwait blocks the scope's thread until the reboot completes or fails.
                    // Only a failure continues to the popup chain; on success the chain is not
                    // started here.
                    rebootUseCase.invoke(null).blockingAwait()
                } catch (t: Throwable) {
                    Timber.e(t)
                    continueCallback()
                }
            }
        } else {
            continueCallback()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only the lifecycles registered in this file reach here: the ad dialog, the premium
        // dialog and the AutoSubscription fragment. Any of them being destroyed releases the
        // chain.
        if (event == Lifecycle.Event.ON_DESTROY) {
            waitingDestroyFlag = false
            checkBanners()
        }
    }

    fun showPin(supportFragmentManager: FragmentManager, activity: FragmentActivity) {
        // Closing the pin adds an exit screen whose action shows the pin again, so the user
        // returns to it. Closing the dialog resumes the chain through checkBanners.
        PinCodeExperimentWrapper(
            fragmentManager = supportFragmentManager,
            activity = activity,
            onClosePin = {
                router.addFragmentIfNotExists(
                    ExitFragmentScreen { showPin(supportFragmentManager, activity) }
                )
            },
            onDialogClose = { checkBanners() }
        ).showPinCode()
    }
}

/**
 * Adds the gift-subscription popup (tag "AutoSubscription") over the chain; [observer] holds the
 * chain until that fragment is destroyed.
 */
private fun openAutoSubscriptionScreen(
    activity: FragmentActivity,
    observer: PopupBannersViewModel,
    subscription: PromoSubscription
) {
    observer.router.addFragmentIfNotExists(AutoSubscriptionScreen(subscription))
    val fragmentManager = activity.supportFragmentManager
    // Runs the pending add at once, so the fragment can be found by its tag on the next line.
    fragmentManager.executePendingTransactions()
    // If the fragment is not found, the function returns before raising the flag, and the chain is
    // not held for it.
    val fragment = fragmentManager.findFragmentByTag("AutoSubscription") ?: return
    observer.waitingDestroyFlag = true
    fragment.lifecycle.addObserver(observer)
}
