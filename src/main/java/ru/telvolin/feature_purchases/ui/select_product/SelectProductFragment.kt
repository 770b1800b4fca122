/*
 * Hosts the product selection screen. It reads its launch values from fragment arguments and opens
 * a Koin scope that lives from construction until onDestroy. Each time the view is created, it
 * builds a SelectProductViewImpl and wires it to the PurchaseController store with MVIKotlin
 * bindings: store states render the view, view events become store intents, and store labels go to
 * a ViewCreatedLabelHandler.
 */
package ru.telvolin.feature_purchases.ui.select_product

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.NavigationCommandsExecutor
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.databinding.FragmentSelectProductBinding
import ru.telvolin.feature_purchases.di.PURCHASE_SCOPE_QUALIFIER
import ru.telvolin.feature_purchases.exceptions.RequiredFragmentParamException
import ru.telvolin.feature_purchases.features.select_product.PurchaseController
import ru.telvolin.feature_purchases.features.select_product.ViewCreatedLabelHandler
import ru.telvolin.feature_purchases.features.select_product.selectProductEventToIntent
import kotlinx.coroutines.flow.mapNotNull
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import ru.telvolin.feature_purchases.features.select_product.SelectProductViewImpl
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.ui.select_product.adapters.ProductsAdapter
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.terrakok.cicerone.android.support.SupportAppScreen

internal class SelectProductFragment : Fragment(R.layout.fragment_select_product) {
    /**
     * Created when the fragment object is constructed, before any lifecycle callback. The adapter,
     * the device type lookup and the PurchaseController all come from this scope, so none of them
     * may be resolved after onDestroy closes it.
     */
    private val scope = getKoin().createScope(
        "ru.telvolin.feature_purchases.ui.select_product.purchase_scope.id",
        PURCHASE_SCOPE_QUALIFIER,
        null
    )

    private val binding: FragmentSelectProductBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentSelectProductBinding::bind)
    )
    /**
     * Built on first use in onViewCreated and then kept for the fragment's lifetime, so a
     * recreated view gets the same adapter instance.
     */
    private val productAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val configParameterProvider = scope.get<ConfigParameterProvider>()
        ProductsAdapter(configParameterProvider).apply {
            // PREVENT_WHEN_EMPTY makes RecyclerView hold back restoring saved scroll state until
            // the adapter has items.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }

    private val analyticService: PurchaseAnalytics by inject()

    /**
     * A missing or mistyped argument throws RequiredFragmentParamException on first access, which
     * happens in onViewCreated at the latest.
     */
    private val initialParams: InitialParams by lazy(LazyThreadSafetyMode.NONE) {
        requireParcelable<InitialParams>(ARG_INITIAL_PARAMS)
    }
    private val analyticsData: PurchaseAnalyticsData by lazy(LazyThreadSafetyMode.NONE) {
        requireParcelable(ARG_ANALYTICS_DATA)
    }

    private var isTermsOfUseNeeded: Boolean = false

    private val router: AppendRouter by inject()

    /**
     * Lazy and cached by the delegate, so every view created by this fragment binds to the same
     * controller. It receives the fragment's Essenty lifecycle rather than the view's.
     */
    private val purchaseController: PurchaseController by scope.inject { parametersOf(initialParams, essentyLifecycle()) }

    override fun onDestroy() {
        super.onDestroy()
        scope.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deviceType = scope.get<GetDeviceType>().unsafeDeviceType
        // DVB-C and IPTV boxes don't show the terms of use
        isTermsOfUseNeeded = when (deviceType) {
            BoxDeviceType.DVBC,
            BoxDeviceType.IPTV -> false

            else -> true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Optional: SelectProductScreen may store null here.
        val navigationCommand = arguments?.getParcelable<NavigationCommand>(ARG_NAVIGATION_COMMAND)
        val navigationCommandsExecutor: NavigationCommandsExecutor = get()
        val useNavigationCommandOnBackPressed =
            arguments?.getBoolean(ARG_USE_NAVIGATION_COMMAND_ON_BACK_PRESSED, false) ?: false
        // This local shadows the view parameter. From here on, view means the
        // SelectProductViewImpl, which is rebuilt for every new view.
        val view = SelectProductViewImpl(
            productsAdapter = productAdapter,
            initialParams = initialParams,
            router = router,
            analytics = analyticService,
            analyticsData = analyticsData,
            binding = binding,
            navigationCommand = navigationCommand,
            navigationCommandsExecutor = navigationCommandsExecutor,
            useNavigationCommandOnBackPressed = useNavigationCommandOnBackPressed,
            fragmentManager = parentFragmentManager,
            showTerms = isTermsOfUseNeeded
        )
        // Tied to viewLifecycleOwner and enabled from the start. It intercepts every back press
        // while the view exists and is removed when the view is destroyed, so callbacks do not
        // stack up after recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    view.onBackPressed("назад")
                }
            }
        )

        // START_STOP connects the bindings on the view's onStart and disconnects them on onStop,
        // so a stopped view receives no states or labels.
        bind(
            viewLifecycleOwner.essentyLifecycle(),
            BinderLifecycleMode.START_STOP,
            purchaseController.coroutineContext
        ) {
            purchaseController.store.states bindTo view
            // Events for which selectProductEventToIntent returns null are dropped and never reach
            // the store.
            view.events.mapNotNull(selectProductEventToIntent) bindTo purchaseController.store
            purchaseController.store.labels bindTo { ViewCreatedLabelHandler(view, 0).invoke(it, Unit) }
        }
    }

    companion object {
        /**
         * These keys are shared with SelectProductScreen, which writes the bundle. Renaming one on
         * only one side makes the fragment throw or fall back to defaults.
         */
        internal const val ARG_INITIAL_PARAMS = "INNER_PURCHASE_PARAMS"
        internal const val ARG_ANALYTICS_DATA = "ANALYTICS_DATA_KEY"
        internal const val ARG_NAVIGATION_COMMAND = "NAVIGATION_COMMAND"
        internal const val ARG_USE_NAVIGATION_COMMAND_ON_BACK_PRESSED = "USE_NAVIGATION_COMMAND_ON_BACK_PRESSED"

        fun getScreen(
            initializeParams: InitialParams,
            analyticsData: PurchaseAnalyticsData,
            navigationCommand: NavigationCommand?,
            useCommandOnBackPressed: Boolean
        ): SupportAppScreen {
            return SelectProductScreen(initializeParams, analyticsData, navigationCommand, useCommandOnBackPressed)
        }
    }
}

// Reads a required parcelable argument, throwing if it is missing or of another type
private inline fun <reified T : Parcelable> Fragment.requireParcelable(key: String): T {
    val args = arguments
    if (args != null) {
        // On API 33 and above, the typed overload filters by class. Below that, the untyped call
        // plus a safe cast turns a value of another class into null.
        val value: T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(key) as? T
        }
        if (value != null) {
            return value
        }
    }
    // Reached both when arguments is null and when the key holds no matching value.
    throw RequiredFragmentParamException(key)
}
