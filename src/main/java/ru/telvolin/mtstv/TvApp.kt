/*
 * Sets up the application process at start. It first picks the RxJava IO scheduler from values
 * saved in shared preferences. Then, unless it runs in a process whose name contains "Metrica", it
 * loads the Koin modules and wires device info, remote config, analytics, logging and the player
 * hooks. The remote config values for the thread limit and the weak-device list are written back
 * to the same preferences at the end of onCreate, so they shape the scheduler choice only on the
 * next launch. onTerminate undoes the event bus registration made in onCreate.
 */
package ru.telvolin.mtstv

import android.app.Application
import android.content.Context
import android.os.Build
import android.selfharmony.recm_api.recmModule
import androidx.core.view.playerAnalyticsProvider
import androidx.core.view.playerRemoteConfigGetter
import atv.version.mts.R
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.getKoin
import org.koin.core.context.loadKoinModules
import ru.telvolin.feature_content_screen_impl.di.contentScreenModule
import ru.telvolin.feature_counter_offer.di.counterOfferModule
import ru.telvolin.feature_gamification.di.gamificationModule
import ru.telvolin.feature_navigation.di.navigationModule
import ru.telvolin.feature_onboarding.di.onboardingModule
import ru.telvolin.feature_purchases.di.purchaseModule
import ru.telvolin.feature_smart_player_impl.di.playerModule
import ru.telvolin.feature_smart_player_impl.utils.PlayerAnalyticsSenderHolder
import ru.telvolin.feature_smart_player_impl.utils.PlayerRemoteConfigGetterHolder
import ru.telvolin.feature_vitrinatv_analytics_impl.di.vitrinaTvAnalyticsModule
import ru.telvolin.mgw_content_impl.di.mgwContentModule
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.channelrow.di.channelRowModule
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.abtests.WaterbaseProxyConfigProvider
import ru.telvolin.mtstv.common.abtests.abTestModule
import ru.telvolin.mtstv.common.analytics.OemDeviceInfoProviderImpl
import ru.telvolin.mtstv.common.di.commonBuildVariantModule
import ru.telvolin.mtstv.common.di.tvModule
import ru.telvolin.mtstv.common.events.GlobalEventHandler
import ru.telvolin.mtstv.common.events.GlobalEventHandlerImpl
import ru.telvolin.mtstv.common.player.di.exoPlayerModule
import ru.telvolin.mtstv.core.perf_metrics.api.AppStarted
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.core.perf_metrics.api.scenario.PerfScenario
import ru.telvolin.mtstv.core.perf_metrics.impl.PerformancePointVisorImpl
import ru.telvolin.mtstv.core.perf_metrics.impl.ScenarioAction
import ru.telvolin.mtstv.core.perf_metrics.impl.di.perfMetricModule
import ru.telvolin.mtstv.data.headers.headersModule
import ru.telvolin.mtstv.di.tvAppModule
import ru.telvolin.mtstv.feature.filters.impl.di.filtersModule
import ru.telvolin.mtstv.filelogger.MyFileLoggerTree
import ru.telvolin.mtstv.ivi_api.iviApiModule
import ru.telvolin.mtstv.remoteresources.remoteResourcesModule
import ru.telvolin.mtstv.screensaver.impl.screensaverModule
import ru.telvolin.mtstv.trailerrow.cardWithTrailerModule
import ru.telvolin.mtstv.websso.di.webSSOModule
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.device.DeviceCharacteristicsProviderImpl
import ru.elsavo.common_api.device.OemDeviceInfo
import ru.elsavo.common_api.device.OemDeviceInfoUpdater
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.di.huaweiApiModule
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import timber.log.Timber

class TvApp : App() {

    /**
     * Each of these is resolved from Koin on its first read. In onCreate every first read comes
     * after loadKoinModules, and local is read only when the device ID callback fires.
     */
    private val local by lazy { getKoin().get<HuaweiLocalStorage>() }
    private val globalEventHandler by lazy { getKoin().get<GlobalEventHandler>() }
    private val fileLogger by lazy { getKoin().get<MyFileLoggerTree>() }
    private val getDeviceType by lazy { getKoin().get<GetDeviceType>() }
    private val playerAnalyticsSenderProvider by lazy { getKoin().get<PlayerAnalyticsSenderHolder>() }
    private val playerRemoteConfigGetterHolder by lazy { getKoin().get<PlayerRemoteConfigGetterHolder>() }

