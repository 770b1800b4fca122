/*
 * Shows the payment-method step of a purchase flow. The companion's screen factory creates the
 * fragment with analytics data in its arguments. The fragment reports a screen show in onCreate,
 * and in onViewCreated it connects the MVIKotlin store of a controller fetched from Koin to a
 * SelectPaymentMethodViewImpl. Store states go to the view, view events are mapped to intents and
 * sent back to the store, and store labels are passed to a label handler. All of this binding is
 * active only between start and stop of the view's Essenty lifecycle.
 */
package ru.telvolin.feature_purchases.ui.select_payment_method

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import atv.version.mts.R
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.mapNotNull
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.analytics.sendScreenShow
import ru.telvolin.feature_purchases.databinding.FragmentSelectPaymentMethodBinding
import ru.telvolin.feature_purchases.exceptions.RequiredFragmentParamException
import ru.telvolin.feature_purchases.features.select_payment_method.SelectPaymentMethodViewImpl
import ru.telvolin.feature_purchases.features.select_product.PurchaseController
import ru.telvolin.feature_purchases.features.select_product.ViewCreatedLabelHandler
import ru.telvolin.feature_purchases.features.select_product.selectEventToIntent
import ru.telvolin.mtstv.viewbinding_delegate.viewBinding
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SelectPaymentMethodFragment : Fragment(R.layout.fragment_select_payment_method) {

    companion object {
        /**
         * Key that getScreen writes the analytics data under and analyticsData reads it back from,
         * so both sides must use this same constant.
         */
        const val EXTRA_ANALYTICS_DATA =
            "ru.telvolin.feature_purchases.ui.select_payment_method.extra.EXTRA_ANALYTICS_DATA"

        /** The payment-method screen of the flow that reports with [analyticsData]. */
        fun getScreen(analyticsData: PurchaseAnalyticsData): SupportAppScreen = object : SupportAppScreen() {
            // Each call creates a new fragment instance; the data travels in arguments, which
            // Android restores when it recreates the fragment.
            override fun getFragment(): Fragment = SelectPaymentMethodFragment().apply {
                arguments = bundleOf(EXTRA_ANALYTICS_DATA to analyticsData)
            }
        }
    }

    private val binding by viewBinding(FragmentSelectPaymentMethodBinding::bind)
    /**
     * Resolved from Koin on first access, which happens in onViewCreated when the binding is set
     * up.
     */
    private val purchaseController: PurchaseController by lazy { getKoin().get<PurchaseController>() }
    private val analyticService by inject<PurchaseAnalytics>()
    /**
     * Read lazily on first use, in onCreate; if the fragment has no arguments or no value under
     * the key, this throws RequiredFragmentParamException, so the fragment must be built with this
     * bundle, as getScreen does.
     */
    private val analyticsData: PurchaseAnalyticsData by lazy {
        arguments?.getParcelable(EXTRA_ANALYTICS_DATA)
            ?: throw RequiredFragmentParamException(EXTRA_ANALYTICS_DATA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so it also reports again when the fragment is recreated; the
        // source screen comes from the analytics data.
        analyticService.sendScreenShow(analyticsData, "payment_method", analyticsData.fromAnalytics.fromScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and cannot act on a stale view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner){ findNavController().popBackStack()}
        // A new view wrapper is created for each view creation, around the current binding.
        val paymentMethodView = SelectPaymentMethodViewImpl(binding, analyticService, analyticsData)
        // Connects the controller with the view between start and stop of the view lifecycle
        bind(essentyLifecycle(), BinderLifecycleMode.START_STOP, purchaseController.coroutineContext) {
            purchaseController.store.states bindTo paymentMethodView
            // Events that selectEventToIntent maps to null are dropped and never reach the store.
            paymentMethodView.events.mapNotNull(selectEventToIntent) bindTo purchaseController.store
            // A fresh handler is built for every label that arrives.
            purchaseController.store.labels bindTo { ViewCreatedLabelHandler(paymentMethodView, 2).invoke(it, Unit) }
        }
    }
}
