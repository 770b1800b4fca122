/*
 * Registers Koin definitions for the MGW favourites flow, the WebSSO cookie and token helpers, the
 * fin-block request dropper and its memory cache, two named MGW Retrofit instances, the app's
 * PackageInfo, a shared coroutine scope and the user-id and online-state use cases. Definitions
 * made with single are built once, on first request, and then shared by every consumer, while
 * factory definitions build a new object on each injection. Constructor arguments of the factoryOf
 * and singleOf entries are resolved from the same Koin graph, so every parameter type must be
 * bound somewhere in it.
 */
package ru.elsavo.huawei_api.di

import ru.telvolin.mtstv.huawei.api.HuaweiBuildConfigProvider
import ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystem
import org.koin.core.module.dsl.bind
import android.content.pm.PackageInfo
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystemStub
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwAddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwDeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.mgw.api.MgwOkHttpClientProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.HuaweiBuildConfigProviderImpl
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.data.repo.TvhWebSSOAccessTokenRepo
import ru.elsavo.huawei_api.dom.interaction.edit_phone.UpdateProfileForIptvUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.money.RealGetWebSSOIdToken
import ru.elsavo.huawei_api.dom.interaction.money.RealGetWebSsoSessionCookie
import ru.elsavo.huawei_api.domain.usecase.GetAllContentSubjectIdUseCaseImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetProfileIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserIdUseCase
import ru.elsavo.huawei_api.domain.usecase.GetAuthTimestampUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetProfileIdUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetSubscriberIdUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.GetUserIdUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.IsOnlineUseCaseImpl
import ru.elsavo.huawei_api.domain.usecase.SetOnlineUseCaseImpl
import ru.elsavo.huawei_api.mgw.api.MgwOkHttpClientProviderImpl
import ru.elsavo.huawei_api.mgw.api.MgwRetrofitBuilderProviderImpl
import ru.elsavo.huawei_api.mgw.data.MgwFavoritesRepository
import ru.elsavo.huawei_api.mgw.data.MgwFavoritesRepositoryImpl
import ru.elsavo.huawei_api.mgw.mapper.MgwDeeplinkMapperImpl
import ru.elsavo.huawei_api.mgw.usecase.MgwAddFavoriteUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.MgwDeleteFavoriteVodUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.MgwGetFavoriteVodUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.MgwUpdateFavoriteUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.FinBlockDropperMemCache
import ru.elsavo.huawei_api.z_huawei_temp.data.api.FinBlockRequestsDropperImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.RealFinBlockDropperMemCache
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.ScreensaverParser
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.pages.GetPlayUrlForMediaIdUseCaseImpl
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import ru.elsavo.common_api.network.MockUrlProvider
import ru.telvolin.mtstv.huawei.api.data.api.FinBlockRequestsDropper
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwUpdateFavoriteUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateProfileForIptvUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo

