/*
 * Fills the Koin module passed to invoke, with classId choosing which definitions go in. For any
 * classId other than 0, 1 or 2, it reads two string config flags when invoke runs, uses them to
 * pick which channel and program modules to include, and then registers the singletons that depend
 * on those modules.
 */
package ru.telvolin.mtstv.common.di

import kotlin.jvm.functions.Function1

import org.koin.core.module.Module

import ru.telvolin.epg_data.api.MgwHardwareNetworkClient
import ru.telvolin.epg_data.api.MgwRetrofitBuilderImpl
import ru.telvolin.epg_data.di.mgwMainChannelModule
import ru.telvolin.epg_data.di.mgwFavoritesChannelsModule
import ru.telvolin.epg_data.di.mgwProgramsModule
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.EpgUtils
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.feature_navigation_api.screens.ReLoginStubNavScreen
import ru.telvolin.feature_navigation_api.screens.ReminderNotificationStubNavScreen
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.elsavo.huawei_api.di.huaweiChannelModule
import ru.elsavo.huawei_api.di.huaweiFavoritesChannelsModule
import ru.elsavo.huawei_api.di.huaweiProgramsModule

// One class serves several module definitions; classId selects which one is built.
class AppModuleLambda(@JvmField val classId: Int) : Function1<Module, Unit> {
    override fun invoke(appModule: Module) {
        when (classId) {
            0 -> registerAppModules(appModule)
            // Empty module
            1 -> {}
            2 -> appModule.apply {
                factory { ReminderNotificationStubNavScreen() }
                factory { ReLoginStubNavScreen() }
            }
            else -> appModule.apply {
                // toBooleanStrictOrNull accepts only the exact strings "true" or "false"; any
                // other value, such as "TRUE" or "1", becomes null and falls back to false, which
                // selects the huawei modules.
                if (
                    (get(ConfigParameterProvider::class.java, null, null) as ConfigParameterProviderImpl).getConfigParameter("hw_channels_meta_from_mgw")
                        .toBooleanStrictOrNull() ?: false
                ) {
                    includes(mgwMainChannelModule, mgwFavoritesChannelsModule)
                } else {
                    includes(huaweiChannelModule, huaweiFavoritesChannelsModule)
                }
                // This flag is read separately from the channel flag, so channels and programs can
                // come from different sources.
                if (
                    (get(ConfigParameterProvider::class.java, null, null) as ConfigParameterProviderImpl).getConfigParameter("hw_programs_meta_from_mgw")
                        .toBooleanStrictOrNull() ?: false
                ) {
                    includes(mgwProgramsModule)
                } else {
                    includes(huaweiProgramsModule)
                }

                // Each get() resolves a constructor argument by its type from the Koin container.
                single { ProgramsCacheRepository(get()) }
                single { MgwRetrofitBuilderImpl(get(), get()) }
                // The explicit type argument makes the second argument resolve to the
                // MgwRetrofitBuilderImpl singleton declared above.
                single { MgwHardwareNetworkClient(get(), get<MgwRetrofitBuilderImpl>()) }
                single { EpgFacade(get(), get(), get(), get()) }
                // EpgUtils is bound to the same EpgFacade singleton, so both lookups return one
                // shared instance.
                single<EpgUtils> { get<EpgFacade>() }
            }
        }
    }
}
