/*
 * Builds an ordered queue of popups to show. A guest can get only the ad popup. A logged-in user
 * can get PIN, profile, subscription, premium, agreement, promo, onboarding and Partystation
 * popups, chosen from stored preferences, config switches, device type and other use cases'
 * results. The queue is built once and cached in savedChain, so later run calls reuse it until
 * clearChain or an isReset request drops it. run either pops the head, moving on to the next
 * popup, or only peeks at it. Popups given to addPopup before the first build wait in pendingChain
 * and are appended after the computed ones.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import android.content.SharedPreferences


import java.util.LinkedList

import ru.telvolin.feature_onboarding.usecases.SubscriptionsOnboardingUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode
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
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PopupBannerChainBuilderUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetAutoSubscriptionUseCase
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

import timber.log.Timber

//first element has top priority
class PopupBannerChainBuilderUseCaseImpl(
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val partystationPopupUseCase: PartystationPopupUseCase,
    private val prefs: SharedPreferences,
    private val configParameterProvider: ConfigParameterProvider,
    private val getDeviceType: GetDeviceType,
    private val getAutoSubscriptionUseCase: GetAutoSubscriptionUseCase,
    private val subscriptionsOnboardingUseCase: SubscriptionsOnboardingUseCase,
) : PopupBannerChainBuilderUseCase() {

    /**
     * Cached result of the last build; null means the next run rebuilds from scratch.
     */
    private var savedChain: LinkedList<PopupChainNode>? = null
    /**
     * Holds popups added while no chain exists; emptied once a build merges them in.
     */
    private var pendingChain = LinkedList<PopupChainNode>()

    /**
     * Returns the cached chain unchanged when one exists, so inputData only matters on the first
     * build after a reset.
     */
    private suspend fun buildChain(inputData: PopupUpdateModel): LinkedList<PopupChainNode> {
        val savedChainLocal = savedChain
        if (savedChainLocal != null) return savedChainLocal

        return LinkedList<PopupChainNode>().apply {
            val isLauncherShown = inputData.isLauncher
            val unsafeDeviceType = getDeviceType.getUnsafeDeviceType()
            if (profilesUseCase.isGuest()) {
                // The ad flag defaults to true, so the ad popup is queued only after something has
                // stored false, and then only on OTT or TVSET devices.
                if (!(prefs.getBoolean("showAdFlag", true))) {
                    if (unsafeDeviceType in listOf(
                            BoxDeviceType.OTT,
                            BoxDeviceType.TVSET
                        )
                    ) {
                        add(ShowAdCompany)
                    }
                }
            } else { //user already logged in
                // Forced PIN entry needs a first login, the profile-selection flag for this
                // launcher state and the start-profile-choice config switch; SelectProfile below
                // can be queued alongside it.
                if (profilesUseCase.isFirstLogin() && profilesUseCase.getSelectProfileFlag(
                        isLauncherShown
                    ) && (configParameterProvider as ConfigParameterProviderImpl).isAuthStartProfileChoose()
                ) {
                    add(ShowForceEnterPin)
                }
                if (isLauncherShown && unsafeDeviceType in listOf(
                        BoxDeviceType.OTT,
                        BoxDeviceType.TVSET,
                        BoxDeviceType.IPTV
                    ) && (configParameterProvider as ConfigParameterProviderImpl).isAuthStartProfileChoose() && profilesUseCase.getSelectProfileFlag(
                        isLauncherShown
                    )
                ) {
                    add(SelectProfile)
                }

                if (needShowSubscription()) add(ShowSubscription)
                if (profilesUseCase.getCustomerType().isPremium() && !prefs.getBoolean("shownPremium", false)) {
                    add(ShowPremium)
                }

                // A failed lookup is logged and treated as null, so its popup is skipped without
                // aborting the build; the promo and Partystation results below follow the same
                // pattern.
                val userAgreementChange = profilesUseCase.getUserAgreementChange()
                    .getOrElse { handleError(it); null }
                if (userAgreementChange == true) {
                    add(UserAgreementChange)
                }

                val autoSubscriptionPopup = getAutoSubscriptionUseCase()
                    .getOrElse { handleError(it); null }
                autoSubscriptionPopup?.let { add(it) }

                // Onboarding is considered only for a new login with the config switch on; a null
                // parameter from the onboarding use case adds nothing.
                if (inputData.isNewLogin && (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("moneta_prime_onboarding").toBooleanByOneOrDefault(true)) {
                    subscriptionsOnboardingUseCase(Unit)
                        .onSuccess { onboardingNodeParameter ->
                            onboardingNodeParameter?.let { add(OnboardingNode(it)) }
                        }
                        .onFailure(::handleError)
                }

                val partystationInfo = partystationPopupUseCase().getOrElse { handleError(it); null }
                partystationInfo?.let { add(ShowPartystation(it)) }

                val result = profilesUseCase.getCurrentLocalProfileSuspend()
                result.onSuccess { profile ->
                    if (none { it in listOf(ShowForceEnterPin, SelectProfile) }) {
                        if (
                            !isLauncherShown &&
                            profilesUseCase.isLauncherShown() &&
                            !profilesUseCase.isPassthroughShownCurrentLogin() &&
                            profile.isShowBlockingPin(inputData.isLauncher)
                        ) {
                            addFirst(PinBlocking)
                        }
                    }
                }
                result.onFailure(::handleError)
            }
            // Pending popups land last, below all computed ones; clearing them keeps them from
            // being added again on a later rebuild.
            addAll(pendingChain)
            pendingChain.clear()
            // Even an empty list is cached, so run keeps returning Idle until clearChain.
            savedChain = this
        }
    }

    /**
     * Reads the flag and resets it to false in the same call, so a set flag yields
     * ShowSubscription on one build only.
     */
    private fun needShowSubscription(): Boolean =
        prefs.getBoolean("subscriptionFlag", false).also {
            prefs.edit().putBoolean("subscriptionFlag", false).apply()
        }

    override suspend fun run(inputData: PopupUpdateModel): PopupChainNode {
        // A reset drops the cache, forcing buildChain to recompute with this inputData.
        if (inputData.isReset) {
            clearChain()
        }
        val chain = buildChain(inputData)
        return if (chain.isNotEmpty()) {
            // pop removes the head, so the next run returns the following popup; otherwise the
            // head is only peeked and stays queued.
            if (inputData.isPopNext) chain.pop()
            else savedChain?.first ?: Idle
        } else {
            Idle
        }
    }

    //if something unexpected happened - just ignore it
    private fun handleError(throwable: Throwable) {
        Timber.e(throwable)
    }

    /** The profile's parental control is a child's one: an age limit up to [ProfileForUI.CHILD_LEVEL]. */
    private fun ProfileForUI.isChildPC(): Boolean =
        ParentControlRating.fromString(parentControlLevel).value in 0..ProfileForUI.CHILD_LEVEL

    /**
     * True only when start profile choice is off, the ask-PIN flag is set and the profile is
     * either not child-rated or an admin; for example, a non-admin child profile never gets
     * PinBlocking.
     */
    private fun ProfileForUI.isShowBlockingPin(isLauncherShown: Boolean) =
        !isAuthStartProfileChoose(isLauncherShown)
                && profilesUseCase.getAskPinFlag()
                && (!isChildPC() || isAdmin)

    /**
     * After a build the popup joins the cached chain's tail; before it, the popup waits in
     * pendingChain.
     */
    fun addPopup(popupChainNode: PopupChainNode) {
        (savedChain ?: pendingChain).add(popupChainNode)
    }

    /**
     * Popups added to the cached chain are dropped with it; pendingChain is left as is.
     */
    override fun clearChain() {
        savedChain = null
    }

    /**
     * Combines the config switch with the profile-selection flag; isShowBlockingPin uses it to
     * keep PinBlocking off when profile choice at start applies.
     */
    fun isAuthStartProfileChoose(isLauncherShown: Boolean): Boolean =
        (configParameterProvider as ConfigParameterProviderImpl).isAuthStartProfileChoose() && profilesUseCase.getSelectProfileFlag(isLauncherShown)
}
