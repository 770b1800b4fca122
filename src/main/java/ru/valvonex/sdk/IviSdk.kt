/*
 * Sets up a process-wide SDK facade. init wires logging, the event bus, preferences, request
 * providers and the download stack, and initialize runs the login chain of country check, version
 * settings and user info. Shared state lives in the object's private fields (session, app
 * versions, signature keys), and the request providers read it when a request is made, so later
 * updates reach later requests. Calls must come in order: init builds the content downloader that
 * initialize and setDownloadOnlyWifi use, and setAppVersion must run before setCurrentSession. The
 * remaining static setters write flags into preferences or into other singletons.
 */
package ru.valvonex.sdk

import atv.version.mts.R
import android.content.Context
import android.text.TextUtils
import android.util.Log

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import ru.valvonex.auth.UserController
import ru.valvonex.auth.UserControllerImpl
import ru.valvonex.client.model.ContentDownloader
import ru.valvonex.constants.AppConfiguration
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.download.error.DownloadErrorDispatcher
import ru.valvonex.download.error.IDownloadErrorDispatcher
import ru.valvonex.download.offlinecatalog.ContentInfoChecker
import ru.valvonex.download.offlinecatalog.FilesDrmLicenseUpdater
import ru.valvonex.download.offlinecatalog.HistoryChecker
import ru.valvonex.download.offlinecatalog.OfflineCatalogManager
import ru.valvonex.download.offlinecatalog.PurchaseChecker
import ru.valvonex.download.process.DownloadStorageHandler
import ru.valvonex.download.process.DownloadsQueue
import ru.valvonex.download.process.FilesDownloadProcessHandler
import ru.valvonex.download.quality.DownloadQualityResolver
import ru.valvonex.download.quality.IDownloadQualityResolver
import ru.valvonex.logging.L
import ru.valvonex.logging.applog.AppLogger
import ru.valvonex.mapi.AbTestsManager
import ru.valvonex.mapi.IpValidator
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapi.Requester
import ru.valvonex.mapi.RxUtils
import ru.valvonex.mapi.light.BaseIviJsonRpc
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.mapi.retrofit.CacheProviderHolder
import ru.valvonex.mapping.value.ObjectMapProvider
import ru.valvonex.mapping.value.ValueMapHolder
import ru.valvonex.models.LogMode
import ru.valvonex.models.OfflineFile
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.WhoAmI
import ru.valvonex.models.content.IContent
import ru.valvonex.models.content.VideoWatchtime
import ru.valvonex.models.player.settings.PlayerSettings
import ru.valvonex.models.profile.Profile
import ru.valvonex.models.profile.ProfileType
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.models.user.ProfileChange
import ru.valvonex.models.user.User
import ru.valvonex.player.adapter.MediaAdapterRegistry
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.player.cache.VideoCacheProviderImpl
import ru.valvonex.processor.ServerValueMapFiller
import ru.valvonex.sdk.player.IviPlayerJsonRpc
import ru.valvonex.sdk.player.IviPlayerQuality
import ru.valvonex.sdk.player.tools.IviPlayerQualityConverter
import ru.valvonex.sdk.player.tools.IviPlayerRequester
import ru.valvonex.statistics.StatisticsLayer
import ru.valvonex.storage.CacheManager
import ru.valvonex.storage.db.DatabaseLogger
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl
import ru.valvonex.tools.EventBus
import ru.valvonex.tools.OkHttpHolder
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.tools.RequestSignatureKeysHolder
import ru.valvonex.tools.SingleCookieStore
import ru.valvonex.tools.persisttask.PersistTasksManager
import ru.valvonex.tools.retrier.Retrier
import ru.valvonex.utils.Assert
import ru.valvonex.utils.DeviceUtils
import ru.valvonex.utils.ExceptionsUtils
import ru.valvonex.utils.StorageUtils
import ru.valvonex.utils.ThreadUtils

@Suppress("unused")
object IviSdk {
    /**
     * Guards the once-only part of init; deInit clears it, so a later init runs that part again.
     */
    private val IS_INITED = AtomicBoolean()
    private const val IVI_SDK_VERSION = "3.9.9"

