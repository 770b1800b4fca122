/*
 * Builds objects for the TV app's dependency graph through one class that implements Koin's
 * definition function type, with its integer id choosing which object invoke creates. Each call
 * gets the resolving Scope and ParametersHolder. Most branches fetch their collaborators from the
 * scope with p1.get by class and no qualifier, so those types must be defined in the same Koin
 * graph or resolution fails when the branch runs. The ParametersHolder is never read. The
 * companion keeps one shared instance for each id from 0 to 29, so a module declaration can pass a
 * ready-made function instead of a new lambda.
 */
package ru.telvolin.mtstv.di

import atv.version.mts.R

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.mtstv.RealAdCompanyDialogFragmentCreator
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.favorites_tv.OttIptvTvViewModel
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.common.menu_screens.about.InstallActivityProviderDummy
import ru.telvolin.mtstv.common.menu_screens.launcher.LauncherScreenProviderDummy
import ru.telvolin.mtstv.common.notifications.dvb.DvbMessagesRepoDummy
import ru.telvolin.mtstv.common.now_at_tv.CommonNowAtTvViewModel
import ru.telvolin.mtstv.dom.GetAppUpdateInfoTvAppUseCase
import ru.telvolin.mtstv.dom.GetTvAppAuthorizationScreen
import ru.telvolin.mtstv.dom.GetTvDeviceType
import ru.telvolin.mtstv.dom.GetTvInputId
import ru.telvolin.mtstv.dom.HuaweiPasswordProvider
import ru.telvolin.mtstv.dom.RebootNullObject
import ru.telvolin.mtstv.dom.SetRebootFlagUseCaseTvAppImpl
import ru.telvolin.mtstv.dom.TvAppActivationLostAnalytics
import ru.telvolin.mtstv.dom.TvProvideCheckLock
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.mapper.NowAtTvMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserPlaybillsListFilterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.ui.AboutMtsTvViewModelImpl
import ru.telvolin.mtstv.ui.RouterViewModel
import ru.telvolin.mtstv.ui.cold_warm.ColdWarmPlayerService
import ru.telvolin.mtstv.ui.cold_warm.ColdWarmViewModel
import ru.telvolin.mtstv.ui.deeplinks.PendingDeeplinkCache
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.AlwaysShowUnsubscribedChannels
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.dom.interaction.finblock.OttCheckSubscriberStatusUseCase
import ru.elsavo.huawei_api.dom.interaction.resetpin.NoDvbResetPinUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.BoxDeviceTypeToDeviceModelMapperTvAppImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiParentControlRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.TvAppAuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels.OttIptvRegionalizationMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.parent_control.CommonParentControlUseCase

