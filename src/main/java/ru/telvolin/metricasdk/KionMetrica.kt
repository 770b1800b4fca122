/*
 * Builds the metrics pipeline by hand inside a single constructor. Metadata providers feed an
 * event factory, a Room database backs the event storage and repository, and an OkHttp/Retrofit
 * client sends events to a base URL chosen by environment. EventSenderImpl and RetrySenderImpl
 * share one IO coroutine scope, the repository and the remote. Construction also publishes this
 * instance and a weak retry sender in KionMetricaDI, starts a check of stored events, replaces the
 * periodic EventCheckWorker request and registers a process lifecycle observer on the main thread.
 */
package ru.telvolin.metricasdk

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.metricasdk.config.Environment
import ru.telvolin.metricasdk.config.KMConfig
import ru.telvolin.metricasdk.data.AllEventsRepository
import ru.telvolin.metricasdk.data.EventFactoryImpl
import ru.telvolin.metricasdk.data.EventMapper
import ru.telvolin.metricasdk.data.EventStorageImpl
import ru.telvolin.metricasdk.data.local.db.DbMigration
import ru.telvolin.metricasdk.data.local.db.KMDatabase
import ru.telvolin.metricasdk.data.remote.BaseUrlProviderImpl
import ru.telvolin.metricasdk.data.remote.DefaultNetworkClient
import ru.telvolin.metricasdk.data.remote.EventsRemoteImpl
import ru.telvolin.metricasdk.data.remote.ServiceApi
import ru.telvolin.metricasdk.data.remote.UserAgentInterceptor
import ru.telvolin.metricasdk.data.statslogger.StatsLoggerImpl
import ru.telvolin.metricasdk.data.statslogger.StatsPrinterImpl
import ru.telvolin.metricasdk.di.KionMetricaDI
import ru.telvolin.metricasdk.lifecycle.AppLifecycleObserver
import ru.telvolin.metricasdk.metadataprovider.AndroidIdProviderImpl
import ru.telvolin.metricasdk.metadataprovider.ClientInfoProviderImpl
import ru.telvolin.metricasdk.metadataprovider.IdGeneratorImpl
import ru.telvolin.metricasdk.metadataprovider.MessageCountProviderImpl
import ru.telvolin.metricasdk.metadataprovider.ScreenResolutionProviderImpl
import ru.telvolin.metricasdk.metadataprovider.SessionProviderImpl
import ru.telvolin.metricasdk.sender.EventSenderImpl
import ru.telvolin.metricasdk.sender.RetryEngineImpl
import ru.telvolin.metricasdk.sender.RetrySenderImpl
import ru.telvolin.metricasdk.utils.DateProviderImpl
import ru.telvolin.metricasdk.utils.PackageManagerExtractorImpl
import ru.telvolin.metricasdk.utils.SystemTimeProvider
import ru.telvolin.metricasdk.utils.log.HttpLogger
import ru.telvolin.metricasdk.utils.log.Logger
import ru.telvolin.metricasdk.worker.EventCheckWorker
import ru.telvolin.metricasdk.worker.RetryWorkerSchedulerImpl

/**
 * Main entry point for the KionMetrica SDK.
 *
 *
 * Wires up the metadata providers, local storage, network and sending components.
 * Shared components are kept in [KionMetricaDI], following the SDK's manual DI pattern.
 * Hosts the [AppLifecycleObserver] via [ProcessLifecycleOwner] for session and
 * message-count tracking.
 */