    /**
     * Returned by the session providers set in init; replaced by setCurrentSession and by
     * setSdkUser with the session from user info.
     */
    private var sCurrentSession: String? = null
    private var sPartnerId: String? = null
    /**
     * Kept so initialize can register the same keys again under the versions reported by the
     * server.
     */
    private var sSignatureKey: String? = null
    private var sSignatureKey1: String? = null
    private var sSignatureKey2: String? = null
    /**
     * Set by setAppVersion, both from the caller and from the who-am-I step; the getters assert it
     * is positive, so 0 means not set yet.
     */
    private var sBaseAppVersion = 0
    /**
     * Assigned only in initialize after who-am-I succeeds; until then it stays 0.
     */
    private var sActualAppVersion = 0
    private var sSplashResId = 0

    /**
     * Filled by initialize once version settings arrive; the DRM updater's provider reads it, and
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var sVersionInfo: VersionInfo
    lateinit var sContentDownloader: ContentDownloader

    @JvmStatic
    @Suppress("SpellCheckingInspection")
    fun init(context: Context) {
        // These logging switches run on every init call, before the once-only guard.
        ru.valvonex.logging.applog.AppLogger.sEnableLogging = true
        L.isLoging = true
        L.MIN_PRIORITY = 0

        // compareAndSet lets only one caller run this block until deInit resets the flag, even
        // with concurrent calls; the code after the block runs on every call.
        if (IS_INITED.compareAndSet(false, true)) {
            val modelLayerList = SdkModelLayers.MODEL_LAYERS
            // Each layer is initialised on its own; a failure is logged and the remaining layers
            // still run.
            for (modelLayer in modelLayerList) {
                try {
                    modelLayer.init(context)
                } catch (e: Throwable) {
                    L.e(e)
                }
            }
            EventBus.initInstance(context, modelLayerList)
            PreferencesManager.initInstance(context)
            IviPlayerJsonRpc.init()

            val objectMapProvider = ObjectMapProvider(
                arrayListOf(
                    ServerValueMapFiller()
                )
            )
            ValueMapHolder.provider = objectMapProvider
            enableAdv(context)
            VideoCacheProviderImpl.getInstance().initialize(context)
            AppLogger.getInstance().setCustomLogger(DatabaseLogger())

            Requester.sAbBucketProvider = Requester.AbBucketProvider {
                ""
            }

            BaseIviJsonRpc.instance = IviPlayerJsonRpc()
            Assert.sNonFatalHandler = Assert.NonFatalHandler {
                AppLogger.getInstance().log(it)
                it.printStackTrace()
            }

            // Maps the server code to a MapiError and forwards only errors other than NO_ERROR,
            // wrapping just the message in a new ErrorObject; a null errorObject or listener does
            // nothing.
            IviHttpRequester.setSessionChecker { errorObject, _, errorListener ->
                if (errorObject != null) {
                    val message = errorObject.message
                    val mapiError = IviHttpRequester.getMapiError(errorObject.code)
                    if (errorListener != null && mapiError != RequestRetrier.MapiError.NO_ERROR) {
                        errorListener.onError(mapiError, ErrorObject(message))
                    }
                }
            }

            Requester.sPlatformProvider = Requester.PlatformProvider { null }

            // Both sessions are read from the field at request time, so requests after
            // setCurrentSession or setSdkUser carry the new value.
            Requester.sSessionProvider = object : Requester.UserSessionProvider {
                override fun provideMasterSession(): String? {
                    return sCurrentSession
                }

                override fun provideSession(): String? {
                    return sCurrentSession
                }
            }

            // Cache cleanup runs off the calling thread; if storage has no instance yet,
            // getInstanceNoInit yields null and nothing is cleaned.
            ThreadUtils.runOnWorker {
                DatabaseStorageSqliteImpl.getInstanceNoInit()?.cleanCacheAtStart()
            }
            L.l2("Finished setup ivi SDK, $IVI_SDK_VERSION")
        }
        // Outside the guard, like initDownloads, so every init call rebuilds the download objects.
        PersistTasksManager.getInstance().setStorage(DatabaseStorageSqliteImpl.getInstance(context))

        initDownloads(context)
    }

    /**
     * Builds the queue and process handler, which refer to each other, then the content
     * downloader, the offline catalog with its checker callbacks, and finally the storage target
     * and Wi-Fi setting from preferences. The catalog is handed to the downloader last, after
     * storage and connection type are set.
     */
    private fun initDownloads(context: Context) {
        val videoCacheProvider: VideoCacheProvider = VideoCacheProviderImpl.getInstance()
        // A failure here is logged and setup continues.
        try {
            videoCacheProvider.initialize(context)
        } catch (t: Throwable) {
            L.e(t)
        }
        CacheProviderHolder.setCacheManager(CacheManager.getInstance())
        val errorDispatcher: IDownloadErrorDispatcher = DownloadErrorDispatcher.getInstance()
        val downloadQualityResolver: IDownloadQualityResolver = DownloadQualityResolver.getInstance()

        val dbFile = context.getDatabasePath("exoplayer_internal.db")
        L.l4(dbFile, dbFile.exists())

        // move downloads from the old database file to the new one
        if (dbFile.exists()) {
            val newDbFile = context.getDatabasePath("exoplayer_downloads.db")
            // If both files exist, Assert.fail reports it and neither file is touched; a failed
            // rename is only logged and the old file stays.
            if (newDbFile.exists()) {
                Assert.fail("can't have old and new $newDbFile $dbFile")
            } else {
                if (dbFile.renameTo(newDbFile)) {
                    L.l4("downloads migrated to", newDbFile)
                } else {
                    L.l4("can't migrate downloads")
                }
            }
        }
        // The handler gets the queue at construction and the queue gets the handler through
        // setDownloader, so both must exist before either is used.
        sDownloadsQueue = DownloadsQueue()

        // Receives the provider held in OkHttpHolder at this moment, so setOkHttpProvider only
        // affects downloads if called before init.
        sFilesDownloadProcessHandler = FilesDownloadProcessHandler(
            errorDispatcher,
            downloadQualityResolver,
            sDownloadsQueue,
            videoCacheProvider,
            OkHttpHolder.sProvider
        )
        sDownloadsQueue.setDownloader(sFilesDownloadProcessHandler)
        sContentDownloader = ContentDownloader(sFilesDownloadProcessHandler, sDownloadsQueue)
        sFilesDownloadProcessHandler.setContentDownloader(sContentDownloader)
        sFilesDownloadProcessHandler.initWithContext(context)

        sOfflineCatalogManager = OfflineCatalogManager.INSTANCE
        sOfflineCatalogManager.init(context)
        // Each file's info lookup goes through requestContentInfo with isSerial set to false.
        sOfflineCatalogManager.setContentInfoChecker { file, listener ->
            requestFileContentInfo(file, listener)
        } //request content info

        // Values are read when the updater asks, not now, so it sees the version and user that
        // initialize sets later.
        val startupParameters: FilesDrmLicenseUpdater.DependenciesProvider =
            object : FilesDrmLicenseUpdater.DependenciesProvider {
                override fun appVersion() = getActualAppVersion()
                override fun user(): User = UserControllerImpl.getInstance().currentUser
                override fun versionInfo() = sVersionInfo
            }

        sOfflineCatalogManager.setDrmLicenseUpdater(
            FilesDrmLicenseUpdater(
                context,
                AbTestsManager.getInstance(),
                VideoCacheProviderImpl.getInstance(),
                startupParameters
            )
        )
        // checkPurchase calls the requester directly, so it is started on a worker here.
        sOfflineCatalogManager.setPurchaseChecker { contentId, listener ->
            ThreadUtils.runOnWorker {
                checkPurchase(contentId, listener)
            }
        } // checkout purchase
        sOfflineCatalogManager.setHistoryChecker { contentId, listener ->
            loadVideoWatchtime(contentId, listener)
        }

        sStorageHandler = DownloadStorageHandler(context, "/.ivi_sdk_downloads")
        val prefsManager = PreferencesManager.getInst()
        sFilesDownloadProcessHandler.setPreferencesManager(prefsManager)

        // A stored preference wins; otherwise 2 (the SD card value, as in
        // setDownloadTarget(Boolean)) when a card is available, else 1. Example: a first launch
        // with a card picks 2, setDownloadTarget stores it, and later launches read 2 even without
        // the card.
        val defaultTarget =
            if (prefsManager.contains(PREF_TARGET_DOWNLOADS_DIR)) prefsManager.get(
                PREF_TARGET_DOWNLOADS_DIR,
                1
            )
            else if (StorageUtils.isSDCardAvailable(context)) {
                2
            } else {
                1
            }

        setDownloadTarget(context, defaultTarget)

        sContentDownloader.downloadStorageHandler = sStorageHandler
        sFilesDownloadProcessHandler.setDownloadStorageHandler(sStorageHandler)
        // On first run the key is written as false, so downloads are not limited to Wi-Fi until
        // the app changes it.
        val settingFileExist = prefsManager.contains("pref_downloads_connect_type")
        val downloadOnlyWiFi =
            if (settingFileExist) prefsManager.get(
                "pref_downloads_connect_type",
                false
            )
            else {
                prefsManager.put("pref_downloads_connect_type", false)
                false
            }

        setDownloadOnlyWifi(downloadOnlyWiFi)
        sContentDownloader.initCatalog(sOfflineCatalogManager)
    }