    override fun onCreate() {
        // Created before super.onCreate, so it is the first object made during launch. It reaches
        // the performance visor at the end of onCreate only when metrics are enabled.
        val appStarted: AppStarted = AppStarted()
        super.onCreate()

        // The preferences file is named after the companion class and holds the thread limit and
        // weak-device list saved by the previous launch.
        val rxSchedulersProvider = RxSchedulersProvider(
            getSharedPreferences(RxSchedulersProvider.Companion::class.java.name, Context.MODE_PRIVATE),
            DeviceCharacteristicsProviderImpl(),
        )
        val preferences = rxSchedulersProvider.preferences
        // A missing or empty stored list falls back to the built-in comma-separated list of
        // manufacturer-and-model names.
        val weakDevices = preferences.getString("LOWEND_DEVICE_LIST", "").orEmpty().ifEmpty {
            "Haier haierATVnippori,Haier haierATV,haier ATVnippori,Haier HEC Android TV,Haier CANDY Android TV 2K,Haier CANDY Android TV,harper 32r670ts,Xiaomi MiTV-MSSP1,Xiaomi MiTV-AYFR0,Xiaomi MIBOX4,MTC EU 2K Android TV,MTC KIVI 2K Android TV,KION_TV_43U7H32KN,Changhong AI PONT,Skyworth METZ 2K TV,Hisense H5500F,TPV 2020/2021 UHD Android TV,SmartTV BT TV-SP01A,KVANT SMART_32_LEBEN,DOFFLER 32KHS57,Blaupunkt android TV,Yuno ULX-32TKS226,TCL Smart TV,SaluteTV,haierATVnippori,V-HOME 50LU1210,NVX-43U329MSY,HIBERG65YUHD,32A5730FA"
        }
        val model = rxSchedulersProvider.model
        // Builds the lookup key: for manufacturer "Maker" and model "Box X-1" this gives
        // "makerboxx1".
        val deviceName = (rxSchedulersProvider.manufacturer + model)
            .lowercase(Locale.ROOT)
            .replace(" ", "")
            .replace("-", "")
            .replace("_", "")
        // Each list entry is normalized the same way. An entry matches when it contains the key or
        // equals the raw model. Because entries are lowercased and stripped, the second test can
        // only hit when the model has no capitals, spaces, dashes or underscores.
        val isWeakDevice = weakDevices
            .lowercase(Locale.ROOT)
            .replace(" ", "")
            .replace("-", "")
            .replace("_", "")
            .split(",")
            .any { it.contains(deviceName) || it == model }
        RxSchedulersProvider.ioScheduler = if (isWeakDevice) {
            // -10 is read when nothing has been stored yet. Any value above 64 is then handled
            // like a non-positive limit.
            var threadCount = preferences.getInt("THREAD_COUNT_FOR_IO", -10)
            if (threadCount > 64) {
                threadCount = -1
            }
            val coresCount =
                (rxSchedulersProvider.deviceCharacteristicsProvider as DeviceCharacteristicsProviderImpl).processorCoresCount
            // -10 means that no thread count has been stored yet
            val ioThreadCount = when {
                // Worked with 4 cores: nothing stored gives 4, a stored 0 or 100 gives -1, a
                // stored 3 is raised to 4, and a stored 8 stays 8.
                threadCount == -10 -> coresCount
                threadCount <= 0 -> -1
                threadCount in 1..coresCount -> coresCount
                else -> threadCount
            }
            // A positive count wraps a fixed pool of that many threads as the scheduler. A count
            // of -1 leaves weak devices on the default IO scheduler, as for every other device.
            if (ioThreadCount > 0) {
                Timber.i("RxSchedulersProvider \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043f\u043e\u0442\u043e\u043a\u043e\u0432 \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u043e \u0434\u043e $ioThreadCount")
                Schedulers.from(Executors.newFixedThreadPool(ioThreadCount))
            } else {
                Timber.i("RxSchedulersProvider \u043f\u0440\u043e\u0438\u043d\u0438\u0446\u0438\u0430\u043b\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u043d\u043e io \u043f\u043b\u0430\u043d\u0438\u0440\u043e\u0432\u0449\u0438\u043a\u043e\u043c \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e")
                Schedulers.io()
            }
        } else {
            Schedulers.io()
        }

        // getProcessName exists only from API 28. In a process whose name contains "Metrica",
        // onCreate stops here: the scheduler is already set, but no Koin module, analytics or
        // event bus setup runs. On older versions every process runs the full setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (processName.contains("Metrica")) return
        }
        // All of the lazy fields and getKoin lookups below run after this call.
        loadKoinModules(
            listOf(
                abTestModule,
                huaweiApiModule,
                headersModule,
                tvAppModule,
                recmModule,
                cardWithTrailerModule,
                screensaverModule,
                remoteResourcesModule,
                channelRowModule,
                playerModule,
                iviApiModule,
                exoPlayerModule,
                mgwContentModule,
                contentScreenModule,
                purchaseModule,
                commonBuildVariantModule,
                vitrinaTvAnalyticsModule,
                navigationModule,
                filtersModule,
                gamificationModule,
                onboardingModule,
                counterOfferModule,
                webSSOModule,
            )
        )

