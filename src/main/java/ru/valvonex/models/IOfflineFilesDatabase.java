package ru.valvonex.models;

import java.util.Collection;
import java.util.List;

/** The stored offline (downloaded) files. */
public interface IOfflineFilesDatabase {

    /** Saves, updates or removes files in one transaction. */
    void batchOfflineFileUpdate(Collection<UpdateInfo> updateInfos);

    List<OfflineFile> getAllOfflineFiles();
}
