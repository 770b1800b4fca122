/*
 * Wires the WebSSO sign-in into Koin: Retrofit APIs over OkHttp clients, the repository and step
 * store over them, and the use cases on top. Each Retrofit resolves its own client from a factory,
 * but the cookie jars are singles, so clients on one jar share cookies. The base address comes
 * from UrlProvider when it gives one, else from scheme and host.
 */
package ru.telvolin.mtstv.websso.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.mtstv.huawei.api.HuaweiBuildConfigProvider
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.domain.interactors.AuthWebSSOUseCase
import ru.telvolin.mtstv.websso.domain.interactors.CheckCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.CheckQRCodeAuthUseCase
import ru.telvolin.mtstv.websso.domain.interactors.DetectNumberUseCase
import ru.telvolin.mtstv.websso.domain.interactors.GetQRCodeUseCase
import ru.telvolin.mtstv.websso.domain.interactors.GetWebSSOIdTokenByAccessToken
import ru.telvolin.mtstv.websso.domain.interactors.NewCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.SendPhoneUseCase
import ru.telvolin.mtstv.websso.network.WebSSOBillingApi
import ru.telvolin.mtstv.websso.network.WebSSOHttpApi
import ru.telvolin.mtstv.websso.network.WebSSOHttpsApi
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager
import ru.telvolin.mtstv.websso.network.web.WebSSOCookieJar
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.di.BASE_VPS_URL
import ru.telvolin.mtstv.vpsbilling.network.VpsApi
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider

/** Koin qualifier of the WebSSO host (a String without scheme). */
const val WEB_SSO_HOST = "webSSOHost"

/** The WebSSO sign-in (phone, SMS, captcha, QR device code) and the eco-profile edits. */
val webSSOModule: Module = createWebSSOModule(WEB_SSO_HOST)

/**
 * The WebSSO definitions: [baseUrlQualifier] names the String definition holding the host. The
 * host and the app's OAuth client id (QR and billing flows) come from the build config; the
 * test-server setting ([UrlProvider.webSsoUrl]) replaces the host's address.
 */
fun createWebSSOModule(baseUrlQualifier: String): Module = module {
    // Registered under WEB_SSO_HOST whatever baseUrlQualifier is; webSSORetrofit reads the host
    // under baseUrlQualifier, so this definition serves it only when the two names are equal, as
    // in webSSOModule.
    single(named(WEB_SSO_HOST)) { get<HuaweiBuildConfigProvider>().baseWebSsoUrl }
    // Default-settings Gson shared by the converters, LocalResponseManager and the captcha and
    // auth use cases.
    single(named("webSSOGson")) { GsonBuilder().create() }
    // Private preferences file where LocalResponseManager keeps its data.
    single(named("webSSOPrefs")) { androidContext().getSharedPreferences("websso", Context.MODE_PRIVATE) }

    single { WebSSOCookieJar() }
    // A second jar, apart from the sign-in one: the no-redirect client and
    // GetWebSSOIdTokenByAccessToken get this same instance.
    single(named("billingCookieJar")) { WebSSOCookieJar() }
    factory(named("webSSONetworkClient")) { webSSOClient(get<WebSSOCookieJar>(), followRedirects = true) }
    // Without redirects, a 3xx answer reaches the caller as it is instead of being followed.
    factory(named("noRedirectsWebSSONetworkClient")) {
        webSSOClient(get<WebSSOCookieJar>(named("billingCookieJar")), followRedirects = false)
    }

    single { webSSORetrofit("https", "webSSONetworkClient", baseUrlQualifier).create(WebSSOHttpsApi::class.java) }
    // Same client and jar as the https API; only the scheme differs, and a UrlProvider address
    // replaces even that.
    single { webSSORetrofit("http", "webSSONetworkClient", baseUrlQualifier).create(WebSSOHttpApi::class.java) }
    single {
        webSSORetrofit("https", "noRedirectsWebSSONetworkClient", baseUrlQualifier).create(WebSSOBillingApi::class.java)
    }

    // Builds the VpsApi through WebSSOApiDefinition with this scope and the definition parameters;
    // a result of another type makes the cast throw ClassCastException.
    single { WebSSOApiDefinition(BASE_VPS_URL, 2)(this, it) as VpsApi }
    single<WebSSORepo> { WebSSONetworkRepo(get(), get(), get()) }
    single<WebSSOResponseManager> {
        LocalResponseManager(get(named("webSSOPrefs")), get(named("webSSOGson")))
    }

    single { SendPhoneUseCase(get(), get(), get()) }
    single { AuthWebSSOUseCase(get(), get(), get(named("webSSOGson"))) }
    single { DetectNumberUseCase(get(), get(), get()) }
    single { CheckCaptchaUseCase(get(), get(), get(named("webSSOGson"))) }
    single { NewCaptchaUseCase(get(), get(), get(named("webSSOGson"))) }
    // The client id is read from the build config once, when this single is first created.
    single { CheckQRCodeAuthUseCase(get(), get<HuaweiBuildConfigProvider>().baseWebSsoClientId) }
    single { GetQRCodeUseCase(get(), get<HuaweiBuildConfigProvider>().baseWebSsoClientId) }
    single {
        GetWebSSOIdTokenByAccessToken(
            get(), get(named("billingCookieJar")), get<HuaweiBuildConfigProvider>().baseWebSsoClientId
        )
    }
}

private fun org.koin.core.scope.Scope.webSSOClient(cookieJar: WebSSOCookieJar, followRedirects: Boolean): OkHttpClient =
    OkHttpClient.Builder().apply {
        cookieJar(cookieJar)
        // As a network interceptor at BODY level, it logs every request and answer on the wire,
        // bodies and redirect hops included.
        addNetworkInterceptor(HttpLoggingInterceptor(TimberOkHttpLogger("|WEBSSO")).apply {
            level = HttpLoggingInterceptor.Level.BODY
        })
        addInterceptor(get<UserAgentProvider>().getDefaultInterceptor())
        // Both flags follow one argument, so false stops same-scheme and http-to-https redirects
        // alike.
        followRedirects(followRedirects)
        followSslRedirects(followRedirects)
        dispatcher(get<OkHttpDispatcherProvider>().commonDispatcher)
    }.build()

private fun org.koin.core.scope.Scope.webSSORetrofit(scheme: String, client: String, baseUrlQualifier: String): Retrofit =
    Retrofit.Builder()
        .baseUrl(getOrNull<UrlProvider>()?.webSsoUrl ?: "$scheme://${get<String>(named(baseUrlQualifier))}/")
        .callFactory(get<OkHttpClient>(named(client)))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
        .addConverterFactory(GsonConverterFactory.create(get<Gson>(named("webSSOGson"))))
        .build()
