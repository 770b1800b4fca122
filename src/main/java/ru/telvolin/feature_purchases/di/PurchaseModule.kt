/*
 * Registers the purchase feature's dependencies in Koin. Screen providers and most use cases are
 * factories, so every lookup builds a new instance. The access-token provider and analytics are
 * singletons shared by the whole app. Product selection and product purchase each get their own
 * scope, where the use cases, store and controller are built once per scope instance. In both
 * scopes the controller looks up its store by passing its own parameters through parametersOf, so
 * the scope must be open and the controller must be requested with those parameters.
 */
package ru.telvolin.feature_purchases.di

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.telvolin.feature_purchases.analytics.PurchaseAnalyticsImpl
import ru.telvolin.feature_purchases.domain.ChannelAdjustedProductsUseCase
import ru.telvolin.feature_purchases.domain.CheckProductPurchaseUseCase
import ru.telvolin.feature_purchases.domain.CheckQrPurchaseUseCase
import ru.telvolin.feature_purchases.domain.GetProductPurchaseUseCase
import ru.telvolin.feature_purchases.domain.GetProductsByIdsUseCase
import ru.telvolin.feature_purchases.domain.GetProductsForPurchaseUseCase
import ru.telvolin.feature_purchases.domain.GetRelatedSubscriptionsUi
import ru.telvolin.feature_purchases.domain.GetSubscriptionProductsUseCase
import ru.telvolin.feature_purchases.domain.PromocodeProductsUseCase
import ru.telvolin.feature_purchases.domain.PurchaseProductUseCase
import ru.telvolin.feature_purchases.domain.SuccessPayment
import ru.telvolin.feature_purchases.domain.TvhAccessTokenProviderImpl
import ru.telvolin.feature_purchases.domain.repositories.PurchaseTextFormerRepository
import ru.telvolin.feature_purchases.domain.swap.useCases.CheckBoughtStatusSwap
import ru.telvolin.feature_purchases.domain.swap.useCases.CheckQrBoughtStatusSwapUseCase
import ru.telvolin.feature_purchases.domain.swap.useCases.GetProductsForPurchaseUseCaseSwap
import ru.telvolin.feature_purchases.domain.swap.useCases.GetPurchaseBoughtStatusSwapUseCase
import ru.telvolin.feature_purchases.data.PurchaseTextFormerRepositoryImpl
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductController
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStore
import ru.telvolin.feature_purchases.features.purchase_product.PurchaseProductStoreFactory
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.select_product.PurchaseController
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore
import ru.telvolin.feature_purchases.features.select_product.SelectProductStoreFactory
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.ui.pay_using_qr.PayUsingQrScreenProviderImpl
import ru.telvolin.feature_purchases.ui.select_product.PurchaseScreenProviderImpl
import ru.telvolin.feature_purchases_api.pay_using_qr.PayUsingQrScreenProvider
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases.ui.purchase_product.PurchaseProductFragment
import ru.telvolin.mtstv.checking.api.usecases.CheckQrBoughtStatusUseCase
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers.TvhAccessTokenProvider
import ru.elsavo.common_api.DispatcherMain
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics

/**
 * Scopes created with this qualifier are the only ones that can resolve the definitions in the
 * product-selection scope block below.
 */
val PURCHASE_SCOPE_QUALIFIER = named("purchase_config_scope")

