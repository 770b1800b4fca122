/*
 * Registers this module's dependency-injection bindings with Koin and pulls in four sibling
 * modules plus the Amediateka module through `includes`. Koin builds each definition only when
 * something first requests it, resolving every untyped `get()` by the parameter type expected at
 * that position. A `single` is built once and shared, while a `factory` is rebuilt on every
 * injection. Three MGW service interfaces come from one named Retrofit instance. The bookmark
 * repository is a shared single, its use cases are factories, and bookmark creation gets a
 * long-lived coroutine scope of its own.
 */
package ru.elsavo.huawei_api.di

import ru.telvolin.mtstv.huawei.api.domain.usecase.GetInternetCheckUrlUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.bind
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.elsavo.amediateka_api.amediatekaModule
import retrofit2.Retrofit
import ru.telvolin.mtstv.huawei.api.HuaweiBuildConfigProvider
import ru.telvolin.mtstv.huawei.api.data.MappingRepository
import ru.telvolin.mtstv.huawei.api.data.TvPageRefreshRepository
import ru.telvolin.mtstv.huawei.api.domain.usecase.CreateBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwCreateBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwDeleteBookmarkUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.HuaweiBuildConfigProviderImpl
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.data.InternetCheckRepository
import ru.elsavo.huawei_api.data.api.TvhApisFactory
import ru.elsavo.huawei_api.data.repo.TvhPaymentTokenRepo
import ru.telvolin.mtstv.mgw_orwell_api.domain.TimezoneProvider
import ru.telvolin.mtstv.vpsbilling.domain.VpsTokenRepo
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmCacheUseCase
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmRepository
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmRepositoryImpl
import ru.elsavo.huawei_api.dom.interaction.eco_profile.GetMainAvatarsUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.eco_profile.PatchEcoProfileAvatarUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.eco_profile.PatchEcoProfileNameUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.stb_register.RefreshDmsTokenUseCase
import ru.elsavo.huawei_api.dom.interaction.token.CheckUpdateTokensUseCase
import ru.elsavo.huawei_api.dom.interaction.token.NotifyLogoutWebSSOUseCase
import ru.elsavo.huawei_api.domain.usecase.GetInternetCheckUrlUseCaseImpl
import ru.elsavo.huawei_api.mgw.api.BookmarkApi
import ru.elsavo.huawei_api.mgw.api.MgwFavoritesVodApi
import ru.elsavo.huawei_api.mgw.api.MgwProfileAcquireBound
import ru.elsavo.huawei_api.mgw.api.SyncApi
import ru.elsavo.huawei_api.mgw.data.MappingRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.MgwBookmarksRepository
import ru.elsavo.huawei_api.mgw.data.MgwBookmarksRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.PageErrorRepository
import ru.elsavo.huawei_api.mgw.data.PageErrorRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.SyncRepository
import ru.elsavo.huawei_api.mgw.data.TvPageRefreshRepositoryImpl
import ru.elsavo.huawei_api.mgw.usecase.MgwBookmarksUpdateUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.MgwCreateBookmarkUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.MgwDeleteBookmarkUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.MgwGetBookmarksUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.PageErrorUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.PagesInfoUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.SyncPersonalDataUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HeartbeatDataVersionsVerifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwBookmarksUpdateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetBookmarksUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PageErrorUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagesInfoUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile.GetMainAvatarsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile.PatchEcoProfileNameUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.PatchEcoProfileAvatarUseCase

/**
 * The data layer of the app, loaded by TvApp: MGW APIs, bookmarks, cold/warm start, tokens and
 * eco profile here, the rest in the included slices; Amediateka trailers come with it.
 */
/** Koin qualifier of the card payments' (VpsApi) base address. */
const val BASE_VPS_URL = "baseVpsUrl"

/**
 * Loading this module also loads every included module, so a caller only needs to register this
 * one.
 */