    private const val PREF_TARGET_DOWNLOADS_DIR = "pref_target_downloads_directory"

    /**
     * Applies the target to the storage handler and persists it, which is what makes the stored
     * value win on the next init.
     */
    private fun setDownloadTarget(context: Context, defaultTarget: Int) {
        sStorageHandler.setTargetStorage(defaultTarget, context)
        PreferencesManager.getInst().put(PREF_TARGET_DOWNLOADS_DIR, defaultTarget)
    }

    @JvmStatic
    fun setDownloadTarget(context: Context, sdCard: Boolean) {
        setDownloadTarget(context, if (sdCard) 2 else 1)
    }

    /**
     * Assigned in initDownloads; using them before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sStorageHandler: DownloadStorageHandler
    lateinit var sFilesDownloadProcessHandler: FilesDownloadProcessHandler
    private lateinit var sDownloadsQueue: DownloadsQueue
    lateinit var sOfflineCatalogManager: OfflineCatalogManager

    @Suppress("unused")
    private fun initUserEventListener() {
        UserControllerImpl.getInstance().setUserEventsListener(object : UserController.UserEventsListener {
            override fun userInitialized(user: User) {
                L.l1(user)
            }

            override fun userUpdated(user: User) {
                L.l1(user)
            }

            override fun profilesUpdated(profiles: List<ProfileChange>, identityChanged: Boolean) {
                L.l1(profiles, identityChanged)
            }
        })
    }

    @JvmStatic
    fun deInit() {
        DatabaseStorageSqliteImpl.deInitialize()
        DatabaseStorageSqliteImpl.deInitializeOffline()
        EventBus.deInitialize()

        if (!IS_INITED.compareAndSet(true, false)) {
            L.e("Unable to deInit sdk")
        }
    }

    @JvmStatic
    fun getPartnerId(): String? {
        return sPartnerId
    }

    @JvmStatic
    fun getSplashResId(): Int {
        return sSplashResId
    }

    @JvmStatic
    fun setSplashResId(splashResId: Int) {
        sSplashResId = splashResId
    }

    @JvmStatic
    fun getAppVersion(): Int {
        // The assert checks that setAppVersion has run; the current value is returned either way.
        Assert.assertTrue("base app version must be >0", sBaseAppVersion > 0)
        return sBaseAppVersion
    }

    @JvmStatic
    fun getActualAppVersion(): Int {
        Assert.assertTrue("actual app version must be >0", sActualAppVersion > 0)
        return sActualAppVersion
    }

    @JvmStatic
    fun getCurrentSession(): String? {
        return sCurrentSession
    }

    @JvmStatic
    fun getContentDownloader(): ContentDownloader {
        return sContentDownloader
    }

    @JvmStatic
    fun setOkHttpProvider(provider: OkHttpHolder.OkHttpProvider?) {
        // A null provider is ignored and the previous one stays.
        if (provider != null) {
            OkHttpHolder.sProvider = provider
        }
    }

    @JvmStatic
    fun setChannelInfo(collectionId: Int, collectionCategoryId: Int) {
        // disableChannelMode clears only this flag; the collection ids set here remain in
        // StatisticsLayer.
        StatisticsLayer.isSdkChannelMode = true
        StatisticsLayer.sCollectionId = collectionId
        StatisticsLayer.sCollectionCategoryId = collectionCategoryId
    }

    @JvmStatic
    fun disableChannelMode() {
        StatisticsLayer.isSdkChannelMode = false
    }

    @JvmStatic
    fun enableAdv(context: Context) {
        // Each call installs a new cookie store built from the given context.
        SingleCookieStore.set(SingleCookieStore(context))
    }

    @JvmStatic
    fun setPlayerSurfaceAdditionalCallback(add: Boolean) {
        PreferencesManager.getInst().put("pref_player_add_additional_surface_parent_callback", add)
    }

    @JvmStatic
    fun setTunnelingVideoPlayback(tunneling: Boolean) {
        PreferencesManager.getInst().put("pref_exo_player_tunneling_video_playback", tunneling)
    }

    @JvmStatic
    fun setDefaultQuality(quality: IviPlayerQuality) {
        val convertedQuality = IviPlayerQualityConverter.fromSdk(quality)
        val prefsManager = PreferencesManager.getInst()
        // If the converter returns null, a null suffix is stored.
        prefsManager.put("preference_current_quality", convertedQuality?.suffix)
    }

    @JvmStatic
    fun setDownloadOnlyWifi(wiFi: Boolean) {
        // Needs init first because sContentDownloader is lateinit; the value is also persisted so
        // initDownloads restores it on the next start.
        sContentDownloader.setConnectTypeWiFi(wiFi)
        val prefsManager = PreferencesManager.getInst()
        prefsManager.put("pref_downloads_connect_type", wiFi)
    }

    @JvmStatic
    fun setForceUseMediaPlayer(forceUseMediaPlayer: Boolean) {
        MediaAdapterRegistry.setForceUseMediaPlayer(forceUseMediaPlayer)
    }

    @JvmStatic
    fun setPlayerLoggerPriority(sPriority: Int) {
        L.sPriority = sPriority
    }

    @JvmStatic
    fun setPartnerId(partnerId: String?) {
        sPartnerId = partnerId
        // Resets the splash to a fixed drawable, overriding any earlier setSplashResId, so a
        // custom splash must be set after this.
        setSplashResId(R.drawable.splash_ivi)
        GeneralConstants.PARTNER_ID = partnerId
    }

    @JvmStatic
    fun getAppLog(): String {
        // Int.MAX_VALUE leaves the entry count effectively unlimited; all log modes are included.
        return L.buildAppLog(
            Int.MAX_VALUE,
            LogMode.ALL,
            DatabaseStorageSqliteImpl.getInstance(),
            ""
        )
    }

    @JvmStatic
    fun getAppLogFromDate(after: Date): String {
        // Same as getAppLog but limited to entries after the given date.
        return L.buildAppLogFromDate(
            Int.MAX_VALUE,
            LogMode.ALL,
            DatabaseStorageSqliteImpl.getInstance(),
            after
        )
    }

    @JvmStatic
    fun initialize(
        appVersion: Int,
        session: String?,
        partnerKey: String?,
        partnerKey1: String?,
        partnerKey2: String?, listener: Retrier.OnPostExecuteResultListener<User>
    ) {
        // Must precede setCurrentSession, whose assert requires a positive base version.
        setAppVersion(appVersion)
        setCurrentSession(session)
        // Keys are registered under the caller's version before any request is made.
        registerKeys(appVersion, partnerKey, partnerKey1, partnerKey2)
        requestWhoAmI(appVersion) { actualAppVersion, error ->
            if (actualAppVersion != null) {
                // The who-am-I step already called setAppVersion with this value, so both
                // registrations below use the server's version. Example: the caller passes 100 and
                // the server reports 120; both version fields become 120, and keys end up
                // registered under 100 and 120.
                sActualAppVersion = actualAppVersion.actual_app_version
                RequestSignatureKeysHolder.registerKeys(
                    sActualAppVersion,
                    sSignatureKey,
                    sSignatureKey1,
                    sSignatureKey2
                )
                RequestSignatureKeysHolder.registerKeys(
                    sBaseAppVersion,
                    sSignatureKey,
                    sSignatureKey1,
                    sSignatureKey2
                )
                requestVersionInfo(sActualAppVersion) { versionInfo, error ->
                    if (versionInfo != null) {
                        setVersionInfo(versionInfo)
                        // Uses the session argument passed to initialize, not sCurrentSession.
                        requestUserInfo(sActualAppVersion, session) { user, error ->
                            if (user != null) {
                                setSdkUser(user)
                            } else {
                                Log.e("ivi_sdk", "initialize: can't get user info!$error")
                            }
                            listener.onPostExecute(user, error)
                        }
                    } else {
                        listener.onPostExecute(null, error)
                    }
                }
            } else {
                listener.onPostExecute(null, error)
            }
        }
    }

    /**
     * The actual version must be known here because it is passed with the info to the content
     * downloader.
     */
    private fun setVersionInfo(versionInfo: VersionInfo) {
        sVersionInfo = versionInfo
        Assert.assertTrue("actual app version must be >0", sActualAppVersion > 0)
        getContentDownloader().setAppVersion(sActualAppVersion, versionInfo)
    }

