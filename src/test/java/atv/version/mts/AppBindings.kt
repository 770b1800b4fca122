/*
 * Builds a Koin module from a given context and preferences, binding the app-level types that the
 * tests' other modules resolve, each to a real class or a fixed value. quietAnalytics is a second
 * module whose EventConfigurator does nothing. When it is loaded after appBindings, its binding
 * takes the place of AnalyticsConfiguratorImpl, since Koin keeps the later of two definitions for
 * one type when overriding is allowed.
 */
package atv.version.mts

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.SingleParallelismIoDispatcher
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.HuaweiBuildConfigProviderImpl
import ru.elsavo.huawei_api.UrlProvider
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.AuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiParentControlRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.TvAppAuthenticateDeviceRepo
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.parent_control.CommonParentControlUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.BoxDeviceTypeToDeviceModelMapperTvAppImpl
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.builders.PendingEvents
import ru.telvolin.mtstv.analytics.builders.PendingEventsImpl
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.analytics.AnalyticsConfiguratorImpl
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.common.analytics.ForegroundSessionIdUseCase
import ru.telvolin.mtstv.dom.GetTvDeviceType
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.HuaweiBuildConfigProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.provider.ScreenNameProvider
import ru.telvolin.mtstv.common.utils.resources.StringProviderImpl
import ru.telvolin.mtstv.resources.StringProvider

/**
 * What tvAppModule and appModule bind for huaweiApiModule's definitions, in their forms (the tests load the part's
 * modules without the whole app's start); the
 * MGW base of the build config is the test-server preference UrlProvider reads (the build's own is a fixed host).
 */
fun appBindings(context: Context, prefs: SharedPreferences) = module {
    // The preferences passed in are where a test writes its server address, so every unqualified
    // SharedPreferences lookup and the UrlProvider below read the same store.
    single { prefs }
    // A separate named file keeps remote-resource preferences apart from the default preferences.
    single(named("remote_resources_pref")) { context.getSharedPreferences("remote_resources_test", Context.MODE_PRIVATE) }
    // A fixed version, so values built from it are the same in every run.
    single<AppVersionProvider> { AppVersionProvider { "9.1" } }
    single { UserAgentProvider(get()) }
    single<GetDeviceType> { GetTvDeviceType(get()) }
    // factory, not single: each lookup gets a new mapper.
    factory<BoxDeviceTypeToDeviceModelMapper> { BoxDeviceTypeToDeviceModelMapperTvAppImpl() }
    single<DeviceIdProvider> { TvDeviceIdProvider(context) }
    single { DispatcherIo(dispatcher = Dispatchers.IO) }
    // limitedParallelism(1) gives a view of the IO pool that runs at most one task at a time, for
    // work that must not overlap.
    single { SingleParallelismIoDispatcher(dispatcher = Dispatchers.IO.limitedParallelism(1)) }
    single { OkHttpDispatcherProvider() }
    single { ForegroundSessionIdUseCase() }
    single<EventSenderFactory> { AnalyticsSendersFactoryImpl(context, get()) }
    single<EventConfigurator> { AnalyticsConfiguratorImpl(get()) }
    single { AnalyticService(senders = get(), eventConfigurator = get()) }
    single<PendingEvents> { PendingEventsImpl(get()) }
    single { ScreenNameProvider() }
    single<StringProvider> { StringProviderImpl(context) }
    single { WorkManager.getInstance(context) }
    single<AuthenticateDeviceRepo> { TvAppAuthenticateDeviceRepo(deviceIdProvider = get(), local = get()) }
    // A factory: each injection builds a new repo over the shared network client and local
    // storage.
    factory { HuaweiParentControlRepo(huaweiNetworkClientTvApp = get(), huaweiLocalStorage = get()) }
    // Koin singles are built on first request, so a missing binding among these four shows up only
    // when the use case is first asked for.
    single<ParentControlUseCase> { CommonParentControlUseCase(get(), get(), get(), get()) }
    // Everything is delegated to the real build config provider except baseMgwUrl. That getter
    // makes a new UrlProvider over prefs on each access, so an address written after Koin starts
    // is still seen.
    single<HuaweiBuildConfigProvider> {
        object : HuaweiBuildConfigProvider by HuaweiBuildConfigProviderImpl() {
            override val baseMgwUrl get() = UrlProvider(prefs).mgwUrl
        }
    }
}

/** Firebase and AppsFlyer, which the app's configurator hands the subscriber id to, have no config in these tests. */
val quietAnalytics = module {
    single<EventConfigurator> {
        object : EventConfigurator {
            /**
             * Both callbacks do nothing, so setting a subscriber id or refreshing the profile
             * reaches no analytics service.
             */
            override fun setCustomerId(customerId: String?) {}
            override fun updateProfile() {}
        }
    }
}
