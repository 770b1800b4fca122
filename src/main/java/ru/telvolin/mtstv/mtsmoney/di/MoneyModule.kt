/*
 * Registers Koin definitions for payment and card-binding features, choosing for most billing
 * interfaces between an MM* implementation and a Vps* implementation according to the
 * "isMMoneyEnabled" flag. The flag is a factory, so it is recomputed from device type and remote
 * config each time it is resolved; each single that reads it keeps whichever branch was taken when
 * it was first created. Three separate HTTP stacks are built here: one unnamed OkHttpClient for
 * the Vps side, and inline clients with their own Retrofit instances for MtsPaymentApi and
 * TvhMoneyAdapterApi. Types this module does not define, such as UrlProvider, UserAgentProvider or
 * GetDeviceType, must be resolvable from the same Koin graph.
 */
package ru.telvolin.mtstv.mtsmoney.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.billing_interface.AddBinding
import ru.telvolin.mtstv.billing_interface.ConfirmPayment
import ru.telvolin.mtstv.billing_interface.DoPayment
import ru.telvolin.mtstv.billing_interface.GetBindings
import ru.telvolin.mtstv.billing_interface.GetBindingsInfo
import ru.telvolin.mtstv.billing_interface.RefreshToken
import ru.telvolin.mtstv.billing_interface.ResendConfirmationCode
import ru.elsavo.common_api.AppVersionProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.mtsmoney.interaction.MMAddBinding
import ru.telvolin.mtstv.mtsmoney.interaction.MMClearCaches
import ru.telvolin.mtstv.mtsmoney.interaction.MMConfirmPayment
import ru.telvolin.mtstv.mtsmoney.interaction.MMDoPayment
import ru.telvolin.mtstv.mtsmoney.interaction.MMGetBindings
import ru.telvolin.mtstv.mtsmoney.interaction.MMGetBindingsInfo
import ru.telvolin.mtstv.mtsmoney.interaction.MMResendConfirmationCode
import ru.telvolin.mtstv.mtsmoney.interaction.SessionKiller
import ru.telvolin.mtstv.mtsmoney.interaction.qr.GetAddCardLink
import ru.telvolin.mtstv.mtsmoney.interaction.qr.GetCheckPurchaseStateIntervals
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.MtsPaymentApi
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.deserializers.StringToBindingTypeDeserializer
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.deserializers.StringToConfirmTypeDeserializer
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.deserializers.StringToConfirmableTypeDeserializer
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.deserializers.StringToPaymentToolTypeDeserializer
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.interceptors.MoneyErrorInterceptor
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.interceptors.MoneyHeadersInterceptor
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.repositories.MtsPaymentHttpRepository
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.BindingType
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.ConfirmType
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.ConfirmableType
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentToolsType
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.SessionInteractor
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.WebSSOIdProvider
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.MtsPaymentRepository
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.TvhMoneyAdapterRepository
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.useCases.PaymentInfoUseCase
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.useCases.PaymentProcessUseCase
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.TvhMoneyAdapterApi
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.network.interceptors.TvhMoneyAdapterHeaderInterceptor
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.TvhMoneyAdapterRepositoryImpl
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.seamless_transition.SeamlessTransitionRepository
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.seamless_transition.SeamlessTransitionRepositoryImpl
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers.SessionInteractorImpl
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers.TvhAccessTokenProvider
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers.WebSSOIdProviderImpl
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.storages.SessionStorage
import ru.telvolin.mtstv.vpsbilling.domain.VpsRepo
import ru.telvolin.mtstv.vpsbilling.domain.interactors.CardDateValidator
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsAddBinding
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsConfirmPayment
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsDoPayment
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsGetBindings
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsGetBindingsInfo
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsRefreshToken
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsRemoveAutopay
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsResendConfirmationCode
import ru.telvolin.mtstv.vpsbilling.network.VpsNetworkRepo
import ru.telvolin.mtstv.vpsbilling.network.auth.LocalTokenManager
import ru.telvolin.mtstv.vpsbilling.network.auth.VpsAuthInterceptor
import ru.telvolin.mtstv.vpsbilling.network.auth.VpsTokenManager
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.UrlProvider

/**
 * The moneyApiLoggingLevel argument is captured by all three HTTP clients defined here, so one
 * value controls logging for every payment backend; each call returns a new Module instance.
 */