internal val huaweiApiModule = module {
    includes(huaweiApiModuleCore, huaweiApiModulePartners, huaweiApiModuleFavorites, huaweiApiModuleRepos, amediatekaModule)

    // The cast throws ClassCastException if HuaweiBuildConfigProvider is bound to any other
    // implementation. As a factory, baseVpsUrl is read again on every injection rather than
    // cached. The card payments' (VpsApi) address, unless the test-server setting (UrlProvider.vpsUrl) names another.
    factory(named(BASE_VPS_URL)) { get<UrlProvider>().vpsUrl ?: (get<HuaweiBuildConfigProvider>() as HuaweiBuildConfigProviderImpl).baseVpsUrl }

    // One instance is shared app-wide, and its five constructor arguments are matched by type
    // against the registered definitions.
    single { TvhApisFactory(get(), get(), get(), get(), get()) }
    // In Koin, `this` is the resolving scope and `it` holds the parameters the caller supplies, so
    // injection sites must pass them, for example with `parametersOf`.
    factory { CounterOfferApiDefinition(this, it) }
    factory { TextFormerApiDefinition(this, it) }
    // Anything asking for `VpsTokenRepo` receives this single payment-token repository.
    single<VpsTokenRepo> { TvhPaymentTokenRepo(get()) }
    // The EPG reads the time zone the platform stored for the account.
    single<TimezoneProvider> { HuaweiLocalTimezoneProvider(this) }

    // region mgw apis
    single { get<Retrofit>(named("mgw_retrofit_migration_huawei")).create(MgwFavoritesVodApi::class.java) }
    // Each `create` call produces a Retrofit proxy for one interface, and wrapping it in `single`
    // keeps one proxy per interface. Resolution throws if no Retrofit is registered under this
    // qualifier.
    single { get<Retrofit>(named("mgw_retrofit_migration_huawei")).create(BookmarkApi::class.java) }
    single { get<Retrofit>(named("mgw_retrofit_migration_huawei")).create(SyncApi::class.java) }
    //endregion

    //region mgw repo
    single<PageErrorRepository> { PageErrorRepositoryImpl() }
    // As a single, any state this repository holds is shared by every class that injects it.
    single<TvPageRefreshRepository> { TvPageRefreshRepositoryImpl() }
    single { MgwProfileAcquireBound(get()) }
    // Each injection gets a fresh `SyncRepository`, so nothing cached in it survives between
    // consumers.
    factory { SyncRepository(api = get()) }
    factory<MappingRepository> { MappingRepositoryImpl(get()) }
//endregion

    //mgw usecases
    factory { SyncPersonalDataUseCase(repository = get(), configProvider = get()) }
    // `bind` lets callers inject it as `PageErrorUseCase`. Unlike the cold/warm repository, it
    // receives the `DispatcherIo` wrapper itself rather than its `dispatcher`.
    factory { PageErrorUseCaseImpl(get(), get(), get<DispatcherIo>()) } bind PageErrorUseCase::class
    // Being a single, it is created once and serves both the implementation type and
    // `PagesInfoUseCase`.
    single { PagesInfoUseCaseImpl(get(), get(), get(), get()) } bind PagesInfoUseCase::class

    // Any `get<Gson>()` in the graph resolves to this one instance.
    single { GsonFactory.getGson() }
    // Here the repository receives the unwrapped IO dispatcher for its work.
    single<ColdWarmRepository> { ColdWarmRepositoryImpl(get(), get(), get(), get(), get<DispatcherIo>().dispatcher) }
    single { ColdWarmCacheUseCase(get()) }
    single { CheckUpdateTokensUseCase(get(), get(), get()) }
    single { NotifyLogoutWebSSOUseCase(get(), get()) }
    single { RefreshDmsTokenUseCase(get(), get()) }
    // The repository is built inline and never registered, so it is reachable only through this
    // use case.
    single {
        GetInternetCheckUrlUseCaseImpl(
            repository = InternetCheckRepository(get(), get())
        )
    } bind GetInternetCheckUrlUseCase::class

    single { GetMainAvatarsUseCaseImpl(get()) } bind GetMainAvatarsUseCase::class

    // Named arguments pin each dependency to its parameter. The avatar use case below takes the
    // same three dependencies.
    single {
        PatchEcoProfileNameUseCaseImpl(
            webSSONetworkRepo = get(),
            profilesUseCase = get(),
            accessTokenRepo = get()
        )
    } bind PatchEcoProfileNameUseCase::class

    single {
        PatchEcoProfileAvatarUseCaseImpl(
            webSSONetworkRepo = get(),
            profilesUseCase = get(),
            accessTokenRepo = get()
        )
    } bind PatchEcoProfileAvatarUseCase::class

    single { HeartbeatDataVersionsVerifier(get(), get()) }

    // One repository instance is shared by every injection, built from six dependencies resolved
    // by type.
    single<MgwBookmarksRepository> {
        MgwBookmarksRepositoryImpl(get(), get(), get(), get(), get(), get())
    }

    // Create and delete are registered only under their interfaces, so injecting the
    // implementation classes directly would fail.
    factory<MgwCreateBookmarkUseCase> { MgwCreateBookmarkUseCaseImpl(get()) }
    factory<MgwDeleteBookmarkUseCase> { MgwDeleteBookmarkUseCaseImpl(get()) }
    factory { MgwGetBookmarksUseCaseImpl(get()) } bind MgwGetBookmarksUseCase::class
    // The update use case is given the IO dispatcher itself rather than the `DispatcherIo`
    // wrapper.
    factory { MgwBookmarksUpdateUseCaseImpl(get(), get<DispatcherIo>().dispatcher) } bind MgwBookmarksUpdateUseCase::class

    // With `SupervisorJob`, a failing child coroutine cancels neither the scope nor its siblings.
    // Nothing in this module cancels the scope, so it lives as long as Koin holds it.
    single(named("bookmark_coroutine_scope")) { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    // The qualifier string must match the scope's name exactly. Otherwise Koin searches for an
    // unqualified `CoroutineScope` instead.
    factory { CreateBookmarkUseCase(get(), get(), get(), get(named("bookmark_coroutine_scope"))) }
    // Unlike creation, deletion receives no coroutine scope, only three dependencies resolved by
    // type.
    factory { DeleteBookmarkUseCase(get(), get(), get()) }

}
