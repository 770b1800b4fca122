/*
 * Builds the objects behind a set of Koin definitions, using one two-argument function class whose
 * classId picks which branch runs. Koin calls invoke with the resolving Scope and a
 * ParametersHolder. Each branch casts them, pulls its dependencies through Scope.get (once by a
 * named qualifier, sometimes the Android context) and returns a new repository, use case, client
 * or preferences object. Ids 21 and 22 hand off to a typed overload that picks between two shelf
 * use cases. The companion holds one shared instance per id from 0 to 29, and the only state is
 * the private read-only classId.
 */
package ru.elsavo.huawei_api.di

import android.content.Context
import android.content.SharedPreferences

import com.facebook.stetho.okhttp3.StethoInterceptor

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.HuaweiVodRepo
import ru.telvolin.mtstv.huawei.api.data.PagesRepository
import ru.telvolin.mtstv.huawei.api.data.StbRegisterInfoProvider
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.MediaScopeRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.QueryProductsUseCase
import ru.telvolin.mtstv.vpsbilling.domain.interactors.VpsRemoveAutopay
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.data.SystemPropsProvider
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.data.repo.TvhSubscribersRepo
import ru.elsavo.huawei_api.data.repo.TvhSubscriptionsRepo
import ru.elsavo.huawei_api.dom.interaction.TvhSubscribersUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.payment.CancelSubscription
import ru.elsavo.huawei_api.dom.interaction.payment.GetRelatedSubscriptionsUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.payment.QueryProducts
import ru.elsavo.huawei_api.dom.interaction.payment.QueryProductsWithAdjustedPrices
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateSubscriberAfterPurchaseUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateSubscriptionPacketIdsUseCaseImpl
import ru.elsavo.huawei_api.mgw.data.ActorFramesRepository
import ru.elsavo.huawei_api.mgw.data.FiltersContentRepository
import ru.elsavo.huawei_api.mgw.data.PageErrorRepository
import ru.elsavo.huawei_api.mgw.usecase.ApplyFiltersUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.ClearFilteredContentCacheUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetActorFramesUseCase
import ru.elsavo.huawei_api.mgw.usecase.GetAppliedFiltersUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetFilteredContentUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetShelfUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.GetTvShelfUseCaseImpl
import ru.elsavo.huawei_api.mgw.usecase.NextLoginResultUseCase
import ru.elsavo.huawei_api.mgw.usecase.ShelvesUseCaseFactoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.MediaScopeNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSubscriptionsRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.MediaScopeLocalRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope.VitrinaTvUuidRepository
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope.VitrinaTvUuidRepositoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiTempDb
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.ProdDataBase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiSubscriberStatusUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.MediaScopeControlGroupUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.MediaScopeUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.MediaScopeVariantBUseCaseImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.VitrinaTvUuidProviderUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope.VitrinaTvUuidProviderUseCaseImpl

/**
 * Koin definitions of the Huawei API module; [classId] selects which definition this instance builds.
 */
class HuaweiApiModuleLambda12(private val classId: Int) : Lambda<Any>(2), Function2<Any, Any, Any> {
    /**
     * Koin passes the Scope first and the ParametersHolder second, and each branch casts them in
     * that order. Arguments of any other type fail the casts with ClassCastException before any
     * dependency is resolved. The result is typed Any, so the concrete type depends only on which
     * branch classId selects.
     */
    override fun `invoke`(p1: Any, p2: Any): Any {
        // Ids 0 to 28 have explicit branches, and 29 or any other value falls to the else branch.
        // For example, INSTANCE_29 builds a SystemPropsProvider.
        when (classId) {
            0 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Returns a DAO taken from the ProdDataBase resolved in this scope instead of
                // constructing one, so its lifetime follows that database instance.
                return receiver.get<ProdDataBase>().getReminderDao()
            }

            1 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Requests the concrete HuaweiSubscriptionsRepoImpl type, so resolution needs a
                // definition that matches that class, not only an interface it implements.
                return QueryProducts(receiver.get<HuaweiSubscriptionsRepoImpl>())
            }

