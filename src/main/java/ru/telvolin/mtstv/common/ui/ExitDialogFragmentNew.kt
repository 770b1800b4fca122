/*
 * Shows a full-screen exit confirmation with Exit and Stay buttons, and reports each show and
 * close to the view model's analytics service. The view model decides through checkShowQR whether
 * to offer a QR code. When its showQr LiveData emits a link, the fragment inflates a stubbed phone
 * panel and draws the QR into it. From then on the panel slides in while Exit holds focus and
 * slides out when focus leaves. isQRHidden gates both animations, and vm.isFirstShow limits the
 * seen counter and QR analytics to the first show.
 */
package ru.telvolin.mtstv.common.ui

import ru.telvolin.mtstv.common.utils.setDefaultCompatibleQr
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.animation.addListener
import androidx.core.view.isGone
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentScreenBackBinding
import ru.telvolin.mtstv.viewbinding_delegate.mtsViewBindingFragment
import kotlin.system.exitProcess
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class ExitDialogFragmentNew : BaseFragment(R.layout.fragment_screen_back) {

    private val binding by mtsViewBindingFragment(FragmentScreenBackBinding::bind)
    private val vm: ExitDialogViewModel by viewModel()
    /**
     * Filled lazily by inflate() from the view stub and stays null until the first QR link
     * arrives.
     */
    private var backScreenPhoneLayout: View? = null
    private var backScreenQr: ImageView? = null
    /**
     * Set only after a link is received, so focus on Exit alone does nothing before that.
     */
    private var shouldShowQR = false
    private var backScreenExit: Button? = null
    /**
     * Flipped only when an animation ends, so a hide requested while the panel is still sliding in
     * is ignored.
     */
    private var isQRHidden: Boolean = true

    override fun shouldConsumeBackPress(): Boolean = true

    override fun onBackPressed() {
        vm.analyticService.sendPopupClose(
            popupName = startExit,
            buttonId = "back",
            buttonText = "назад"
        )
        router.exit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm.analyticService.sendPopupShow(
            popupName = startExit
        )
        backScreenExit = binding.backScreenExit
        binding.backScreenExit.setOnClickListener { tv ->
            val tvButton = tv as TextView
            vm.analyticService.sendPopupClose(
                popupName = startExit,
                buttonId = "exit",
                buttonText = tvButton.text.toString()
            )
            // Гарантированно завершить процесс приложения
            requireActivity().run {
                moveTaskToBack(true)
                finishAndRemoveTask()
            }
            // exitProcess does not return, so nothing placed after this line in the listener would
            // run.
            exitProcess(0)
        }

        // Any other focus change, including losing focus, routes to hideQR, which does nothing
        // while the panel is hidden.
        binding.backScreenExit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && shouldShowQR) showQr() else hideQR()
        }
        binding.backScreenStay.setOnClickListener { tv ->
            val tvButton = tv as TextView
            vm.analyticService.sendPopupClose(
                popupName = startExit,
                buttonId = stay,
                buttonText = tvButton.text.toString()
            )
            requireActivity().onBackPressed()
        }

        // inflate is a no-op after the first emission, so later links redraw into the same
        // ImageView.
        vm.showQr.observe(viewLifecycleOwner) { link ->
            inflate()
            backScreenQr?.let {
                setDefaultCompatibleQr(it, link, resources.getDimensionPixelOffset(R.dimen.back_screen_qr_code_size))
            }
            shouldShowQR = true
            // If Exit already has focus when the link arrives, no focus change will follow, so the
            // panel is shown here directly.
            if (binding.backScreenExit.isFocused) {
                showQr()
            }
        }
        vm.checkShowQR()
    }

    override fun onResume() {
        lockFocus()
        super.onResume()
    }

    override fun onPause() {
        freeFocus()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These views belong to the destroyed view, and clearing them makes the next view inflate
        // its own stub.
        backScreenQr = null
        backScreenExit = null
        backScreenPhoneLayout = null
    }

    private fun showQr() {
        // Returns when the panel is already shown.
        if (!isQRHidden) return
        inflate()
        backScreenPhoneLayout?.let { backScreenPhoneLayout ->
            if (backScreenPhoneLayout.visibility != View.VISIBLE) backScreenPhoneLayout.show()
            // Animates from the current translation to minus the width plus margin, so a 300 px
            // panel with a 24 px margin ends at -324.
            ObjectAnimator.ofFloat(
                backScreenPhoneLayout,
                "translationX",
                -(backScreenPhoneLayout.width + resources.getDimensionPixelOffset(R.dimen.back_screen_phone_margin_right)).toFloat()
            ).apply {
                duration = 200L
                interpolator = DecelerateInterpolator()
                addListener(onEnd = {
                    isQRHidden = false
                })
                start()
            }
            // Счётчик показов QR и аналитика отправляются только при первом показе
            if (vm.isFirstShow) {
                vm.isFirstShow = false
                val preferences = vm.preferences
                // The count persists under qr_seen_counter with a default of 0, so the first
                // stored value is 1.
                val counter = preferences.getInt("qr_seen_counter", 0)
                preferences.edit().putInt("qr_seen_counter", counter + 1).apply()
                vm.analyticService.sendPopupShow(
                    popupName = "qr_exit_from_app"
                )
            }
        }
    }

    private fun inflate() {
        // A ViewStub can be inflated only once, and this null check keeps the call to the first
        // time.
        if (backScreenPhoneLayout == null) {
            backScreenPhoneLayout = binding.backScreenPhoneLayoutStub.inflate()
            backScreenQr = backScreenPhoneLayout?.findViewById(R.id.back_screen_qr)
        }
    }

    private fun hideQR() {
        backScreenPhoneLayout?.let { backScreenPhoneLayout ->
            if (!isQRHidden) {
                backScreenPhoneLayout.hide(gone = false)
                // The target has the opposite sign to the one in showQr, so the same 300 px panel
                // with a 24 px margin ends at +324.
                ObjectAnimator.ofFloat(
                    backScreenPhoneLayout,
                    "translationX",
                    backScreenPhoneLayout.width.toFloat() + resources.getDimensionPixelOffset(R.dimen.back_screen_phone_margin_right)
                ).apply {
                    duration = 200L
                    interpolator = AccelerateInterpolator()
                    addListener(onEnd = {
                        isQRHidden = true
                    })
                    start()
                }
            }
        }
    }

    companion object {
        private const val stay = "stay"
        private const val startExit = "exit_from_app"
    }
}
