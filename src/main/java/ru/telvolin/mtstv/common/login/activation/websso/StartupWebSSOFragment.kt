/*
 * Shows the WebSSO startup screen and routes its two buttons, with all analytics, routing and
 * config reached through the activity-scoped StartupViewModel. The enter button slides both halves
 * of the layout off-screen and only when that animation ends reports the auth start and replaces
 * this screen with the WebSSO login. The skip button, hidden when isMustAuth() returns true,
 * reports a cancel and finishes the activity with the launcher intent. A global layout listener,
 * added here and removed in onDestroyView, returns focus to the enter button whenever nothing has
 * it.
 */
package ru.telvolin.mtstv.common.login.activation.websso

import ru.telvolin.mtstv.common.utils.finishActivitySafely
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint

import atv.version.mts.R

import ru.telvolin.mtstv.core.view_utils.hide


import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.common.WebSSOLoginScreen
import ru.telvolin.mtstv.common.databinding.FragmentWebssoStartupBinding
import ru.telvolin.mtstv.common.login.StartupViewModel
import ru.telvolin.mtstv.core.perf_metrics.api.HardAuthScreenShown
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class StartupWebSSOFragment : BaseFragment(R.layout.fragment_websso_startup) {

    val binding: FragmentWebssoStartupBinding by KionViewBindingWrapperProperty(viewBinding(FragmentWebssoStartupBinding::bind, null))
    /**
     * Kept in a field so onDestroyView can remove the same instance that onViewCreated added.
     */
    private var viewTreeListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    val vm: StartupViewModel by activityViewModel()

    override fun onDestroyView() {
        // The listener is re-created in each onViewCreated, so it is removed here to keep a
        // destroyed view's tree from calling it; the view has left the window by now, so the
        // listener is taken from the window's observer, which it joined when the view was attached.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(viewTreeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sent on every view creation, so a recreated view reports the screen again.
        HardAuthScreenShown().trySendPoint()
        vm.analyticService.sendPopupShow(popupName = vm.getPopupName())
        binding.webSsoStartupTitle.apply {
            // The brand name is drawn at 1.5 times the title size; EXCLUSIVE_EXCLUSIVE keeps text
            // added at either edge of it from being enlarged, and SpannedString freezes the built
            // text.
            text =
                SpannableStringBuilder().apply {
                    append(getString(R.string.web_sso_startup_title))
                    append(" ")
                    append(
                        vm.resourcesDelegate.brandName,
                        RelativeSizeSpan(1.5f),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }.let { sb -> SpannedString(sb) }
        }

        binding.webSsoStartupEnter.setOnClickListener {
            // Disabled at once so a second press cannot start another animation and a second
            // screen replace.
            it.isEnabled = false
            vm.analyticService.sendPopupClose(vm.getPopupName(), eventLabel = "enter", buttonText = (it as TextView).text.toString())
            // Slide both halves of the screen out before opening the WebSSO login
            ObjectAnimator.ofFloat(binding.webSsoStartupRightLayout, "translationX", binding.webSsoStartupRightLayout.width.toFloat()).apply rightAnim@{
                val outDrawRect = Rect()
                binding.webSsoStartupLeftLayout.getDrawingRect(outDrawRect)
                // Puts the left half's bounds in root coordinates, so right is the distance from
                // the root's left edge to its right side; at x 0 to 600 the translation is -600,
                // sliding it fully out on the left.
                binding.rootView.offsetDescendantRectToMyCoords(binding.webSsoStartupLeftLayout, outDrawRect)
                val leftAnim = ObjectAnimator.ofFloat(binding.webSsoStartupLeftLayout, "translationX", -outDrawRect.right.toFloat())
                AnimatorSet().apply {
                    playTogether(
                        this@rightAnim,
                        leftAnim,
                    )
                    // Set on the AnimatorSet, the duration and interpolator apply to both child
                    // animators.
                    duration = 300L
                    interpolator = AccelerateInterpolator()
                    addListener(
                        object : Animator.AnimatorListener {
                            // Analytics and navigation run only on end; onAnimationCancel does
                            // nothing, so a cancelled slide never opens the login.
                            override fun onAnimationEnd(animation: Animator) {
                                vm.analyticService.run {
                                    // The popup name is stored as the login referer before the
                                    // WEBSSO auth start is reported.
                                    googleAnalyticsLocalInfoRepo.loginScreenReferer = vm.getPopupName()
                                    sendAuthStart(AuthType.WEBSSO, null)
                                }
                                router.replaceScreen(WebSSOLoginScreen())
                            }
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        },
                    )
                    start()
                }
            }
        }
        if ((vm.configParameterProvider as ConfigParameterProviderImpl).isMustAuth()) binding.webSsoStartupSkip.hide(true)
        binding.webSsoStartupSkip.setOnClickListener {
            vm.analyticService.sendPopupClose(vm.getPopupName(), eventLabel = "cancel", buttonText = (it as TextView).text.toString())
            finishActivitySafely { vm.launcherStartIntentProvider.getIntent(it) }
        }

        // Keeps focus on the enter button once the layout is ready
        viewTreeListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout pass but acts only when no view in this hierarchy holds focus,
            // so focus the user moved to the skip button is left alone.
            if (view.findFocus() == null) binding.webSsoStartupEnter.requestFocus()
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(viewTreeListener)
    }

    companion object
}
