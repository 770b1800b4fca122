/*
 * Hosts the counter-offer screen as Compose UI driven by an MVIKotlin store. A Koin scope opens
 * with the fragment object and closes in onDestroy, and the controller is resolved lazily from it.
 * Resolution uses the fragment's lifecycle and the InitializeParams read from the arguments.
 * onCreateView builds a fresh view object, registers the back handler, binds the view's events to
 * the store for the view's started period and renders the store's state flow. The arguments must
 * hold InitializeParams before the controller or the view is first used, which AppScreen id 0
 * arranges.
 */
package ru.telvolin.feature_counter_offer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope

import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import ru.telvolin.feature_counter_offer.di.COUNTER_OFFER_SCOPE_QUALIFIER
import ru.telvolin.feature_counter_offer.features.CounterOfferController
import ru.telvolin.feature_counter_offer.features.CounterOfferViewImpl
import ru.telvolin.feature_counter_offer.ui.views.CounterOfferScreen
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.bundle.PrsBundleDelegate

class CounterOfferFragment() : BaseFragment() {

    /**
     * Created at construction, not in onCreate, so the controller it holds outlives view
     * recreation and lasts until onDestroy closes the scope.
     */
    private val scope = getKoin()
        .createScope("ru.telvolin.feature_subscriptions.ui.counter_offer.counter_offer_scope.id", COUNTER_OFFER_SCOPE_QUALIFIER)

    private val configParameterProvider by inject<ConfigParameterProvider>()
    private val purchaseScreenProvider by inject<SelectProductScreenProvider>()
    private val analyticService by inject<AnalyticService>()

    // The controller gets the fragment lifecycle and the screen params as Koin parameters.
    internal val controller by scope.inject<CounterOfferController> {
        // Parameter order is lifecycle, then params. DependencyFactory id 0 builds the same pair
        // for this controller.
        parametersOf(essentyLifecycle(), getInitializeParams())
    }

    companion object {
        /**
         * Stored inside the arguments Bundle through PrsBundleDelegate. AppScreen writes it and
         * getInitializeParams reads it back.
         */
        var Bundle.initializeParams: InitializeParams? by PrsBundleDelegate()
    }

    /**
     * Throws IllegalArgumentException when there are no arguments or the property was never set.
     * It runs both in onCreateView and on first access to the controller.
     */
    fun getInitializeParams(): InitializeParams =
        arguments?.initializeParams
            ?: throw IllegalArgumentException("Нет продукта для контрофера")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new view object per onCreateView, so a recreated view never reuses a previous view's
        // instance. fromScreen comes from the same arguments as the controller's params.
        val view = CounterOfferViewImpl(
            lifecycleScope,
            analyticService,
            purchaseScreenProvider,
            getInitializeParams().fromScreen,
            router,
            configParameterProvider
        )
        // Registered against viewLifecycleOwner, so the callback is removed with the view and
        // repeated onCreateView calls do not stack handlers.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressCallback(
                view,
                this@CounterOfferFragment
            )
        )

        // START_STOP forwards view events to the store only between the view's start and stop.
        // Reading `controller` here is what triggers its lazy resolution if nothing has yet.
        bind(viewLifecycleOwner.essentyLifecycle(), BinderLifecycleMode.START_STOP, controller.coroutineContext) {
            view.events bindTo controller.store
        }

        // The Compose content collects this flow, and the ComposeView becomes the fragment's root
        // view.
        val stateFlow = controller.store.stateFlow
        return ComposeView(requireContext()).apply {
            setContent {
                CounterOfferScreen(
                    store = stateFlow,
                    view = view
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the scope releases its scoped instances, including the controller. Nothing may
        // use `controller` after this point.
        scope.close()
    }
}