    private fun requestVersionInfo(
        appVersion: Int,
        resultListener: Retrier.OnPostExecuteResultListener<VersionInfo>
    ) {
        object : RequestRetrier<VersionInfo>() {
            override fun doTrying(error: RequestRetrier.MapiErrorContainer): VersionInfo? {
                // Any exception, including the !! on a null response, becomes an unknown error
                // naming the requested version, and null is returned.
                return try {
                    val versionInfo =
                        IviPlayerRequester.getIviVersionInfo(
                            appVersion,
                            DeviceUtils.getDeviceModel(),
                            PreferencesManager.getUid()
                        )!!
                    // Player settings derived from the version info are attached to it and marked
                    // ready before it is returned.
                    val playerSettings = PlayerSettings(versionInfo)
                    versionInfo.PlayerSettings = playerSettings
                    playerSettings.setIsSettingsReady(true)
                    versionInfo
                } catch (e: Exception) {
                    error.setUnknownError("Не удалось выполнить запрос настроек версии. Проверьте, что выбранная версия существует: $appVersion")
                    null
                }
            }
        }.startAsync(resultListener)
    }

    private fun requestWhoAmI(appVersion: Int, listener: Retrier.OnPostExecuteResultListener<WhoAmI>) {
        object : RequestRetrier<WhoAmI>() {
            override fun doTrying(error: RequestRetrier.MapiErrorContainer): WhoAmI? {
                // The first element of the returned pair is the who-am-I result; null is reported
                // as an error.
                val result =
                    IpValidator.validateSync(appVersion, getPartnerId())
                val whoAmI = result.first as WhoAmI?
                return if (whoAmI != null) {
                    // Overwrites sBaseAppVersion with the server's version from inside the retried
                    // attempt.
                    setAppVersion(whoAmI.actual_app_version)
                    whoAmI
                } else {
                    error.setUnknownError("Не удалось выполнить запрос проверки страны. Проверьте, что выбранная версия существует: $appVersion")
                    null
                }
            }
        }.startAsync(listener)
    }

