package ru.telvolin.mtstv.common.di

import org.koin.dsl.ModuleDeclaration
import ru.elsavo.huawei_api.di.huaweiChannelModule
import ru.elsavo.huawei_api.di.huaweiFavoritesChannelsModule
import ru.elsavo.huawei_api.di.huaweiProgramsModule
import ru.telvolin.epg_data.di.mgwFavoritesChannelsModule
import ru.telvolin.epg_data.di.mgwMainChannelModule
import ru.telvolin.epg_data.di.mgwProgramsModule
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.get

/**
 * The module body that TvModule.kt wraps.
 */
object AppModules {

    /**
     * EPG sources. Channel and program metadata come from MGW or from Huawei, each chosen by its own
     * remote flag when the module is built, so TvApp loads it after abTestModule.
     */
    val tv: ModuleDeclaration = {
        if (isConfigFlagOn("hw_channels_meta_from_mgw")) {
            includes(mgwMainChannelModule, mgwFavoritesChannelsModule)
        } else {
            includes(huaweiChannelModule, huaweiFavoritesChannelsModule)
        }
        if (isConfigFlagOn("hw_programs_meta_from_mgw")) includes(mgwProgramsModule) else includes(huaweiProgramsModule)

        single<EpgFacade> {
            PlatformEpgFacade(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(),
                get<ConfigParameterProviderImpl>().getConfigParameter("hw_additional_tv_shelves"),
                get(), get(), get(), get(), get(), get(), get()
            )
        }
    }

    private fun isConfigFlagOn(key: String): Boolean =
        (get(ConfigParameterProvider::class.java) as ConfigParameterProviderImpl).getConfigParameter(key)
            .toBooleanStrictOrNull() ?: false
}