        // The device type is mapped to a model and to an analytics name. The pair is pushed into
        // the updater's shared flow with tryEmit, which returns at once instead of suspending.
        val oemDeviceInfoUpdater = getKoin().get<OemDeviceInfoUpdater>() as OemDeviceInfoProviderImpl
        val unsafeDeviceType = getDeviceType.getUnsafeDeviceType()
        val deviceModel = oemDeviceInfoUpdater.boxDeviceTypeToDeviceModelMapper.invoke(unsafeDeviceType)
        val analyticsDeviceTypeName = oemDeviceInfoUpdater.deviceTypeMapper.getAnalyticsDeviceTypeName(unsafeDeviceType)
        oemDeviceInfoUpdater.oemDeviceInfoSharedFlow.tryEmit(OemDeviceInfo(analyticsDeviceTypeName, deviceModel))

        initMgwChannelsPolling()

        // deviceIdProvider is cast to TvDeviceIdProvider, so any other provider type throws. If an
        // update was requested before this source existed, the new source refreshes at once and
        // its updates are forwarded into the proxy subject, with the subscription kept in
        // proxyDisposables. The flag is then cleared, and the source is assigned last.
        with(getKoin().get<WaterbaseProxyConfigProvider>()) {
            Timber.d("Waterbase inited by ${deviceIdProvider.javaClass.simpleName}")
            val fullAbParams = deviceIdProvider as TvDeviceIdProvider
            val targetObservable = waterbaseRemoteConfigFactory.create(fullAbParams.getDeviceId())
            if (updateWasCalled) {
                targetObservable.updateValues()
                targetObservable.updateObservable.applyIoToIoSchedulers()
                    .subscribe(waterbaseProxyUpdateObservable::onNext)
                    .also { proxyDisposables.add(it) }
                updateWasCalled = false
            }
            waterbaseRemoteConfigProvider = targetObservable
        }

        val analytics = Firebase.analytics
        // The user property is set only for a known device type; UNKNOWN leaves it unset.
        getDeviceType.getUnsafeDeviceType().takeIf { it != BoxDeviceType.UNKNOWN }?.let {
            analytics.setUserProperty("device_type", it.toFirebaseRemoteConfigDeviceType())
        }

        // The handler registered here is unregistered, and its disposables are disposed, in
        // onTerminate.
        EventBus.getDefault().register(globalEventHandler)
        Timber.plant(fileLogger)
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build())
        // The device ID arrives asynchronously. A null ID is stored as an empty string, and errors
        // are ignored, so a failure saves nothing.
        YandexMetrica.requestAppMetricaDeviceID(object : AppMetricaDeviceIDListener {
            override fun onLoaded(deviceId: String?) {
                local.saveAppMetricaDeviceId(deviceId.orEmpty())
            }

            override fun onError(error: AppMetricaDeviceIDListener.Reason) {}
        })

        // The bound references resolve both holders from Koin at this point and hand their get
        // functions to the player code as plain functions.
        playerAnalyticsProvider = playerAnalyticsSenderProvider::get
        playerRemoteConfigGetter = playerRemoteConfigGetterHolder::get

        val configParameterProvider = getKoin().get<ConfigParameterProvider>() as ConfigParameterProviderImpl
        // A missing or non-numeric limit is stored as 0, which on the next launch keeps weak
        // devices on the default IO scheduler. An empty weak list makes the next launch fall back
        // to the built-in list.
        val ioThreadLimit = configParameterProvider.getConfigParameter("core_rx_io_thread_limit", "0").toIntOrNull() ?: 0
        val weakListDevice = configParameterProvider.getConfigParameter("core_weak_list_device")
        rxSchedulersProvider.preferences.edit()
            .putInt("THREAD_COUNT_FOR_IO", ioThreadLimit)
            .putString("LOWEND_DEVICE_LIST", weakListDevice)
            .apply()

        // Only the exact string "true" enables metrics; "True", an empty value or a missing value
        // all give false.
        val isPerformanceMetricsEnabled =
            (getKoin().get<ConfigParameterProvider>() as ConfigParameterProviderImpl)
                .getConfigParameter("core_performance_metrics")
                .toBooleanStrictOrNull() ?: false
        if (isPerformanceMetricsEnabled) {
            loadKoinModules(perfMetricModule)
            // The scenario list is emitted before the start point is handed over, and nothing
            // happens if no visor is bound.
            getKoin().getOrNull<PerformancePointVisor>()?.let { visor ->
                val scenarios = getKoin().get<List<PerfScenario>>()
                val visorImpl = visor as PerformancePointVisorImpl
                visorImpl.scenarioFlow.tryEmit(ScenarioAction.AddPerfScenarios(scenarios))
                visorImpl.tryHandlePoint(appStarted)
            }
        }

        // tvModule is loaded only after every step above has run.
        loadKoinModules(tvModule)
    }

    override fun onTerminate() {
        // The cast expects the Koin binding to be GlobalEventHandlerImpl. The handler leaves the
        // event bus first, and its disposables are then disposed only if they are still open.
        val handler = globalEventHandler as GlobalEventHandlerImpl
        EventBus.getDefault().unregister(handler)
        if (!handler.disposables.isDisposed) {
            handler.disposables.dispose()
        }
        super.onTerminate()
    }

}