    private fun registerKeys(
        appVersion: Int,
        signatureKey: String?,
        signatureKey1: String?,
        signatureKey2: String?
    ) {
        // Registered under the given version now and kept in the fields for re-registration in
        // initialize.
        RequestSignatureKeysHolder.registerKeys(appVersion, signatureKey, signatureKey1, signatureKey2)
        sSignatureKey = signatureKey
        sSignatureKey1 = signatureKey1
        sSignatureKey2 = signatureKey2
    }

    @JvmStatic
    fun setCurrentSession(session: String?) {
        // Requires setAppVersion to have been called with a positive value first.
        Assert.assertTrue(
            "appVersion should be defined first",
            sBaseAppVersion > 0
        )
        sCurrentSession = session
    }

    @JvmStatic
    fun setAppVersion(appVersion: Int) {
        // Propagated to the requester and app configuration, so requests made from those places
        // use the same base version.
        sBaseAppVersion = appVersion
        IviPlayerRequester.sAppVersion = appVersion
        AppConfiguration.setBaseAppVersion(appVersion)
    }

    private fun requestUserInfo(
        appVersion: Int,
        session: String?,
        listener: Retrier.OnPostExecuteResultListener<User>
    ) {
        object : RequestRetrier<User>() {
            override fun doTrying(error: RequestRetrier.MapiErrorContainer): User? {
                return IviPlayerRequester.getUserInfo(appVersion, session, User::class.java)
            }
        }.startAsync(listener)
    }