class KionMetrica @Throws(PackageManager.NameNotFoundException::class) constructor(
    context: Context,
    kmConfig: KMConfig = KMConfig(),
) {
    /**
     * The observer is held as a field so the instance keeps a strong reference to the object
     * registered with ProcessLifecycleOwner.
     */
    private val appLifecycleObserver: AppLifecycleObserver
    /**
     * Both vals must be assigned exactly once inside init, so steps that create them cannot be
     * skipped or made conditional.
     */
    internal val eventSender: EventSenderImpl

    init {
        // 1. Obtain the DI container.
        val di = KionMetricaDI

        // 2. Initialize metadata providers.
        val packageManagerExtractor = PackageManagerExtractorImpl(context)
        val androidIdProvider = AndroidIdProviderImpl(context)
        val clientInfoProvider = ClientInfoProviderImpl(
            packageManagerExtractor,
            androidIdProvider
        )
        // A single time source is shared by the id generator, the date provider and the retry
        // engine, so all three read the same clock.
        val systemTimeProvider = SystemTimeProvider()
        val idGenerator = IdGeneratorImpl(
            systemTimeProvider
        )
        // The same session and message-count instances go to EventFactoryImpl and
        // AppLifecycleObserver, so the observer and the event factory work on one pair of objects.
        val sessionProvider = SessionProviderImpl(
            idGenerator
        )
        val dateProvider = DateProviderImpl(systemTimeProvider)
        val messageCountProvider = MessageCountProviderImpl()
        val screenResolutionProvider = ScreenResolutionProviderImpl(context)

        // 3. Initialize local data layer.
        val kmDatabase =
            Room.databaseBuilder(context, KMDatabase::class.java, "kmdatabase.db")
                .addMigrations(DbMigration.MIGRATION_1_2, DbMigration.MIGRATION_2_3)
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        // Room applies migrations 1→2 and 2→3 in sequence on upgrade. On a downgrade it drops and
        // recreates the database, so stored events are lost.
        val eventDao = kmDatabase.getEventDao()
        // The event mapper is created lazily once and shared through KionMetricaDI.
        val eventMapper =
            synchronized(di) { di.eventMapper ?: EventMapper().also { di.eventMapper = it } }
        // The same eventStorage is later shared by the repository and, on Staging, the stats
        // logger.
        val eventStorage = EventStorageImpl(
            eventDao,
            eventMapper
        )

        // 3. Initialize remote data layer.
        val networkConfig = kmConfig.networkConfig
        val environment = kmConfig.environment

        // The result has the form packageName/versionName(versionCode). For example, package a.b
        // with version 1.4 and code 14 gives "a.b/1.4(14)".
        val userAgent = packageManagerExtractor.getPackageInfo().run {
            "$packageName/$versionName($versionCode)"
        }

        val userAgentInterceptor = UserAgentInterceptor(userAgent)

        val okHttpClient = OkHttpClient.Builder().apply {
            val loggingInterceptor = HttpLoggingInterceptor(HttpLogger()).apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            // Application interceptors run in the order they are added, so the logger sees each
            // request before userAgentInterceptor handles it.
            addInterceptor(loggingInterceptor)
            addInterceptor(userAgentInterceptor)
            // Only read and write timeouts come from the config; the connect timeout keeps
            // OkHttp's default.
            readTimeout(networkConfig.readTimeoutSeconds, TimeUnit.SECONDS)
            writeTimeout(networkConfig.writeTimeoutSeconds, TimeUnit.SECONDS)
        }.build()

        val baseUrlProvider = BaseUrlProviderImpl(environment)
        // Retrofit's build() throws IllegalArgumentException if the provider's base URL path does
        // not end with "/".
        val retrofit = Retrofit.Builder()
            .callFactory(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrlProvider.baseUrl)
            .build()
            .create(ServiceApi::class.java)

        // This synchronized lookup finds the mapper stored a few steps earlier, so the storage and
        // network client share one EventMapper unless di.eventMapper was changed in between.
        val networkClient = DefaultNetworkClient(
            retrofit,
            synchronized(di) { di.eventMapper ?: EventMapper().also { di.eventMapper = it } },
            clientInfoProvider,
            environment,
        )

        val eventsRemote = EventsRemoteImpl(
            networkClient
        )

        // 4. Initialize sending layer.
        val clientConfig = kmConfig.clientConfig

        val eventFactory = EventFactoryImpl(
            sessionProvider,
            idGenerator,
            screenResolutionProvider,
            clientInfoProvider,
            dateProvider,
            messageCountProvider,
            clientConfig,
        )

        // The retry engine combines the retry config with the shared clock and a scheduler built
        // from the same context.
        val retryEngine = RetryEngineImpl(
            kmConfig.retryConfig,
            systemTimeProvider,
            RetryWorkerSchedulerImpl(context),
        )

        // 5. Initialize events repository.
        val retryConfigForPruning = kmConfig.retryConfig
        val repositoryAnalyticGetter: () -> Any? = { null }
        // The repository is shared by both senders below, so they read and update the same stored
        // events.
        val allEventsRepository = AllEventsRepository(
            eventStorage,
            kmConfig.senderTriggerConfig,
            retryConfigForPruning,
        ).also { repository ->
            repository.onRemoveRetryWhenOverLimit = { repositoryAnalyticGetter() }
        }

        // 6. Initialize lifecycle observer using the already-created session/message providers
        val appLifecycleObserver = AppLifecycleObserver(
            sessionProvider,
            messageCountProvider,
        )
        this.appLifecycleObserver = appLifecycleObserver

        // 7. Create the coroutine scope shared by the senders.
        val initScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        val eventSenderAnalyticGetter: () -> Any? = { null }
        // The SupervisorJob in initScope keeps a failure in one child coroutine from cancelling
        // the other senders or the stats logger launched in the same scope.
        val eventSender = EventSenderImpl(
            initScope,
            allEventsRepository,
            eventsRemote,
            eventFactory,
        ).also { eventSender ->
            eventSender.onSendError = { _, _ -> eventSenderAnalyticGetter() }
        }
        this.eventSender = eventSender

        val retrySenderAnalyticGetter: () -> Any? = { null }
        val retrySender = RetrySenderImpl(
            initScope,
            allEventsRepository,
            eventsRemote,
            retryEngine,
        )
        // Keep a weak reference to the retry sender in KionMetricaDI.
        di.retrySender = WeakReference(retrySender)
        retrySender.onSendError = { _, _ -> retrySenderAnalyticGetter() }

        // 8. Expose this instance through KionMetricaDI.
        KionMetricaDI.kionMetrica = this

        // 9. Launch checking of previously failed events from DB.
        retrySender.checkEvents(true)

        // 10. Start periodic event sending worker
        val workRequest = PeriodicWorkRequest.Builder(
            EventCheckWorker::class.java,
            kmConfig.senderTriggerConfig.intervalMinutes,
            TimeUnit.MINUTES,
        ).addTag(WORKER_TAG).build()

        // The cancelled tag matches WORKER_TAG, so a request enqueued by an earlier construction
        // is removed before the new one is enqueued. WorkManager raises any periodic interval
        // below 15 minutes to 15 minutes.
        val workManager = WorkManager.getInstance(context)
        // Cancel any previously enqueued EventWorker and re-enqueue with new interval
        workManager.cancelAllWorkByTag("EventWorker")
        workManager.enqueue(workRequest)
        Logger.d(
            "KionMetrica",
            "EventWorker is rescheduled with interval of ${kmConfig.senderTriggerConfig.intervalMinutes} minutes"
        )

        // 11. Start stats logger only for Staging environment.
        if (environment == Environment.Staging) {
            // The stats printer and logger are created only for Environment.Staging, and the
            // logger reads from the same eventStorage used for sending.
            val statsPrinter = StatsPrinterImpl(kmConfig)
            val statsLogger = StatsLoggerImpl(
                initScope,
                eventStorage,
                statsPrinter,
            )
            statsLogger.observeEventStats()
        }

        // 12. Register lifecycle observer on the main thread (required by ProcessLifecycleOwner).
        initScope.launch(Dispatchers.Main) {
            // Because launch only schedules the block on the main dispatcher, the observer is
            // registered after this point in the constructor, at the earliest once the main thread
            // is free.
            ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        }
    }

    companion object {
        /**
         * The tag attached to the periodic request; the string cancelled in init must stay equal
         * to it for rescheduling to replace the old request.
         */
        const val WORKER_TAG = "EventWorker"
    }


}