// Each id selects one Koin definition of the TV app module.
class TvAppModuleLambda(private val id: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Runs each time Koin resolves this definition. Whether that happens once or on every request
     * is set where the definition is registered, not in this function.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // The when is an expression, so a braced branch yields its last value and a branch that
        // uses return exits with the same value. Ids are matched by value, so the order of the
        // branches, such as 3 coming after 8, changes nothing.
        return when (id) {
            // Id 0 passes the current scope itself to ScopeSyntheticLambda instead of resolving
            // anything from it.
            0 -> return ScopeSyntheticLambda(p1)
            // Works only if a ConfigParameterProvider is defined in the graph.
            1 -> return GetTvAppAuthorizationScreen(p1.get(qualifier = null, clazz = ConfigParameterProvider::class))
            2 -> {
                // Four collaborators come from the scope. The third is unwrapped from DispatcherIo
                // to its dispatcher field, so the use case receives the dispatcher and not the
                // wrapper. The last argument is always null.
                CommonParentControlUseCase(
                    p1.get(
                        qualifier = null,
                        clazz = HuaweiParentControlRepo::class
                    ),
                    p1.get(qualifier = null, clazz = HuaweiProfilesRepo::class),
                    p1.get<DispatcherIo>(qualifier = null, clazz = DispatcherIo::class).dispatcher,
                    p1.get(
                        qualifier = null,
                        clazz = ConfigParameterProvider::class
                    ),
                    null
                )
            }
    
            // Has no dependencies and never touches the scope.
            4 -> return HuaweiPasswordProvider()
            5 -> {
                // Needs a HuaweiProfilesUseCase that can be resolved from this scope.
                NoDvbResetPinUseCase(
                    p1.get(
                        qualifier = null
                    , clazz = HuaweiProfilesUseCase::class)
                )
            }
    
            6 -> {
                // Ids 2 and 6 ask for the HuaweiParentControlRepo type that id 3 can build, so
                // they work only once such a definition is in the graph.
                TvProvideCheckLock(
                    p1.get(qualifier = null, clazz = HuaweiParentControlRepo::class)
                )
            }
    
            7 -> {
                // Named arguments bind each resolved type to its parameter, so reordering the
                // constructor parameters cannot silently swap the device id provider and the
                // storage.
                TvAppAuthenticateDeviceRepo(
                    deviceIdProvider = p1.get(qualifier = null, clazz = DeviceIdProvider::class),
                    localStorage = p1.get(qualifier = null, clazz = HuaweiLocalStorage::class)
                )
            }
    
            8 -> return BoxDeviceTypeToDeviceModelMapperTvAppImpl()
            // Although it is listed after 8, it is matched by value like the others. Both its
            // network client and its local storage are resolved from the scope.
            3 -> return HuaweiParentControlRepo(
    
                huaweiNetworkClientTvApp = p1.get(
                    qualifier = null
                , clazz = HuaweiNetworkClient::class),
                huaweiLocalStorage = p1.get(
                    qualifier = null
                , clazz = HuaweiLocalStorage::class)
            )
           // Needs the UserAgentProvider from the scope.
           9 ->  GetTvDeviceType(p1.get(qualifier = null, clazz = UserAgentProvider::class))
            // Ids 10, 11 and 12 construct their objects with no arguments and never read the
            // scope.
            10 -> return RebootNullObject()
            11 -> return SetRebootFlagUseCaseTvAppImpl()
            12 -> return GetTvInputId()
            13 -> {
                // Needs EpgFacade, which id 23 also resolves.
                TvPlayActivityProvider(
                    p1.get(
                        qualifier = null
                    , clazz = EpgFacade::class)
                )
            }
    
            14 -> {
                AlwaysShowUnsubscribedChannels()
            }
    
            15 -> {
                // Combines a GetDeviceType with the RegionalizationCommonMapper, and both must be
                // resolvable from the scope.
                OttIptvRegionalizationMapper(
                    getDeviceType = p1.get(
                        qualifier = null
                    , clazz = GetDeviceType::class),
                    iptvRegionalizationMapper = p1.get(qualifier = null, clazz = RegionalizationCommonMapper::class)
                )
            }
    
            16 -> return DvbMessagesRepoDummy()
            17 -> {
                // Resolves three collaborators, including the HuaweiLocalStorage that ids 3 and 7
                // also use. Whether they all share one storage object depends on how that storage
                // is registered.
                GetAppUpdateInfoTvAppUseCase(
                    resourcesDelegate = p1.get(qualifier = null, clazz = ResourcesDelegate::class),
                    configParameterProvider = p1.get(
                        qualifier = null
                    , clazz = ConfigParameterProvider::class),
                    localStorage = p1.get(qualifier = null, clazz = HuaweiLocalStorage::class),
                )
            }
    
            18 -> {
                // Ids 14 and 16 through 22 take no dependencies and construct directly.
                OttCheckSubscriberStatusUseCase()
            }
    
            19 -> {
                RealAdCompanyDialogFragmentCreator()
            }
    
            20 -> {
                TvAppActivationLostAnalytics()
            }
    
            21 -> {
                PendingDeeplinkCache()
            }
    
            22 -> {
                InstallActivityProviderDummy()
            }
    
            23 -> {
                // NowAtTvMapper is built here rather than resolved, and its placeholder text is
                // the localized no_program string read through androidContext(). That call needs
                // an Android context to have been given to Koin at startup, or it throws.
                CommonNowAtTvViewModel(
                    epgFacade = p1.get(qualifier = null, clazz = EpgFacade::class),
                    nowAtTvMapper = NowAtTvMapper(p1.androidContext().getString(R.string.no_program)),
                    getUserPlaybillsListFilterUseCase = p1.get(
                        qualifier = null
                    , clazz = GetUserPlaybillsListFilterUseCase::class),
                    huaweiApi = p1.get(qualifier = null, clazz = HuaweiApi::class)
                )
            }
    
            24 -> {
                // Needs FavoriteTvMapper from the scope.
                OttIptvTvViewModel(p1.get(qualifier = null, clazz = FavoriteTvMapper::class))
            }
    
            25 -> {
                LauncherScreenProviderDummy()
            }
    
            26 -> {
                // The bandwidth meter factory uses the reified get. It looks up
                // BandwidthMeterFactory with no qualifier, which is the same lookup the other
                // branches spell out.
                ColdWarmPlayerService(
                    configParameterProvider = p1.get(
                        qualifier = null
                    , clazz = ConfigParameterProvider::class),
                    bandwidthMeterFactory = p1.get<BandwidthMeterFactory>()
                )
            }
    
            27 -> {
                // Resolves the same GetDeviceType type as id 15, along with the ResourcesDelegate
                // used by id 17.
                AboutMtsTvViewModelImpl(
                    getDeviceType = p1.get(
                        qualifier = null
                    , clazz = GetDeviceType::class),
                    resourcesDelegate = p1.get(qualifier = null, clazz = ResourcesDelegate::class),
                )
            }
    
            28 -> {
                RouterViewModel()
            }
    
            else -> {
                // Any id without its own branch falls here. In the companion that is only 29, so
                // an unexpected id also yields a ColdWarmViewModel instead of failing.
                ColdWarmViewModel()
            }
        }
    }

    /**
     * Holds one preallocated instance per id, each carrying only its number. INSTANCE is id 0, and
     * INSTANCE1 to INSTANCE29 match their suffix.
     */
    companion object {
        @JvmField
        val INSTANCE1 = TvAppModuleLambda(1)

        @JvmField
        val INSTANCE2 = TvAppModuleLambda(2)

        @JvmField
        val INSTANCE3 = TvAppModuleLambda(3)

        @JvmField
        val INSTANCE4 = TvAppModuleLambda(4)

        @JvmField
        val INSTANCE5 = TvAppModuleLambda(5)

        @JvmField
        val INSTANCE6 = TvAppModuleLambda(6)

        @JvmField
        val INSTANCE7 = TvAppModuleLambda(7)

        @JvmField
        val INSTANCE8 = TvAppModuleLambda(8)

        @JvmField
        val INSTANCE9 = TvAppModuleLambda(9)

        @JvmField
        val INSTANCE10 = TvAppModuleLambda(10)

        @JvmField
        val INSTANCE11 = TvAppModuleLambda(11)

        @JvmField
        val INSTANCE12 = TvAppModuleLambda(12)

        @JvmField
        val INSTANCE13 = TvAppModuleLambda(13)

        @JvmField
        val INSTANCE14 = TvAppModuleLambda(14)

        @JvmField
        val INSTANCE15 = TvAppModuleLambda(15)

        @JvmField
        val INSTANCE16 = TvAppModuleLambda(16)

        @JvmField
        val INSTANCE17 = TvAppModuleLambda(17)

        @JvmField
        val INSTANCE18 = TvAppModuleLambda(18)

        @JvmField
        val INSTANCE19 = TvAppModuleLambda(19)

        @JvmField
        val INSTANCE20 = TvAppModuleLambda(20)

        @JvmField
        val INSTANCE21 = TvAppModuleLambda(21)

        @JvmField
        val INSTANCE22 = TvAppModuleLambda(22)

        @JvmField
        val INSTANCE23 = TvAppModuleLambda(23)

        @JvmField
        val INSTANCE24 = TvAppModuleLambda(24)

        @JvmField
        val INSTANCE25 = TvAppModuleLambda(25)

        @JvmField
        val INSTANCE26 = TvAppModuleLambda(26)

        @JvmField
        val INSTANCE27 = TvAppModuleLambda(27)

        @JvmField
        val INSTANCE28 = TvAppModuleLambda(28)

        /**
         * Id 29 has no branch of its own and reaches the else branch, producing a
         * ColdWarmViewModel.
         */
        @JvmField
        val INSTANCE29 = TvAppModuleLambda(29)

        @JvmField
        val INSTANCE = TvAppModuleLambda(0)
    }
}