    /**
     * Takes the session and master profile id from the fetched user, rebuilds its profile list,
     * stores it in the user controller, then refreshes the downloader and offline catalog.
     */
    private fun setSdkUser(user: User) {
        Assert.assertNotNull("user must be not empty", user)
        Assert.assertTrue("user must have session", !TextUtils.isEmpty(user.session))

        sCurrentSession = user.session
        StatisticsLayer.sCurrentUserId = user.masterProfileId
        Assert.assertTrue("user profile id must be >0", user.masterProfileId > 0L)

        val controller = UserControllerImpl.getInstance()
        // Replaces any profiles with a single current adult profile whose id is the master profile
        // id.
        user.mActiveProfileId = user.masterProfileId
        val profile = Profile()
        profile.current = true
        profile.kind = ProfileType.ADULT
        profile.id = user.mActiveProfileId
        user.mProfiles = arrayOf(profile)
        controller.setIviUser(user)
        controller.saveUserIfNeed(user)
        controller.setActiveProfileId(user.masterProfileId)

        getContentDownloader().setCurrentUser(user)

        // initialize can finish before init has built the catalog; isInitialized avoids the
        // lateinit exception in that case.
        if (this::sOfflineCatalogManager.isInitialized) {
            sOfflineCatalogManager.let {
                it.updateUser(user)
                it.updatePurchasesForAllFiles()
                it.updateHistoryForAllFiles()
                it.updateLicenses()
            }
        }

        // Checks again through the controller that the stored user still has a session.
        Assert.assertTrue("user must have session", !TextUtils.isEmpty(UserController.getInstance().currentUser.session))
    }