/** MGW favourites, WebSSO cookies, fin-block, screensaver and app version; part of [huaweiApiModule]. */
internal val huaweiApiModuleFavorites = module {
    // A new dropper is built on each injection, while the fin-block memory cache further down is a
    // single instance shared by the whole graph.
    factoryOf(::FinBlockRequestsDropperImpl) bind FinBlockRequestsDropper::class
    // The repository is a single, so the add, delete, get and update use cases below each get a
    // new use case object but all share this one repository.
    singleOf(::MgwFavoritesRepositoryImpl).bind<MgwFavoritesRepository>()
    factoryOf(::MgwAddFavoriteUseCaseImpl).bind<MgwAddFavoriteVodUseCase>()
    factoryOf(::MgwDeleteFavoriteVodUseCaseImpl).bind<MgwDeleteFavoriteVodUseCase>()
    factoryOf(::MgwGetFavoriteVodUseCaseImpl) bind MgwGetFavoriteVodUseCase::class
    factoryOf(::MgwUpdateFavoriteUseCaseImpl) bind MgwUpdateFavoriteUseCase::class
    // These two are registered only under their own concrete classes, with no interface binding,
    // so consumers must request these exact types.
    factoryOf(::DeleteFavoriteVodUseCase)
    factoryOf(::AddFavoriteVodUseCase)

    // Both are singles registered only under their own concrete types.
    singleOf(::RealGetWebSsoSessionCookie)
    singleOf(::RealGetWebSSOIdToken)

    // The bind adds a second type to the same definition, so injecting WebSsoTvhTokensRepo returns
    // this same TvhWebSSOAccessTokenRepo instance.
    singleOf(::TvhWebSSOAccessTokenRepo) bind WebSsoTvhTokensRepo::class

    // Anything that injects DeviceManagementSystem receives this stub.
    singleOf(::DeviceManagementSystemStub) { bind<DeviceManagementSystem>() }

    single {
        ScreensaverParser()
    }

    // MGW Retrofit (base URL UrlProvider.mgwUrl, prefs override included) for the filters API
    single(named("mgw_retrofit")) {
        // The cast throws ClassCastException if another MgwOkHttpClientProvider is bound.
        val clientProvider = get<MgwOkHttpClientProvider>() as MgwOkHttpClientProviderImpl
        // The builder provider is resolved by its concrete class, so it has to be registered under
        // MgwRetrofitBuilderProviderImpl itself and not only under an interface.
        val builderProvider = get<MgwRetrofitBuilderProviderImpl>()
        // The authenticated client replaces the builder's call factory, so every call made through
        // this Retrofit goes through that client.
        val okHttpClient = clientProvider(withAuth = true)
        builderProvider().callFactory(okHttpClient).build()
    }

    // The same MGW setup for the APIs moved over from Huawei (favourites, bookmarks, sync, onboarding)
    single(named("mgw_retrofit_migration_huawei")) {
        // Both named definitions run the same steps, but they are separate singles, so the two
        // qualifiers give two distinct Retrofit objects.
        val clientProvider = get<MgwOkHttpClientProvider>() as MgwOkHttpClientProviderImpl
        val builderProvider = get<MgwRetrofitBuilderProviderImpl>()
        val okHttpClient = clientProvider(withAuth = true)
        builderProvider().callFactory(okHttpClient).build()
    }

    // Package info of the running app, or null when it can't be read
    single<PackageInfo?> {
        // Any exception from the package manager becomes null. Because this is a single, a null
        // result stays cached for the life of the container.
        runCatching {
            androidContext().packageManager.getPackageInfo(androidContext().packageName, 0)
        }.getOrNull()
    }

    // SupervisorJob keeps a failing child coroutine from cancelling its siblings or the scope.
    // Nothing here cancels the scope, so it lives as long as the container.
    single { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    // UrlProvider is also served when MockUrlProvider is requested, and both requests return the
    // same instance.
    singleOf(::UrlProvider) bind MockUrlProvider::class

    factoryOf(::MgwDeeplinkMapperImpl) bind MgwDeeplinkMapper::class

    singleOf(::HuaweiBuildConfigProviderImpl) { bind<HuaweiBuildConfigProvider>() }

    singleOf(::UpdateProfileForIptvUseCaseImpl) bind UpdateProfileForIptvUseCase::class

    // A single, so its in-memory state outlives each dropper instance created by the factory
    // above.
    singleOf(::RealFinBlockDropperMemCache).bind<FinBlockDropperMemCache>()

    // Each of these three use cases is rebuilt on every injection and is resolved through its
    // interface.
    factoryOf(::GetSubscriberIdUseCaseImpl).bind<GetSubscriberIdUseCase>()
    factoryOf(::GetProfileIdUseCaseImpl).bind<GetProfileIdUseCase>()
    factoryOf(::GetUserIdUseCaseImpl).bind<GetUserIdUseCase>()
    // The first argument's type is inferred from the constructor, while the second is pinned to
    // DispatcherIo.
    factory { GetAllContentSubjectIdUseCaseImpl(get(), get<DispatcherIo>()) }
    // The repository is requested by its concrete class, so HuaweiVodRepoImpl must be registered
    // under that exact type. The single use case keeps that one repository for its whole life.
    single { GetPlayUrlForMediaIdUseCaseImpl(get<HuaweiVodRepoImpl>()) } bind GetPlayUrlForMediaIdUseCase::class
    // These three are registered only under their Impl classes, so consumers must inject the
    // concrete types.
    factoryOf(::GetAuthTimestampUseCaseImpl)
    factoryOf(::IsOnlineUseCaseImpl)
    factoryOf(::SetOnlineUseCaseImpl)
}
