/*
 * Shows the content purchase screen, whose data travels through fragment arguments. getScreen
 * packs the purchase params, the analytics data with payment details added, and an optional
 * navigation command into the arguments. onViewCreated reads them back, builds a
 * PurchaseProductViewImpl and hands it to a PurchaseProductController resolved from the fragment's
 * Koin scope. Back presses send close analytics and then leave through the router. Focus is locked
 * when the view is created and freed in onStop.
 */
package ru.telvolin.feature_purchases.ui.purchase_product

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import atv.version.mts.R
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PaymentAnalyticsData
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.databinding.FragmentConfirmPurchaseBinding
import ru.telvolin.feature_purchases.exceptions.RequiredFragmentParamException
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductController
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductViewImpl
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Экран для покупки контента
 *
 * [PurchaseParams] обязательный параметр для экрана
 * */

class PurchaseProductFragment : BaseFragment(R.layout.fragment_confirm_purchase), AndroidScopeComponent {

    /**
     * The controller below is resolved from this fragment-bound scope rather than the global
     * container.
     */
    override val scope: Scope by fragmentScope(false)

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentConfirmPurchaseBinding::bind, null))

    private val analytics by inject<PurchaseAnalytics>()
    /**
     * Lazy, so the arguments are only read when the controller is first resolved; a missing or
     * mistyped value throws RequiredFragmentParamException at that point.
     */
    private val params by lazy {
        castParam<PurchaseParams>(EXTRA_PURCHASE_PARAMS)
    }
    private val configParameterProvider by inject<ConfigParameterProvider>()
    /**
     * Resolved on first access in onViewCreated, receiving the purchase params and the Essenty
     * lifecycle as injection parameters.
     */
    private val purchaseController by scope.inject<PurchaseProductController> {
        parametersOf(params, essentyLifecycle())
    }

    override fun onStop() {
        super.onStop()
        // Pairs with lockFocus in onViewCreated.
        freeFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lockFocus()
        // Read again from the same argument key as the lazy params property.
        val params = castParam<PurchaseParams>(EXTRA_PURCHASE_PARAMS)
        // Required as well, so a screen created without analytics data fails here.
        val analyticsData = castParam<PurchaseAnalyticsData>(EXTRA_ANALYTICS_DATA)
        // The navigation command is optional and passes through as null when absent.
        val viewImpl = PurchaseProductViewImpl(
            router = router,
            binding = binding,
            purchaseParams = params,
            analytics = analytics,
            analyticsData = analyticsData,
            navigationCommand = arguments?.getParcelable<NavigationCommand>(EXTRA_NAVIGATION_COMMAND),
            configParameterProvider = configParameterProvider,
        )
        // First access to purchaseController, which triggers its scoped resolution.
        purchaseController.onCreateView(viewImpl, essentyLifecycle())
        // Tied to viewLifecycleOwner, so the callback is dropped with the view; created enabled,
        // it intercepts every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The start status is the screen the user came from.
                    analytics.sendPurchaseScreenClose(
                        data = analyticsData,
                        product = params.product,
                        screenName = viewImpl.analyticsScreenName,
                        screenStartStatus = analyticsData.fromAnalytics.fromScreen,
                        screenCloseStatus = "\u043d\u0430\u0437\u0430\u0434"
                    )
                    // Order matters: the close event is sent first, then the previous-screen
                    // event, then the router leaves this screen.
                    viewImpl.sendShowPrevScreenAnalytics()
                    router.exit()
                }
            })
    }

    // Reads a required Parcelable argument, throwing if it is missing or of another type
    private inline fun <reified T : Parcelable> castParam(key: String): T {
        val args = arguments
        // Null arguments fall through to null and so to the exception below.
        val param = when {
            args == null -> null
            // API 33 and later use the typed getter; older versions use the untyped getter with a
            // safe cast, so a value of the wrong type becomes null and throws.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> args.getParcelable(key, T::class.java)
            else -> args.getParcelable<Parcelable>(key) as? T
        }
        return param ?: throw RequiredFragmentParamException(key)
    }

    companion object {
        const val EXTRA_PURCHASE_PARAMS =
            "ru.telvolin.feature_purchases.ui.purchase_product.extra.EXTRA_PURCHASE_PARAMS"
        const val EXTRA_ANALYTICS_DATA =
            "ru.telvolin.feature_purchases.ui.purchase_product.extra.EXTRA_ANALYTICS_DATA"
        const val EXTRA_NAVIGATION_COMMAND =
            "ru.telvolin.feature_purchases.ui.purchase_product.extra.EXTRA_NAVIGATION_COMMAND"

        /**
         * Builds a screen description only; the fragment and its arguments are created when
         * getFragment is called.
         */
        fun getScreen(
            params: PurchaseParams,
            paymentMethod: PaymentMethod,
            isLoyaltyAvailable: Boolean,
            isLoyaltyActive: Boolean,
            analyticsData: PurchaseAnalyticsData,
            navigationCommand: NavigationCommand?,
        ): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment(): Fragment {
                // The payment method is recorded by its runtime class simple name.
                val paymentAnalyticsData = PaymentAnalyticsData(
                    params.product.id,
                    paymentMethod.javaClass.simpleName,
                    isLoyaltyAvailable,
                    isLoyaltyActive
                )
                val fragment = PurchaseProductFragment()
                fragment.arguments = bundleOf(
                    EXTRA_PURCHASE_PARAMS to params,
                    EXTRA_ANALYTICS_DATA to analyticsData.copy(paymentAnalyticsData = paymentAnalyticsData),
                    EXTRA_NAVIGATION_COMMAND to navigationCommand
                )
                return fragment
            }
        }
    }
}