            2 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Wraps the QueryProductsUseCase definition and adds TvhBillingRepo. Koin's get
                // throws if either type has no definition reachable from this scope.
                return QueryProductsWithAdjustedPrices(
                    receiver.get<QueryProductsUseCase>(),
                    receiver.get<TvhBillingRepo>()
                )
            }

            3 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Takes both the plain QueryProductsUseCase and the
                // QueryProductsWithAdjustedPrices type that case 2 builds, so resolving this pulls
                // in that chain as well. Unlike case 2, it asks for the concrete
                // TvhBillingRepoImpl rather than the TvhBillingRepo interface.
                return GetRelatedSubscriptionsUseCaseImpl(
                    receiver.get<TvhBillingRepoImpl>(),
                    receiver.get<HuaweiVodDetailsUseCase>(),
                    receiver.get<QueryProductsUseCase>(),
                    receiver.get<QueryProductsWithAdjustedPrices>()
                )
            }

            4 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Combines the TVH subscriptions repo with VpsRemoveAutopay from the vpsbilling
                // package, so both must be resolvable from this scope.
                return CancelSubscription(
                    receiver.get<TvhSubscriptionsRepo>(),
                    receiver.get<VpsRemoveAutopay>()
                )
            }

            5 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Single dependency on TvhSubscribersRepo, resolved fresh through the scope on
                // each call of this branch.
                return TvhSubscribersUseCaseImpl(receiver.get<TvhSubscribersRepo>())
            }

            6 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                receiver.get<StbRegisterInfoProvider>()
                // This definition resolves its dependency but never yields an instance.
                throw NullPointerException()
            }

            7 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Cases 7, 9 and 10 take the same local repo, remote repo, UUID provider and
                // Android context, and only case 9 adds ConfigParameterProvider. Koin's
                // androidContext() throws if the container was started without an Android context.
                return MediaScopeUseCaseImpl(
                    receiver.get<MediaScopeLocalRepoImpl>(),
                    receiver.get<MediaScopeRepo>(),
                    receiver.get<VitrinaTvUuidProviderUseCase>(),
                    receiver.androidContext()
                )
            }

            8 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Passes the receiver Scope itself into the returned object instead of resolving
                // any dependency here.
                return HuaweiApiModuleLambda135ExternalSyntheticLambda0(receiver)
            }

            9 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                return MediaScopeControlGroupUseCaseImpl(
                    receiver.get<MediaScopeLocalRepoImpl>(),
                    receiver.get<MediaScopeRepo>(),
                    receiver.get<VitrinaTvUuidProviderUseCase>(),
                    receiver.get<ConfigParameterProvider>(),
                    receiver.androidContext()
                )
            }

            10 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                return MediaScopeVariantBUseCaseImpl(
                    receiver.get<MediaScopeLocalRepoImpl>(),
                    receiver.get<MediaScopeRepo>(),
                    receiver.get<VitrinaTvUuidProviderUseCase>(),
                    receiver.androidContext()
                )
            }

            11 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Depends on the VitrinaTvUuidRepository interface, and case 12 builds its
                // implementation class.
                return VitrinaTvUuidProviderUseCaseImpl(receiver.get<VitrinaTvUuidRepository>())
            }

            12 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // The qualifier string equals the preferences file name opened in case 14. An
                // unqualified SharedPreferences definition does not satisfy a named lookup, so
                // this needs a definition registered under exactly that name.
                return VitrinaTvUuidRepositoryImpl(receiver.get<SharedPreferences>(named("vitrina_tv_prefs")))
            }

            13 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Constructed with no dependencies from the scope.
                return HuaweiTempDb()
            }

            14 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // MODE_PRIVATE limits the file to this app. Android's getSharedPreferences returns
                // the same object for the same name within a process, so repeated resolutions
                // share one in-memory store.
                return receiver.androidContext().getSharedPreferences(
                    "vitrina_tv_prefs",
                    Context.MODE_PRIVATE
                )
            }

            15 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Reads subscriber status through HuaweiLocalStorage, which case 17 also takes.
                return HuaweiSubscriberStatusUseCase(receiver.get<HuaweiLocalStorage>())
            }

            16 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Depends only on HuaweiNetworkClient, not on the TvHouseNetworkClient that cases
                // 17 and 18 use.
                return UpdateSubscriberAfterPurchaseUseCaseImpl(receiver.get<HuaweiNetworkClient>())
            }

            17 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Shares TvHouseNetworkClient and LocalAvailableContentRepo with case 18. If those
                // are registered as singletons, both use cases receive the same instances.
                return UpdateAllPurchasedContentUseCase(
                    receiver.get<TvHouseNetworkClient>(),
                    receiver.get<HuaweiVodRepo>(),
                    receiver.get<LocalAvailableContentRepo>(),
                    receiver.get<HuaweiLocalStorage>()
                )
            }

            18 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                return UpdateSubscriptionPacketIdsUseCaseImpl(
                    receiver.get<TvHouseNetworkClient>(),
                    receiver.get<LocalAvailableContentRepo>()
                )
            }

            19 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // PagesRepository is also what both shelf use cases built by the typed overload
                // for ids 21 and 22 receive.
                return ShelvesUseCaseFactoryImpl(
                    receiver.get<PagesRepository>(),
                    receiver.get<PageErrorRepository>()
                )
            }

            20 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Receives the HuaweiApi instance from the scope, the only branch here that
                // resolves that type.
                return NextLoginResultUseCase(receiver.get<HuaweiApi>())
            }

            21 -> {
                // The casts give the arguments the static types Scope and ParametersHolder, so
                // Kotlin picks the more specific typed overload below. Without them the call would
                // resolve to this same method and recurse endlessly.
                return invoke(p1 as Scope, p2 as ParametersHolder)
            }

            22 -> {
                // Same hand-off as id 21. Because the typed overload only matches 21, this id
                // takes its else branch and gets the TV shelf variant.
                return invoke(p1 as Scope, p2 as ParametersHolder)
            }

            23 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Cases 23, 25, 26 and 27 each wrap FiltersContentRepository alone, so all four
                // receive whatever instance the scope returns for that type.
                return GetFilteredContentUseCaseImpl(receiver.get<FiltersContentRepository>())
            }

            24 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Builds the client from shared providers for the Stetho interceptor, the user
                // agent and the OkHttp dispatcher rather than creating those itself.
                return MediaScopeNetworkClient(
                    receiver.get<StethoInterceptor>(),
                    receiver.get<UserAgentProvider>(),
                    receiver.get<OkHttpDispatcherProvider>()
                )
            }

            25 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Same FiltersContentRepository dependency as cases 23, 26 and 27.
                return ClearFilteredContentCacheUseCaseImpl(receiver.get<FiltersContentRepository>())
            }

            26 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Same FiltersContentRepository dependency as cases 23, 25 and 27.
                return ApplyFiltersUseCaseImpl(receiver.get<FiltersContentRepository>())
            }

            27 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Same FiltersContentRepository dependency as cases 23, 25 and 26.
                return GetAppliedFiltersUseCaseImpl(receiver.get<FiltersContentRepository>())
            }

            28 -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Depends only on ActorFramesRepository.
                return GetActorFramesUseCase(receiver.get<ActorFramesRepository>())
            }

            else -> {
                val receiver = p1 as Scope
                val parameters = p2 as ParametersHolder
                // Fallback for id 29 and any unlisted id. It builds SystemPropsProvider with no
                // dependencies.
                return SystemPropsProvider()
            }
        }
    }

    /**
     * Only ids 21 and 22 reach this overload through invoke(Any, Any), but a direct call with any
     * id other than 21 also yields the TV variant. The declared return type is
     * GetShelfUseCaseImpl, so GetTvShelfUseCaseImpl must be assignable to it for this to compile.
     * The TV variant also receives the IO dispatcher from DispatcherIo and a null third argument.
     */
    fun invoke(p1: Scope, it: ParametersHolder): GetShelfUseCaseImpl {
        return when (classId) {
            21 -> GetShelfUseCaseImpl(p1.get<PagesRepository>())
            else -> GetTvShelfUseCaseImpl(
                p1.get<PagesRepository>(),
                p1.get<DispatcherIo>().dispatcher,
                null
            )
        }
    }

    /**
     * Thirty shared instances cover ids 0 through 29: INSTANCE has id 0 and INSTANCE_n has id n.
     * Each one holds only its id, so a single object can serve every resolution of its definition.
     */
    companion object {
        @JvmField val INSTANCE = HuaweiApiModuleLambda12(0)
        @JvmField val INSTANCE_1 = HuaweiApiModuleLambda12(1)
        @JvmField val INSTANCE_2 = HuaweiApiModuleLambda12(2)
        @JvmField val INSTANCE_3 = HuaweiApiModuleLambda12(3)
        @JvmField val INSTANCE_4 = HuaweiApiModuleLambda12(4)
        @JvmField val INSTANCE_5 = HuaweiApiModuleLambda12(5)
        @JvmField val INSTANCE_6 = HuaweiApiModuleLambda12(6)
        @JvmField val INSTANCE_7 = HuaweiApiModuleLambda12(7)
        @JvmField val INSTANCE_8 = HuaweiApiModuleLambda12(8)
        @JvmField val INSTANCE_9 = HuaweiApiModuleLambda12(9)
        @JvmField val INSTANCE_10 = HuaweiApiModuleLambda12(10)
        @JvmField val INSTANCE_11 = HuaweiApiModuleLambda12(11)
        @JvmField val INSTANCE_12 = HuaweiApiModuleLambda12(12)
        @JvmField val INSTANCE_13 = HuaweiApiModuleLambda12(13)
        @JvmField val INSTANCE_14 = HuaweiApiModuleLambda12(14)
        @JvmField val INSTANCE_15 = HuaweiApiModuleLambda12(15)
        @JvmField val INSTANCE_16 = HuaweiApiModuleLambda12(16)
        @JvmField val INSTANCE_17 = HuaweiApiModuleLambda12(17)
        @JvmField val INSTANCE_18 = HuaweiApiModuleLambda12(18)
        @JvmField val INSTANCE_19 = HuaweiApiModuleLambda12(19)
        @JvmField val INSTANCE_20 = HuaweiApiModuleLambda12(20)
        @JvmField val INSTANCE_21 = HuaweiApiModuleLambda12(21)
        @JvmField val INSTANCE_22 = HuaweiApiModuleLambda12(22)
        @JvmField val INSTANCE_23 = HuaweiApiModuleLambda12(23)
        @JvmField val INSTANCE_24 = HuaweiApiModuleLambda12(24)
        @JvmField val INSTANCE_25 = HuaweiApiModuleLambda12(25)
        @JvmField val INSTANCE_26 = HuaweiApiModuleLambda12(26)
        @JvmField val INSTANCE_27 = HuaweiApiModuleLambda12(27)
        @JvmField val INSTANCE_28 = HuaweiApiModuleLambda12(28)
        /**
         * Id 29 has no explicit branch in invoke and is handled by the else case.
         */
        @JvmField val INSTANCE_29 = HuaweiApiModuleLambda12(29)
    }
}
