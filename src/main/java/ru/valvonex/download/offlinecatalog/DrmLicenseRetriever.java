/*
 * Keeps offline Widevine licenses for downloaded DASH content up to date. Both public entry points
 * first obtain a DashManifest, either from the encrypted persistent download cache or over HTTP.
 * They then pass it to updateLicense, which asks a license server through an OfflineLicenseHelper
 * and stores the returned key bytes in the encrypted drmkeys preferences under the content id. The
 * task path retries while the network stays up and maps the outcome to a DownloadErrorType. The
 * file path works on an OfflineFile, refreshes it only when its license is old or missing, and
 * stamps the file's license time on success.
 */
package ru.valvonex.download.offlinecatalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.UUID;


import ru.valvonex.download.VideoLayerGet;
import ru.valvonex.download.utils.OfflineUtils;
import ru.valvonex.logging.L;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.user.User;
import ru.valvonex.player.adapter.ExoPlayerAdapter;
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ReflectUtils;
import ru.valvonex.utils.StorageUtils;
import ru.valvonex.utils.StringUtils;

public class DrmLicenseRetriever {
    /**
     * Retry cap for the task path. Attempts are numbered from 0, and another starts only while the
     * number is not above this. So updateLicense can run up to six times (attempts 0 through 5)
     * before the attempts-exceeded branch is taken.
     */
    private static final int MAX_ATTEMPTS = 4;

    /**
     * Used by the instance methods for connectivity checks and preference access;
     * getDashManifestFromTask reports and returns null when it is null.
     */
    private final Context mContext;

    public DrmLicenseRetriever(Context context) {
        mContext = context;
    }

