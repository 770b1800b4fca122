/*
 * Shows the screen for adding a card by QR code during a purchase, with an MVIKotlin controller
 * driving an AddCardQrView. getInstance packs the purchase params, an optional navigation command
 * and analytics data into the fragment's arguments. onViewCreated reads them back, and missing
 * params or analytics data throw RequiredFragmentParamException. Controller states and labels go
 * to the view, and view events go back to the controller. Screensaver tracking is paused between
 * onStart and onStop.
 */
package ru.telvolin.feature_purchases.ui.pay_using_qr

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

import androidx.activity.addCallback

import atv.version.mts.R

import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.exceptions.RequiredFragmentParamException
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrController
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrView
import ru.telvolin.feature_purchases.features.pay_using_qr.handleLabel
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager
import ru.telvolin.mtstv.viewbinding_delegate.mtsViewBindingFragment
import ru.telvolin.feature_purchases.databinding.FragmentAddCardQrBinding

internal class AddCardQrFragment : BaseFragment(R.layout.fragment_add_card_qr) {

    private val binding: FragmentAddCardQrBinding by mtsViewBindingFragment(FragmentAddCardQrBinding::bind)

    private val screensaverManager: ScreensaverManager by inject()
    private val analyticService: PurchaseAnalytics by inject()

    /**
     * Read from the arguments on first access, which is in onViewCreated, so a missing value fails
     * there and not at construction. No locking is used because it is only read on that lifecycle
     * path.
     */
    private val analyticsData by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.analyticsDataExtra ?: throw RequiredFragmentParamException("analyticsDataExtra")
    }

    override fun onStart() {
        super.onStart()
        // Paired with continueTracking in onStop, so tracking is paused exactly while the fragment
        // is started.
        screensaverManager.stopTracking()
    }

    override fun onStop() {
        super.onStop()
        screensaverManager.continueTracking()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycle = essentyLifecycle()
        val storeFactory = DefaultStoreFactory()
        // Params are required, while the navigation command below may be null and is passed on as
        // is.
        val params = arguments?.paramsExtra ?: throw RequiredFragmentParamException("paramsExtra")
        val controller = AddCardQrController(lifecycle, storeFactory, params)
        // This local view shadows the onViewCreated parameter, so later lines use the
        // AddCardQrView, not the Android View.
        val view = AddCardQrView(binding, router, arguments?.navigationCommandExtra, analyticService, analyticsData)

        // Connects the controller and the view while the fragment is started
        bind(essentyLifecycle(), BinderLifecycleMode.START_STOP, controller.coroutineContext) {
            controller.states bindTo view
            view.events bindTo controller::accept
            // Labels are one-off events, handed to the handleLabel extension rather than rendered
            // as state.
            controller.labels bindTo { view.handleLabel(it) }
        }

        // The callback is tied to the fragment view's lifecycle, so it is only active while the
        // view is started and is removed when the view is destroyed. Back presses go to
        // the view instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { view.onBackPressed() }
    }

    companion object {
        /**
         * Private Bundle properties backed by PrsBundleDelegate, so only this class writes and
         * reads these argument keys.
         */
        private var Bundle.navigationCommandExtra: NavigationCommand? by PrsBundleDelegate()
        private var Bundle.paramsExtra: PurchaseParams? by PrsBundleDelegate()
        private var Bundle.analyticsDataExtra: PurchaseAnalyticsData? by PrsBundleDelegate()

        /**
         * Each getFragment call builds a new fragment whose arguments hold the given values, so
         * every navigation to this screen starts with fresh arguments.
         */
        fun getInstance(
            params: PurchaseParams,
            navigationCommand: NavigationCommand?,
            analyticsData: PurchaseAnalyticsData,
        ): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment(): Fragment = AddCardQrFragment().apply {
                arguments = Bundle().apply {
                    paramsExtra = params
                    navigationCommandExtra = navigationCommand
                    analyticsDataExtra = analyticsData
                }
            }
        }
    }
}