fun createMtsMoneyModule(moneyApiLoggingLevel: HttpLoggingInterceptor.Level): Module = module {
    // Money payments are used only on OTT and TV set boxes with WebSSO, unless the "isMtsMoney" config is "false"
    factory(named("isMMoneyEnabled")) {
        val deviceType = get<GetDeviceType>().getUnsafeDeviceType()
        // Any other device type yields false without reading any config parameter.
        if (listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET).contains(deviceType)) {
            val configParameterProvider = get<ConfigParameterProvider>() as ConfigParameterProviderImpl
            val isWebSso = configParameterProvider.isWebSSO()
            // The default "true" means a missing parameter leaves money payments enabled; only a
            // case-insensitive "false" disables them, so "False" disables while "no" or "0" do
            // not.
            val isMtsMoney = !configParameterProvider.getConfigParameter("isMtsMoney", "true")
                .equals("false", ignoreCase = true)
            isWebSso && isMtsMoney
        } else false
    }
    single<PaymentInfoUseCase> {
        PaymentInfoUseCase(
            sessionInteractor = get(),
            webSSOIdProvider = get(),
            paymentRepository = get()
        )
    }
    // One instance per Koin graph, shared by every definition that resolves this type.
    single<PaymentToolsMemoryCache> { PaymentToolsMemoryCache() }
    single<PaymentProcessUseCase> {
        PaymentProcessUseCase(
            interactor = get(),
            webSSOIdProvider = get(),
            paymentRepository = get()
        )
    }
    single<PaymentInfoUseCase> {
        PaymentInfoUseCase(
            sessionInteractor = get(),
            webSSOIdProvider = get(),
            paymentRepository = get()
        )
    }
    // tokensRepo is resolved by type from the graph; this module does not define it.
    single<WebSSOIdProvider> { WebSSOIdProviderImpl(tokensRepo = get()) }
    single<SessionInteractor> {
        SessionInteractorImpl(
            sessionStorage = get(),
            tvhMoneyAdapterRepository = get(),
        )
    }
    single<AddBinding> {
        // Because this is a single, the flag is read only once, on first resolution; a later
        // config or device change does not swap the implementation for the life of the graph.
        if (get<Boolean>(named("isMMoneyEnabled")))
            MMAddBinding(
                webSSOIdProvider = get(),
                mtsPaymentRepository = get(),
                cache = get()
            )
        else VpsAddBinding(get())
    }
    // The flag is passed as a plain Boolean, so the logout behaviour is fixed when the
    // SessionKiller instance is first created.
    single<SessionKiller> {
        SessionKiller(
            tvhMoneyAdapterRepository = get(),
            tvhTokensRepo = get(),
            shouldKillSharedTokensOnLogout = get(named("isMMoneyEnabled"))
        )
    }
    single<DoPayment> {
        // Same one-time choice as AddBinding: MMDoPayment and VpsDoPayment each get two
        // dependencies resolved by their parameter types.
        if (get<Boolean>(named("isMMoneyEnabled")))
            MMDoPayment(
                get(),
                get()
            )
        else VpsDoPayment(get(), get())
    }

    // A factory, so each injection gets a new GetAddCardLink built from the current singletons.
    factory<GetAddCardLink> {
        GetAddCardLink(
            tvhMoneyAdapterRepository = get(),
            seamlessTransitionRepository = get(),
            tvhTokensRepo = get(),
            configParameterProvider = get()
        )
    }

    single<GetBindings> {
        if (get<Boolean>(named("isMMoneyEnabled")))
            MMGetBindings(
                webSSOIdProvider = get(),
                mtsPaymentRepository = get(),
                cache = get()
            )
        else VpsGetBindings(get())
    }
    // Unlike the surrounding singles, this is a factory, so the flag is re-evaluated and a new
    // implementation picked on every injection.
    factory<GetBindingsInfo> {
        if (get<Boolean>(named("isMMoneyEnabled")))
            MMGetBindingsInfo(
                paymentInfoUseCase = get(),
                cache = get()
            )
        else VpsGetBindingsInfo(get())
    }
    single<ConfirmPayment> {
        if (get<Boolean>(named("isMMoneyEnabled")))
            // The MM branch takes no dependencies, while the Vps branch needs one resolved by
            // type.
            MMConfirmPayment()
        else VpsConfirmPayment(get())
    }

    // Registered without checking the flag, so token refresh always uses the Vps implementation.
    single<RefreshToken> {
        VpsRefreshToken(
            get(),
            get()
        )
    }
    single<ResendConfirmationCode> {
        if (get<Boolean>(named("isMMoneyEnabled")))
            MMResendConfirmationCode()
        else VpsResendConfirmationCode(get())
    }

    // Registered without consulting the flag, so it exists in both modes.
    single {
        MMClearCaches(
            get(),
            get()
        )
    }
    single { VpsRemoveAutopay(get()) }

    factory<GetCheckPurchaseStateIntervals> {
        GetCheckPurchaseStateIntervals(get())
    }

    factory<CardDateValidator> {
        CardDateValidator(get())
    }

    single<VpsTokenManager> {
        LocalTokenManager(get())
    }
    // The bind makes the same VpsNetworkRepo instance resolvable as VpsRepo.
    single<VpsNetworkRepo> { VpsNetworkRepo(get(), get(), get()) } bind VpsRepo::class

    // A factory, so each OkHttpClient built below gets its own interceptor instance.
    factory { VpsAuthInterceptor(get()) }
    // A factory: each get<OkHttpClient>() builds a new client, though all of them share the
    // dispatcher from OkHttpDispatcherProvider. The money and adapter definitions below build
    // their own clients and do not use this one.
    factory<OkHttpClient> {
        val authInterceptor = get<VpsAuthInterceptor>()
        val userAgentProvider = get<UserAgentProvider>()
        val okHttpDispatcherProvider = get<OkHttpDispatcherProvider>()
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addNetworkInterceptor(HttpLoggingInterceptor(TimberOkHttpLogger()).apply {
                level = moneyApiLoggingLevel
            })
            .addInterceptor(userAgentProvider.getDefaultInterceptor())
            .dispatcher(okHttpDispatcherProvider.commonDispatcher)
            .build()

    }
    // The card payments' (VpsApi) Gson. With this naming policy, a field named cardNumber maps to the JSON key "card_number".
    factory(named("vpsGson")) {
        // A factory, so each resolution of the named Gson builds a new instance.
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    // androidContext() throws unless Koin was started with an Android context.
    single<SessionStorage> { SessionStorage(context = androidContext()) }

    single<MtsPaymentRepository> {
        // User agent and app version are read once here and baked into the headers interceptor for
        // the life of this single.
        val userAgent = get<UserAgentProvider>().getUserAgent()
        val appVersion = get<AppVersionProvider>().appVersion
        //OkHttp
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(
                MoneyHeadersInterceptor(
                    userAgent = userAgent,
                    requestorName = "android-tv-kion",
                    requestorVersion = appVersion
                )
            )
            .addNetworkInterceptor(MoneyErrorInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply { level = moneyApiLoggingLevel })
            .build()
        //Gson
        val gsonConverter = GsonBuilder()
            .registerTypeAdapter(
                BindingType::class.java,
                StringToBindingTypeDeserializer()
            )
            .registerTypeAdapter(
                ConfirmableType::class.java,
                StringToConfirmableTypeDeserializer()
            )
            .registerTypeAdapter(
                ConfirmType::class.java,
                StringToConfirmTypeDeserializer()
            )
            .registerTypeAdapter(
                PaymentToolsType::class.java,
                StringToPaymentToolTypeDeserializer()
            )
            .create()
        //Retrofit
        val retrofit = Retrofit.Builder()
            .baseUrl(get<UrlProvider>().moneyUrl ?: "https://payments.example")
            .addConverterFactory(GsonConverterFactory.create(gsonConverter))
            .callFactory(okHttpClient)
            .build()
        // The Retrofit-generated MtsPaymentApi proxy is the only thing the repository receives;
        // all headers, timeouts and parsing rules come from the stack built above.
        MtsPaymentHttpRepository(retrofit.create(MtsPaymentApi::class.java))
    }

    // The header interceptor holds the TvhAccessTokenProvider itself rather than a token value,
    // while the user agent string is read once at creation.
    single<TvhMoneyAdapterApi> {
        val headerInterceptor = TvhMoneyAdapterHeaderInterceptor(
            get<UserAgentProvider>().getUserAgent(),
            get<TvhAccessTokenProvider>()
        )
        //OkHttp
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .addInterceptor(HttpLoggingInterceptor().apply { level = moneyApiLoggingLevel })
            .build()
        //Retrofit
        val retrofit = Retrofit.Builder()
            .baseUrl(get<UrlProvider>().moneyAdapterUrl ?: "https://money-adapter.example")
            .addConverterFactory(GsonConverterFactory.create())
            .callFactory(okHttpClient)
            .build()
        // Only the generated API proxy is registered; the repository definitions below obtain
        // their dependency from the graph by type.
        retrofit.create(TvhMoneyAdapterApi::class.java)
    }

    // Both repositories are singles, created once on first resolution and then shared by every
    // definition that injects them.
    single<TvhMoneyAdapterRepository> { TvhMoneyAdapterRepositoryImpl(get()) }
    single<SeamlessTransitionRepository> { SeamlessTransitionRepositoryImpl(get()) }
}