    /**
     * Shared by manifest loading, format loading and the license request. Allowing cross-protocol
     * redirects lets an HTTP request follow a redirect to HTTPS or the reverse, which ExoPlayer
     * refuses by default.
     */
    private static DefaultHttpDataSource.Factory createDefaultHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent("MovieAndroid")
                .setAllowCrossProtocolRedirects(true);
    }

    /**
     * The manifest URI is passed so that relative base URLs inside the manifest resolve against
     * it.
     */
    private static DashManifest getDashManifest(Uri dashManifestUri, InputStream inputStream) throws IOException {
        return new DashManifestParser().parse(dashManifestUri, inputStream);
    }

    /**
     * Downloads and parses a manifest directly over HTTP, bypassing any cache. Returns the
     * manifest together with the HTTP status code seen by the response handler.
     */
    private static Pair<DashManifest, Integer> tryGetDashManifest(final String url) {
        // holds the response code reported by the response handler
        final int[] tempResponseCode = new int[1];
        final DashManifest dashManifest =
                NetworkUtils.handleConnection(url, new NetworkUtils.InputHandler<DashManifest>() {
                            @Override
                            public DashManifest handleInput(InputStream inputStream) throws Exception {
                                return getDashManifest(
                                        Uri.parse(url),
                                        inputStream);
                            }
                        },
                        new NetworkUtils.ResponseHandler() {
                            @Override
                            public void handleResponseCode(int responseCode) {
                                tempResponseCode[0] = responseCode;
                            }

                            @Override
                            public void handleException(Exception e) {
                                // Failures are reported through Assert inside the handler; callers
                                // check the returned manifest for null themselves.
                                Assert.fail("Couldn't get dash manifest from url = " + url, e);
                            }
                        });
        // Stays 0 when the handler never receives a code, which updateLicenseForFile logs as the
        // default.
        Integer responseCode = tempResponseCode[0];
        return new Pair<>(dashManifest, responseCode);
    }

    /**
     * Performs one license request for one manifest and stores the resulting key. Returns true
     * only when a non-empty key was written. A socket timeout is rethrown as
     * SocketTimeoutException; other failures land in the catch block below, which logs them.
     */
    private static boolean updateLicense(final Context context,
                                         final int contentId,
                                         int appVersion,
                                         String session,
                                         String licenseServerUrl,
                                         @NonNull SharedPreferences pref,
                                         @NonNull DashManifest dashManifest) throws SocketTimeoutException {
        boolean isSuccessfull = false;
        OfflineLicenseHelper licenseHelper = null;
        FrameworkMediaDrm mediaDrm = null;
        try {
            // These input conditions are checked before any DRM object is created.
            Assert.assertFalse("session must not be empty for drm",
                    TextUtils.isEmpty(session));
            Assert.assertTrue("version must be >0 for drm",
                    appVersion > 0);
            Assert.assertTrue("content id must be >0 for drm",
                    contentId > 0);
            Assert.assertFalse("url must not be empty for drm",
                    TextUtils.isEmpty(licenseServerUrl));

            // Overwrites the values of existing session and app_version parameters; a parameter
            // not already present is not added. For example, a=1&session=old&app_version=3 with
            // session abc and version 7 becomes a=1&session=abc&app_version=7. The word boundary
            // keeps a name such as master_session from matching.
            final String licenseUrlWithSession = licenseServerUrl
                    .replaceFirst("\\bsession=.*?(&|$)", "session=" + session + "$1")
                    .replaceFirst("\\bapp_version=.*?(&|$)", "app_version=" + appVersion + "$1");
            final DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = createDefaultHttpDataSourceFactory();
            final UUID mD2WidevineDrm = C.WIDEVINE_UUID;
            try {
                // Creates the platform MediaDrm for Widevine. Any error other than
                // UnsupportedDrmException is wrapped as an instantiation error, so only one
                // exception type leaves this step.
                mediaDrm = FrameworkMediaDrm.newInstance(mD2WidevineDrm);
            } catch (final UnsupportedDrmException e) {
                throw e;
            } catch (final Exception e) {
                throw new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e);
            }
            final DefaultDrmSessionManager.Builder drmSessionManagerBuilder = new DefaultDrmSessionManager.Builder();
            // AppManagedProvider hands out this app-created instance without taking ownership,
            // which is why the finally block releases mediaDrm itself.
            final ExoMediaDrm.AppManagedProvider mediaDrmProvider = new ExoMediaDrm.AppManagedProvider(mediaDrm);
            drmSessionManagerBuilder.setUuidAndExoMediaDrmProvider(mD2WidevineDrm, mediaDrmProvider);
            final DefaultDrmSessionManager drmSessionManager = drmSessionManagerBuilder
                    .build(new ExoPlayerAdapter.DashWidevineDrmCallback(licenseUrlWithSession));
            licenseHelper = new OfflineLicenseHelper(drmSessionManager, new DrmSessionEventListener.EventDispatcher());
            DataSource dataSource = defaultHttpDataSourceFactory.createDataSource();
            // Reads initialization data from the first period over plain HTTP. This yields a
            // Format carrying the DRM init data the license request needs; later periods are not
            // looked at.
            Format format = com.google.android.exoplayer2.source.dash.DashUtil.loadFormatWithDrmInitData(dataSource, dashManifest.getPeriod(0));

            L.l2("license helper downloads license");
            byte[] key;
            synchronized (licenseHelper) {
                // A format without DRM init data fails here with IllegalArgumentException, which
                // the catch block handles like any other failure.
                com.google.android.exoplayer2.util.Assertions.checkArgument(format.drmInitData != null);
                // Returns the offline key set id that identifies the stored license for later
                // playback; these bytes are what gets persisted.
                key = licenseHelper.downloadLicense(format);
            }
            if (key.length > 0) {
                // Stored under the decimal content id (id 1234 becomes key "1234"), replacing any
                // earlier key for that content.
                CryptTools.writePrefBytes(pref, String.valueOf(contentId), key);
                isSuccessfull = true;
            } else {
                // Thrown so that an empty reply takes the same logging and reporting path as any
                // other failure.
                throw new RuntimeException("key is empty from server: " + Arrays.toString(key));
            }
        } catch (Throwable e) {
            L.e(new Object[]{e});
            final String errorMessage = e.getMessage();
            // A message containing 410 is treated as the license link being gone: it is logged
            // only, nothing is reported, and the result is false.
            if (errorMessage != null
                    && errorMessage.contains("410")) {
                //410 drm link is gone
                L.l2("drm link is gone: " + errorMessage);
            } else {
                // When offline and the error is not a timeout, nothing is reported and false is
                // returned, since the failure is put down to connectivity.
                if (NetworkUtils.isNetworkConnected(context)
                        || e instanceof SocketTimeoutException) {
                    // Rethrown as a new exception carrying only the message, so
                    // updateLicenseForFile can catch it by type; the finally block still runs
                    // before it propagates.
                    if (e instanceof SocketTimeoutException) {
                        //таймаут
                        throw new SocketTimeoutException(e.getMessage());
                    } else {
                        Assert.fail("can't update license"
                                + ": content " + contentId
                                + " appVersion " + appVersion
                                + " session " + (TextUtils.isEmpty(session) ? "empty" : "***")
                                + " licenseServerUrl " + (licenseServerUrl == null ? null
                                        : licenseServerUrl.replaceFirst("\\bsession=.*?(&|$)", "session=***$1")),
                                e);
                    }
                }
            }
        } finally {
            try {
                if (licenseHelper != null) {
                    // OfflineLicenseHelper runs its work on an internal HandlerThread, read here
                    // by field name through reflection and stopped. Any reflection error is only
                    // logged, so mediaDrm is still released below.
                    final HandlerThread val = (HandlerThread) ReflectUtils.readField(licenseHelper, "handlerThread");
                    if (val != null) {
                        val.interrupt();
                        val.quit();
                        L.l2("license helper released");
                    }
                }
            } catch (Exception e) {
                L.e(e);
            }
            if (mediaDrm != null) {
                // Released last, after the helper's thread has been stopped.
                mediaDrm.release();
            }
        }
        return isSuccessfull;
    }

    /**
     * Offline always gives NETWORK_ERROR. Online with a key already stored gives NONE, so an older
     * license still counts as finished. Online with no key gives LICENSE_LOAD_ERROR.
     */
    private static DownloadErrorType failOrFinishTask(boolean hadKeyBefore, boolean isNetworkConnected) {
        if (!isNetworkConnected) {
            return DownloadErrorType.NETWORK_ERROR;
        }
        if (hadKeyBefore) {
            return DownloadErrorType.NONE;
        } else {
            return DownloadErrorType.LICENSE_LOAD_ERROR;
        }
    }

    /*
        Попытки заапдейтить лицензию.
        Повторяем, пока номер попытки не больше MAX_ATTEMPTS, и только при подключенной сети
    */
    private DownloadErrorType updateLicenseForTask(final int contentId,
                                                   final int appVersion,
                                                   final String session,
                                                   final String licenseServerUrl,
                                                   int attempt,
                                                   VideoCacheProvider cacheProvider,
                                                   String manifestPath, String manifestUrl) {
        //пробуем обновить лицензию
        final boolean isNetworkConnected = NetworkUtils.isNetworkConnected(mContext);
        // The same encrypted preferences that updateLicense writes to, so a key stored by an
        // earlier run is seen here.
        final SharedPreferences pref = CryptTools.getSharedPreferences(mContext, "drmkeys");
        final byte[] keyBefore = CryptTools.readPrefBytes(pref, String.valueOf(contentId));
        // A key that existed before this call lets the task still end with NONE when the refresh
        // fails while online.
        final boolean hadKeyBefore = keyBefore != null && keyBefore.length > 0;
        boolean loadDrmSuccessfull = false;
        // Loaded again on every attempt, since each retry re-enters this method from the top.
        final DashManifest dashManifest = getDashManifestFromTask(cacheProvider, manifestPath, manifestUrl);
        if (dashManifest != null) {
            try {
                // When offline, no request is made and loadDrmSuccessfull stays false, so the
                // later network check decides the result.
                if (isNetworkConnected) {
                    loadDrmSuccessfull = updateLicense(
                            mContext,
                            contentId,
                            appVersion,
                            session,
                            licenseServerUrl,
                            pref,
                            dashManifest
                    );
                }
                // Connectivity is read again because it may have dropped during the request. Even
                // a successful download maps to NETWORK_ERROR if the device is offline at this
                // point.
                boolean isNetworkConnectedInDelay = NetworkUtils.isNetworkConnected(mContext);
                if (loadDrmSuccessfull) {
                    return failOrFinishTask(true, isNetworkConnectedInDelay);
                }
                // Reported and mapped using the key state read at this attempt, not at the first
                // one.
                if (attempt > MAX_ATTEMPTS) {
                    Assert.fail("Attempts exceeded, had key before? " + hadKeyBefore);
                    return failOrFinishTask(hadKeyBefore, isNetworkConnectedInDelay);
                }
                if (isNetworkConnectedInDelay) {
                    // Retries at once, with no delay, using the next attempt number; each level
                    // returns the result of the deeper level.
                    return updateLicenseForTask(contentId, appVersion, session, licenseServerUrl, attempt + 1, cacheProvider, manifestPath, manifestUrl);
                } else {
                    return failOrFinishTask(hadKeyBefore, isNetworkConnectedInDelay);
                }
            } catch (Exception e) {
                boolean isNetworkConnectedInDelay = NetworkUtils.isNetworkConnected(mContext);
                String failReason = "Couldn't update license for "
                        + ' ' + "url " + manifestUrl + ", manifestPath= " + manifestPath
                        + ", had key before? " + hadKeyBefore + " " + e.getMessage();
                Assert.fail(failReason);
                return failOrFinishTask(hadKeyBefore, isNetworkConnectedInDelay);
            }
        } else {
            // A missing manifest is reported only when the device was online, since offline it
            // cannot be fetched anyway.
            if (isNetworkConnected) {
                String failReason = "Couldn't update license for url " + manifestUrl
                        + " manifest=" + manifestPath
                        + ", had key before? " + hadKeyBefore;
                Assert.fail(failReason);
            }
            // Gives NETWORK_ERROR when offline, otherwise NONE or LICENSE_LOAD_ERROR depending on
            // whether a key already existed.
            return failOrFinishTask(hadKeyBefore, isNetworkConnected);
        }
    }

    private DashManifest getDashManifestFromTask(VideoCacheProvider cacheProvider, String manifestPath, String manifestUrl) {
        if (mContext == null) {
            Assert.fail("Can't get dash manifest, context is null!");
            return null;
        } else {
            return getDashManifest(manifestUrl, manifestPath, cacheProvider, mContext);
        }
    }

    /**
     * Reads the manifest through a CacheDataSource over the persistent cache for manifestPath, so
     * a downloaded manifest is served from disk and only missing data goes to HTTP. Cached bytes
     * are decrypted by AesCipherDataSource with the CRYPTO_SECRET_KEY stored in drmkeys.
     */
    private static DashManifest getDashManifest(String uri, String manifestPath, VideoCacheProvider videoCacheProvider, Context context) {
        // Math.random gives each call its own key; the same key is passed to
        // releasePersistentCache in the finally block.
        final String cacheKey = "DrmLicenseRetriever getDashManifest " + manifestPath + " " + Math.random();
        SimpleCache persistentCache = videoCacheProvider.getPersistentCache(manifestPath, cacheKey);
        byte[] secretKey = CryptTools.readPrefBytes(CryptTools.getSharedPreferences(context, "drmkeys"), "CRYPTO_SECRET_KEY");
        DataSource.Factory dataSourceFactory = createDefaultHttpDataSourceFactory();

        // With a null write sink, data fetched from the network is not written back to the cache;
        // flags are 0 and no event listener is set.
        CacheDataSource cacheDataSource = new CacheDataSource(persistentCache,
                dataSourceFactory.createDataSource(),
                new AesCipherDataSource(secretKey, new FileDataSource()),
                null,
                0,
                null);
        DashManifest dashManifest = null;
        try {
            dashManifest = com.google.android.exoplayer2.source.dash.DashUtil.loadManifest(cacheDataSource, Uri.parse(uri));
        } catch (IOException e) {
            L.e(e);
            // Any IOException on the cached path falls back to a direct download, but only when
            // online; otherwise the method returns null.
            if (NetworkUtils.isNetworkConnected(context)) {
                Pair<DashManifest, Integer> manifestAndResponseCode = tryGetDashManifest(uri);
                dashManifest = manifestAndResponseCode.first;
            }
        } finally {
            // Runs on every path, so the cache obtained above is always handed back with the same
            // key.
            videoCacheProvider.releasePersistentCache(manifestPath, cacheKey);
        }
        return dashManifest;
    }

    /**
     * Entry point for download tasks; starts the retry chain at attempt 0.
     */
    public DownloadErrorType updateLicenseForTask(final int contentId,
                                                  final int appVersion,
                                                  final String session,
                                                  final String licenseServerUrl,
                                                  VideoCacheProvider cacheProvider,
                                                  String manifestPath,
                                                  String manifestUrl) {
        return updateLicenseForTask(
                contentId,
                appVersion,
                session,
                licenseServerUrl,
                0,
                cacheProvider,
                manifestPath,
                manifestUrl);
    }

    /**
     * Requests the descriptor using the device's DRM support and the stereo-only preference. Only
     * the first element of the returned pair is used, cast to VideoDescriptor.
     */
    public static VideoDescriptor getVideoDescriptor(final int contentId,
                                                     @NonNull final OfflineFile file,
                                                     boolean isForPlay) {
        return (VideoDescriptor) VideoLayerGet.getVideoDescriptorForDownload(
                isForPlay,
                PlayerCapabilitiesChecker.isDrmSupported(),
                file.id,
                contentId,
                PreferencesManager.getInst().get("pref_player_only_stereo_sound", false)).first;
    }

    /**
     * Finds the current network URL of the file's selected localization by matching its id against
     * every file in every quality of every localization of a fresh descriptor. The first match is
     * written into file.url and returned. Null means no descriptor or no match, and file.url is
     * then left unchanged.
     */
    private static String updateFileNetworkUrl(int contentId, @NonNull OfflineFile file) {
        String networkUrl = null;
        VideoDescriptor videoDescriptor = getVideoDescriptor(contentId, file, false);
        if (videoDescriptor != null
                && videoDescriptor.localizations != null) {
            final ContentFile selectedVideoLoc = file.getSelectedLocalizationFile();
            if (selectedVideoLoc != null) {
                for (DescriptorLocalization vdls : videoDescriptor.localizations) {
                    if (vdls.qualities != null) {
                        for (Quality q : vdls.qualities) {
                            if (q.files != null) {
                                for (ContentFile cf : q.files) {
                                    if (selectedVideoLoc.id == cf.id) {
                                        file.url = cf.url;
                                        networkUrl = file.url;
                                        return networkUrl;/*файл найден*/
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return networkUrl;
    }

    /**
     * Refreshes the license of one downloaded DRM file and reports whether a new key was stored.
     * It returns false both on failure and when no refresh is needed. With
     * shouldAttemptNetworkUpdate false, a locally stored manifest is tried first; true forces a
     * fresh manifest from the network.
     */
    public static boolean updateLicenseForFile(
            final Context context,
            final int appVersion,
            final User currentUser,
            final SharedPreferences drmKeys,
            @NonNull OfflineFile file,
            VideoCacheProvider videoCacheProvider, final boolean shouldAttemptNetworkUpdate) {
        boolean isSuccessfullIs = false;
        final boolean isSDCardAvailable = StorageUtils.isSDCardAvailable(context);
        final boolean isFileVisible = OfflineUtils.isAvailable(file,
                currentUser.isIviUser(),
                currentUser.getUserId(),
                isSDCardAvailable,
                file.isPurchasedBySubscription());
        // Files not available to this user, or whose storage is not present, are skipped and
        // return false.
        if (isFileVisible) {
            if (file.isDownloaded) {
                final ContentFile selectedLocalizationFile = file.getSelectedLocalizationFile();
                if (selectedLocalizationFile != null
                        && MediaFormat.isDrm(selectedLocalizationFile.content_format)) {
                    // Read by the file's DRM key id. A missing key is reported here but still
                    // leads to a refresh below.
                    byte[] key = CryptTools.readPrefBytes(drmKeys, file.getDrmKeyId());
                    //key не должен быть пустым для drm файлов
                    Assert.assertTrue(("there was no license key"
                                    + " id:" + file.id
                                    + " fileDrmKeyId:" + file.getDrmKeyId()
                                    + " isOnSdCard:" + file.isOnSdCard
                                    + " isSDCardAvailable:" + StorageUtils.isSDCardAvailable(context)
                            ),
                            key != null && key.length > 0);
                    // A single-bitrate file that already has a key is left as it is.
                    if (MediaFormat.isSingleBitrate(selectedLocalizationFile.content_format)
                            && key != null && key.length > 0) {
                        return false;
                    } else {
                        final long currTime = System.currentTimeMillis();
                        final long lastLicenseTimeMs = file.license_timestamp;
                        // 3600000 ms is one hour. A license fetched 3599999 ms ago is kept; one
                        // fetched 3600000 ms ago is refreshed. A missing or empty key forces a
                        // refresh regardless of age.
                        boolean shouldUpdateLicense = currTime - lastLicenseTimeMs >= 3600000L
                                || key == null
                                || key.length == 0;
                        if (shouldUpdateLicense) {
                            boolean updateLicenseSuccessfull = false;
                            String licenseServerUrl = file.getLicenseServerUrl();
                            DashManifest dashManifest = null;
                            // With no stored license URL, one is built from a fixed endpoint. It
                            // adds content_id, session, app_version and asset only when each has a
                            // value, giving for example content_id=42&session=abc&app_version=7.
                            // The result is saved on the file, and updateLicense later swaps its
                            // session value for the master session.
                            if (StringUtils.isEmpty(licenseServerUrl)) {
                                final Uri licenseUri = Uri.parse("https://license.example/proxy/");
                                final Uri.Builder licenseUrlBuilder = new Uri.Builder()
                                        .scheme(licenseUri.getScheme())
                                        .authority(licenseUri.getAuthority())
                                        .path(licenseUri.getPath())
                                        .query(licenseUri.getQuery());
                                if (file.id > 0) {
                                    licenseUrlBuilder.appendQueryParameter("content_id",
                                            String.valueOf(file.id));
                                }
                                if (!TextUtils.isEmpty(currentUser.getSession())) {
                                    licenseUrlBuilder.appendQueryParameter("session",
                                            currentUser.getSession());
                                }

                                if (appVersion > 0) {
                                    licenseUrlBuilder.appendQueryParameter("app_version",
                                            Integer.toString(appVersion));
                                }
                                if (!TextUtils.isEmpty(file.getDrmAssetId())) {
                                    licenseUrlBuilder.appendQueryParameter("asset",
                                            file.getDrmAssetId());
                                }
                                licenseServerUrl = licenseUrlBuilder.build().toString();
                                file.setLicenseServerUrl(licenseServerUrl);
                            }
                            try {
                                String contentLicenseUrl = file.url;
                                boolean isManifestFromUrl;
                                int requestResponseCode;
                                final String contentFilePath = selectedLocalizationFile instanceof ru.valvonex.models.files.MediaFile
                                        ? ((ru.valvonex.models.files.MediaFile) selectedLocalizationFile).cachePath : null;
                                // Resolves the directory of the downloaded content on SD card or
                                // internal storage; when it is null, the local manifest step is
                                // skipped.
                                final String contentDownloadPath = StorageUtils.getDownloadsPath(
                                        context,
                                        contentFilePath,
                                        file.isOnSdCard);
                                if (contentDownloadPath != null) {
                                    dashManifest = getDashManifest(contentLicenseUrl, contentDownloadPath, videoCacheProvider, context);
                                }
                                // A local manifest is used as it is only when no network refresh
                                // was asked for; otherwise the network path runs and needs
                                // connectivity.
                                if (dashManifest != null && !shouldAttemptNetworkUpdate) {
                                    requestResponseCode = 0;
                                    isManifestFromUrl = false;
                                } else {
                                    if (!NetworkUtils.isNetworkConnected(context)) {
                                        L.d("no connection to update license file");
                                        return false;
                                    }
                                    // Refreshes file.url from the descriptor before downloading
                                    // the manifest, so the request goes to the current address.
                                    contentLicenseUrl = updateFileNetworkUrl(
                                            appVersion,
                                            file);
                                    if (contentLicenseUrl != null) {
                                        Pair<DashManifest, Integer> manifestAndResponseCode = tryGetDashManifest(contentLicenseUrl);
                                        dashManifest = manifestAndResponseCode.first;
                                        requestResponseCode = manifestAndResponseCode.second;
                                    } else {
                                        requestResponseCode = 0;
                                    }
                                    // Records whether the manifest came fresh from the network,
                                    // which turns off the retry below.
                                    isManifestFromUrl = dashManifest != null;
                                }
                                if (dashManifest != null) {
                                    // Checked again, since the manifest may have come from disk
                                    // while offline.
                                    if (NetworkUtils.isNetworkConnected(context)) {
                                        try {
                                            updateLicenseSuccessfull = updateLicense(
                                                    context,
                                                    file.id,
                                                    appVersion,
                                                    currentUser.getMasterSession(),
                                                    licenseServerUrl,
                                                    drmKeys,
                                                    dashManifest
                                            );
                                        } catch (SocketTimeoutException e) {
                                            L.e(e);
                                            updateLicenseSuccessfull = false;
                                        }
                                        // Retries once through a recursive call with
                                        // shouldAttemptNetworkUpdate true, which skips the local
                                        // manifest. That call cannot recurse again because its
                                        // flag is true, and it re-runs the visibility, age and key
                                        // checks from the top.
                                        if (!updateLicenseSuccessfull
                                                && !isManifestFromUrl
                                                && !shouldAttemptNetworkUpdate) {
                                            /*Если из сети свежий манифест, либо явно запросили - не повторяем*/
                                            updateLicenseSuccessfull = updateLicenseForFile(
                                                    context,
                                                    appVersion,
                                                    currentUser,
                                                    drmKeys,
                                                    file,
                                                    videoCacheProvider,
                                                    true);
                                        }
                                    } else {
                                        L.d("no connection to update license file");
                                        return false;
                                    }
                                } else {
                                    // Reached when neither a local nor a network manifest is
                                    // available; the failure is reported and the result stays
                                    // false.
                                    String failMessage = "couldn't retrieve manifest"
                                            + ", url = " + contentLicenseUrl
                                            + "isManifestFromUrl: " + isManifestFromUrl
                                            + "manifest==null?: " + (dashManifest == null)
                                            + "contentId:" + file.id
                                            + "appversion:" + appVersion
                                            + "currentUser:" + currentUser
                                            + "responseCode(default=0):" + requestResponseCode
                                            ;
                                    Assert.fail(failMessage);
                                }
                                if (updateLicenseSuccessfull) {
                                    // Stamped only on success, so a file whose refresh failed is
                                    // tried again on the next call instead of waiting an hour.
                                    file.license_timestamp = System.currentTimeMillis();
                                }
                                isSuccessfullIs = updateLicenseSuccessfull;
                            } catch (Throwable e) {
                                // Any other error during the refresh is reported and logged,
                                // leaving the result false.
                                Assert.fail(e);
                                L.e(new Object[]{e});
                            }
                        } else {
                            //считаем что не надо обновлять
                            isSuccessfullIs = false;
                        }
                    }
                }
            }
        }
        return isSuccessfullIs;
    }

}
