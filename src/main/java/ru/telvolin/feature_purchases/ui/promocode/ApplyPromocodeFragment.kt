/*
 * Shows a screen for entering a promocode during a purchase and connects it to a shared purchase
 * store. When the view is created, a view object is built from the binding, keyboard controller,
 * analytics service and the analytics data taken from the arguments. Its apply events are turned
 * into store intents, store labels are passed back to the view, and exit events close the screen.
 * These bindings are active only between start and stop, on the purchase controller's coroutine
 * context.
 */
package ru.telvolin.feature_purchases.ui.promocode

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import atv.version.mts.R

import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import kotlinx.coroutines.flow.filterIsInstance

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.databinding.FragmentPromocodeNewBinding
import ru.telvolin.feature_purchases.exceptions.RequiredFragmentParamException
import ru.telvolin.feature_purchases.features.promocode.ApplyPromocodeView
import ru.telvolin.feature_purchases.features.promocode.ApplyPromocodeViewImpl
import ru.telvolin.feature_purchases.features.select_product.ApplyPromocodeMapFlow
import ru.telvolin.feature_purchases.features.select_product.ViewCreatedLabelHandler
import ru.telvolin.feature_purchases.features.select_product.applyPromocodeEventToIntent
import ru.telvolin.feature_purchases.features.select_product.PurchaseController
import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ApplyPromocodeFragment : Fragment(R.layout.fragment_promocode_new) {

    private val binding: FragmentPromocodeNewBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentPromocodeNewBinding::bind, null)
    )
    private val keyboardController: KeyboardController by inject()
    private val analyticService: PurchaseAnalytics by inject()

    /**
     * Resolved from Koin on first access, which happens in onViewCreated when the binder needs its
     * store and coroutine context.
     */
    private val purchaseController: PurchaseController by lazy {
        getKoin().get<PurchaseController>()
    }

    /**
     * If the arguments lack this entry, as when the fragment is created without getScreen, the
     * first access in onViewCreated throws RequiredFragmentParamException.
     */
    private val analyticsData by lazy {
        arguments?.getParcelable<PurchaseAnalyticsData>(EXTRA_ANALYTICS_DATA)
            ?: throw RequiredFragmentParamException(EXTRA_ANALYTICS_DATA)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ApplyPromocodeViewImpl(
            binding,
            keyboardController,
            analyticService,
            analyticsData,
        ).let { applyPromocodeView ->
            bind(
                lifecycle = essentyLifecycle(),
                mode = BinderLifecycleMode.START_STOP,
                mainContext = purchaseController.coroutineContext
            ) {
                // Only ApplyPromocode events are mapped to store intents here, so Exit events from
                // the same stream never reach the store.
                ApplyPromocodeMapFlow(
                    applyPromocodeView.events.filterIsInstance<ApplyPromocodeView.Event.ApplyPromocode>(),
                    applyPromocodeEventToIntent,
                ) bindTo purchaseController.store
                // Each label the store emits goes, with Unit, to a handler built around this view,
                // so purchase results reach the screen only while it is started.
                purchaseController.store.labels bindTo { ViewCreatedLabelHandler(applyPromocodeView, 1).invoke(it, Unit) }
                // Exit closes the screen the same way the back button does.
                applyPromocodeView.events.filterIsInstance<ApplyPromocodeView.Event.Exit>() bindTo {
                    parentFragmentManager.popBackStack()
                }
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        // Because it is created enabled, it handles back presses in place of the activity's
        // default behaviour.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            })
    }

    companion object {
        private const val EXTRA_ANALYTICS_DATA = "ru.telvolin.feature_purchases.ui.promocode.extra.EXTRA_ANALYTICS_DATA"

        /**
         * Each call to getFragment creates a new fragment whose arguments hold the analytics data
         * under the key that analyticsData reads.
         */
        fun getScreen(analyticsData: PurchaseAnalyticsData): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment(): Fragment = ApplyPromocodeFragment().apply {
                arguments = bundleOf(
                    EXTRA_ANALYTICS_DATA to analyticsData
                )
            }
        }
    }
}
