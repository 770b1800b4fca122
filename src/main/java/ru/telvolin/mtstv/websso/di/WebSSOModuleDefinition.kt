/*
 * Supplies the objects of the WebSSO Koin module, picked by classId: a Gson, several use cases,
 * two OkHttp clients, cookie jars, a network repo and a response manager. Each branch resolves its
 * dependencies from the given Scope at the moment it is invoked. Every type and qualifier it asks
 * for must therefore be registered by then, or Koin fails the lookup. The two client branches
 * share all settings except the cookie jar and redirect handling.
 */
package ru.telvolin.mtstv.websso.di

import android.content.SharedPreferences

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.domain.interactors.AuthWebSSOUseCase
import ru.telvolin.mtstv.websso.domain.interactors.CheckCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.DetectNumberUseCase
import ru.telvolin.mtstv.websso.domain.interactors.NewCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.SendPhoneUseCase
import ru.telvolin.mtstv.websso.network.WebSSOBillingApi
import ru.telvolin.mtstv.websso.network.WebSSOHttpApi
import ru.telvolin.mtstv.websso.network.WebSSOHttpsApi
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager
import ru.telvolin.mtstv.websso.network.web.WebSSOCookieJar
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider

// Each classId selects one Koin definition of the WebSSO module.
class WebSSOModuleDefinition(private val classId: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parametersHolder argument is never read. Any classId outside 0 to 10 falls into the else
     * branch and yields a LocalResponseManager.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any =
        when (classId) {
            // Creates a Gson with default settings only: no custom type adapters and no naming
            // policy.
            0 -> GsonBuilder().create()
            1 -> SendPhoneUseCase(
                scope.get<WebSSORepo>(),
                scope.get<WebSSOResponseManager>(),
                scope.get<WebSSOCookieJar>()
            )
            // This use case takes the Gson named "webSSOGson", whereas branches 4 and 5 take the
            // unqualified Gson. Those two may be different instances with different settings.
            2 -> AuthWebSSOUseCase(
                scope.get<WebSSORepo>(),
                scope.get<WebSSOResponseManager>(),
                scope.get<Gson>(named("webSSOGson"))
            )
            3 -> DetectNumberUseCase(
                scope.get<WebSSORepo>(),
                scope.get<WebSSOResponseManager>(),
                scope.get<WebSSOCookieJar>()
            )
            4 -> CheckCaptchaUseCase(
                scope.get<WebSSORepo>(),
                scope.get<WebSSOResponseManager>(),
                scope.get<Gson>()
            )
            5 -> NewCaptchaUseCase(
                scope.get<WebSSORepo>(),
                scope.get<WebSSOResponseManager>(),
                scope.get<Gson>()
            )
            // This client uses the unqualified cookie jar and keeps OkHttp's default of following
            // redirects.
            6 -> {
                val webSSOCookieJar = scope.get<WebSSOCookieJar>()
                // Stetho is resolved but not attached to the client
                scope.get<StethoInterceptor>()
                val userAgentProvider = scope.get<UserAgentProvider>()
                val okHttpDispatcherProvider = scope.get<OkHttpDispatcherProvider>()
                // BODY level logs the headers and full bodies of every exchange under the
                // "|WEBSSO" tag. Because it is added as a network interceptor, each redirect hop
                // is logged as a separate request.
                val loggingInterceptor = HttpLoggingInterceptor(TimberOkHttpLogger("|WEBSSO")).apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
                OkHttpClient.Builder().apply {
                    cookieJar(webSSOCookieJar)
                    addNetworkInterceptor(loggingInterceptor)
                    // This is an application interceptor, so it runs once per call before
                    // redirects are followed. The network interceptor above, by contrast, runs
                    // once per hop.
                    addInterceptor(userAgentProvider.getDefaultInterceptor())
                    // Sharing the common dispatcher means this client's concurrent calls count
                    // against the same limits as every other client that uses that dispatcher.
                    dispatcher(okHttpDispatcherProvider.commonDispatcher)
                }.build()
            }
            7 -> {
                val webSSOCookieJar = scope.get<WebSSOCookieJar>(named("billingCookieJar"))
                // Stetho is resolved but not attached to the client
                scope.get<StethoInterceptor>()
                val userAgentProvider = scope.get<UserAgentProvider>()
                val okHttpDispatcherProvider = scope.get<OkHttpDispatcherProvider>()
                val loggingInterceptor = HttpLoggingInterceptor(TimberOkHttpLogger("|WEBSSO")).apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
                OkHttpClient.Builder().apply {
                    cookieJar(webSSOCookieJar)
                    addNetworkInterceptor(loggingInterceptor)
                    addInterceptor(userAgentProvider.getDefaultInterceptor())
                    // With both redirect switches off, a 3xx response is returned to the caller
                    // as-is. Its Location header and any Set-Cookie values can then be read
                    // instead of being followed automatically.
                    followRedirects(false)
                    followSslRedirects(false)
                    dispatcher(okHttpDispatcherProvider.commonDispatcher)
                }.build()
            }
            // Branches 8 and 9 each construct a new, empty jar. They are distinct objects, so
            // cookies stored in one are not visible through the other.
            8 -> WebSSOCookieJar()
            9 -> WebSSOCookieJar()
            // Resolving the repo also resolves all three Retrofit APIs, so each of their
            // definitions must be resolvable at that point.
            10 -> WebSSONetworkRepo(
                scope.get<WebSSOHttpsApi>(),
                scope.get<WebSSOHttpApi>(),
                scope.get<WebSSOBillingApi>()
            )
            else -> LocalResponseManager(
                scope.get<SharedPreferences>(),
                scope.get<Gson>(named("webSSOGson"))
            )
        }
}
