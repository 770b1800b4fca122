package ru.valvonex.download.offlinecatalog;

import java.util.Collection;

import ru.valvonex.models.OfflineFile;

/** Renews the DRM licences of downloaded files; each file whose licence changed is reported. */
public interface DrmLicenseUpdater {
    void updateSync(Collection<OfflineFile> files, Listener listener);

    interface Listener {
        void updated(OfflineFile file);
    }
}