val purchaseModule = module {

    // Bound to the API interface, so other modules can ask for SelectProductScreenProvider without
    // seeing the implementation class.
    factory<SelectProductScreenProvider> { PurchaseScreenProviderImpl() }

    factory<PayUsingQrScreenProvider> { PayUsingQrScreenProviderImpl() }

    // Each get() is resolved by the constructor parameter's type when this factory runs. A missing
    // definition therefore fails only when this use case is first requested, not when the module
    // loads.
    factory<PurchaseProductUseCase> {
        PurchaseProductUseCase(
            doPayment = get(),
            checkBoughtStatusSwap = get(),
            vodDetailsUseCase = get(),
            deviceIdProvider = get()
        )
    }

    factory<SuccessPayment> {
        SuccessPayment(
            availableContentRepo = get(),
            updateSubscriptionsUseCase = get(),
            updateSubscriberUseCase = get(),
            workManager = get(),
            changedSubscriptionMemoryCache = get(),
            saveDefaultPaymentMethod = get()
        )
    }

    factory {
        CheckProductPurchaseUseCase(getPurchaseUseCase = get())
    }
    // The config parameter provider is injected together with both the legacy and the new use
    // case, so both dependency chains must be resolvable even though the class may use only one.
    factory {
        CheckBoughtStatusSwap(
            configParameterProvider = get(),
            legacyUseCase = get(),
            useCase = get()
        )
    }
    // As a single, one instance serves the whole Koin application, and any state it holds is
    // shared by every purchase screen.
    single<TvhAccessTokenProvider> {
        TvhAccessTokenProviderImpl(tvHouseTokenRepo = get())
    }
    // Also a single, so every screen sends events through the same analytics instance and its
    // injected configurator.
    single<PurchaseAnalytics> {
        PurchaseAnalyticsImpl(
            eventSenderFactory = get(),
            googleAnalyticsLocalInfoRepo = get(),
            eventConfigurator = get()
        )
    }

    // The explicit type argument pins this lookup to the checking API's
    // CheckQrBoughtStatusUseCase. The other arguments are inferred from the constructor.
    factory {
        CheckQrBoughtStatusSwapUseCase(
            configParameterProvider = get(),
            checkQrPurchaseUseCase = get(),
            checkQrBoughtStatusUseCase = get<CheckQrBoughtStatusUseCase>()
        )
    }

    factory {
        GetPurchaseBoughtStatusSwapUseCase(
            configParameterProvider = get(),
            getProductPurchaseUseCase = get(),
            getBoughtStatusUseCase = get()
        )
    }

    factory {
        CheckQrPurchaseUseCase(
            getCheckPurchaseStateIntervals = get(),
            getProductPurchaseUseCase = get(),
        )
    }
    factory {
        GetProductPurchaseUseCase(
            huaweiSubscriptionsRepo = get(),
            huaweiVodRepo = get(),
        )
    }

    // Everything here exists once per scope instance. Use cases that depend on each other, such as
    // GetProductsForPurchaseUseCase on ChannelAdjustedProductsUseCase, share those instances
    // within one selection flow. Looking them up from the root scope fails.
    scope(PURCHASE_SCOPE_QUALIFIER) {
        scoped {
            GetProductsForPurchaseUseCaseSwap(
                configParameterProvider = get(),
                legacyUseCase = get(),
                getContentProductsUseCase = get(),
                deviceTypeProvider = get()
            )
        }

        scoped {
            ChannelAdjustedProductsUseCase(
                huaweiBillingRepo = get(),
                huaweiVodDetailsUseCase = get(),
                tvhBillingRepo = get(),
            )
        }

        scoped {
            PromocodeProductsUseCase(
                tvhBillingRepo = get(),
                queryProductsUseCase = get(),
                huaweiVodDetailsUseCase = get(),
            )
        }

        // Its dependencies ChannelAdjustedProductsUseCase and GetSubscriptionProductsUseCase are
        // scoped here too, so this use case can only be built inside this scope.
        scoped {
            GetProductsForPurchaseUseCase(
                vodDetailsUseCase = get(),
                channelAdjustedProductsUseCase = get(),
                getSubscriptionProductsUseCase = get(),
                configParameterProvider = get(),
            )
        }

        scoped {
            GetSubscriptionProductsUseCase(
                huaweiBillingRepo = get(),
                getProductsByIdsUseCase = get(),
            )
        }

        scoped {
            GetProductsByIdsUseCase(
                huaweiSubscriptionsRepo = get(),
                tvhBillingRepo = get(),
                huaweiVodDetailsUseCase = get(),
            )
        }

        // The caller must supply InitialParams via parametersOf. Because the definition is scoped,
        // the first parameters create the store, and later lookups in the same scope return that
        // store whatever parameters they pass. Each store gets its own DefaultStoreFactory.
        scoped<SelectProductStore> { (params: InitialParams) ->
            SelectProductStoreFactory(
                storeFactory = DefaultStoreFactory(),
                promocodeProductsUseCase = get(),
                getProductsForPurchaseUseCase = get()
            ).create(
                params = params,
                getProductsByIdsUseCase = get()
            )
        }

        // The controller forwards its InitialParams to fetch the scoped store, so it and any
        // direct store lookup share one instance. The caller's Lifecycle ties the controller to
        // the view, and DispatcherMain supplies its coroutine context.
        scoped { (params: InitialParams, lifecycle: Lifecycle) ->
            PurchaseController(
                store = get { parametersOf(params) },
                lifecycle = lifecycle,
                coroutineContext = get<DispatcherMain>()
            )
        }
    }

    // These definitions are resolved from the Koin scope tied to a PurchaseProductFragment
    // instance and live only as long as that scope.
    scope<PurchaseProductFragment> {

        scoped {
            GetRelatedSubscriptionsUi(
                repository = get(),
                boxDeviceTypeProvider = get(),
            )
        }

        // Bound to the repository interface, so other definitions in this fragment scope ask for
        // PurchaseTextFormerRepository rather than the implementation.
        scoped<PurchaseTextFormerRepository> {
            PurchaseTextFormerRepositoryImpl(
                tvHouseApiRequests = get()
            )
        }

        // Same pattern as the selection store: PurchaseParams must be passed via parametersOf, and
        // only the first call in the scope actually builds the store.
        scoped<PurchaseProductStore> { (params: PurchaseParams) ->
            PurchaseProductStoreFactory(
                storeFactory = DefaultStoreFactory()
            ).create(
                params = params,
                getRelatedSubscriptionsUi = get(),
            )
        }

        // The explicit PurchaseProductStore type argument, together with the forwarded params,
        // makes the controller reuse the scoped store above.
        scoped { (params: PurchaseParams, lifecycle: Lifecycle) ->
            PurchaseProductController(
                store = get<PurchaseProductStore> { parametersOf(params) },
                lifecycle = lifecycle,
                coroutineContext = get<DispatcherMain>()
            )
        }
    }
}
