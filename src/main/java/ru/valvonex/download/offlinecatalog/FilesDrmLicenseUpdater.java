/*
 * Renews offline DRM licences for a batch of downloaded files synchronously, on the calling
 * thread. The app version and user are fetched once per batch from the DependenciesProvider. Each
 * file then goes through DrmLicenseRetriever, together with the "drmkeys" preferences that
 * CryptTools returns and the video cache. A true result reports that file to the listener.
 */
package ru.valvonex.download.offlinecatalog;

import android.content.Context;

import java.util.Collection;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.user.User;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.secure.CryptTools;

/**
 * Renews the Widevine offline licences of downloaded files through DrmLicenseRetriever, with the
 * app version and user the dependencies provider gives at the time of the update.
 */
public class FilesDrmLicenseUpdater implements DrmLicenseUpdater {

    public interface DependenciesProvider {
        int appVersion();

        User user();

        VersionInfo versionInfo();
    }

    private final Context mContext;
    private final AbTestsManager mAbTestsManager;
    private final VideoCacheProvider mVideoCacheProvider;
    private final DependenciesProvider mDependencies;

    public FilesDrmLicenseUpdater(Context context,
                                  AbTestsManager abTestsManager,
                                  VideoCacheProvider videoCacheProvider,
                                  DependenciesProvider dependencies) {
        // Only the application context is kept, so holding the updater does not keep an Activity
        // alive.
        mContext = context.getApplicationContext();
        mAbTestsManager = abTestsManager;
        mVideoCacheProvider = videoCacheProvider;
        mDependencies = dependencies;
    }

    @Override
    public void updateSync(Collection<OfflineFile> files, Listener listener) {
        // These are read once per call, so every file in the batch uses the same version and user
        // even if the provider's answer changes meanwhile.
        final int appVersion = mDependencies.appVersion();
        final User user = mDependencies.user();
        for (OfflineFile file : files) {
            try {
                if (DrmLicenseRetriever.updateLicenseForFile(mContext, appVersion, user,
                        CryptTools.getSharedPreferences(mContext, "drmkeys"), file,
                        mVideoCacheProvider, true)) {
                    listener.updated(file);
                }
            } catch (Exception e) {
                L.e(e);
            }
        }
    }
}