    private fun loadVideoWatchtime(
        contentId: Int,
        listener: HistoryChecker.Listener
    ) {
        // An empty result becomes a blank VideoWatchtime, so the success path never passes null.
        val watchtimeRx =
            Requester.getVideoWatchTimeRx(getActualAppVersion(), contentId, false, null).map { any ->
                val result = any as RequestResult<VideoWatchtime?>
                result.get().takeIf { result.notEmpty() } ?: VideoWatchtime()
            }

        // Runs on the io scheduler; success reports the active profile id, failure logs and
        // reports null with -1.
        watchtimeRx.subscribeOn(RxUtils.io())
            .subscribe({ watchtime: VideoWatchtime ->
                listener.updated(watchtime, UserControllerImpl.getInstance().currentUser.activeProfileId)
            }) { e ->
                L.e("couldn't update history for file $contentId ${ExceptionsUtils.getIviTrace(e)}")
                listener.updated(null, -1L)
            }
    }

    /**
     * Any Throwable from the request is turned into a null result for the listener.
     */
    private fun checkPurchase(contentId: Int, listener: PurchaseChecker.Listener) {
        try {
            listener.updated(
                IviPlayerRequester.getContentPurchaseOptions(
                    getActualAppVersion(),
                    getCurrentSession(),
                    contentId
                )
            )
        } catch (error: Throwable) {
            listener.updated(null)
        }
    }

    private fun requestFileContentInfo(
        file: OfflineFile,
        listener: ContentInfoChecker.Listener
    ) {
        // The error is ignored; the listener gets the content or null.
        requestContentInfo(file.id, false) { content: IContent?, _ ->
            listener.updated(content)
        }
    }

    @JvmStatic
    fun requestContentInfo(
        contentId: Int,
        isSerial: Boolean,
        listener: Retrier.OnPostExecuteResultListener<IContent>
    ) {
        // Fetches video info and purchase options one after the other, attaching the options only
        // when info is non-null. Reads sActualAppVersion directly without an assert, so before
        // initialize sets it the value sent is 0.
        object : RequestRetrier<IContent>() {
            override fun doTrying(error: RequestRetrier.MapiErrorContainer): IContent? {
                val result = IviPlayerRequester.getVideoInfo(
                    sActualAppVersion,
                    sCurrentSession,
                    contentId,
                    isSerial
                )
                val purchaseOptions =
                    IviPlayerRequester.getContentPurchaseOptions(
                        sActualAppVersion,
                        sCurrentSession,
                        contentId
                    )
                result?.setProductOptions(purchaseOptions)
                return result
            }
        }.startAsync(listener)
    }
}
