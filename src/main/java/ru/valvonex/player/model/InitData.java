package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.Video;

/**
 * Everything a flow controller needs to start one content: the app versions and subsites the
 * requests are made with, the video (or trailer) and where to start, and the offline file for
 * downloaded playback.
 */
public class InitData {

    /** 0 for offline playback. */
    public final int appVersion;
    public final int castAppVersion;
    public final int castSubsiteId;
    public final int baseAppVersion;
    public final int actualSubsiteId;
    public final VersionInfo versionInfo;
    public final Video video;
    /** The trailer to play instead of the video; 0 for none. */
    public final int trailerId;
    public final boolean continueWatch;
    public final int startPositionSec;
    public final String collectionTitle;
    public final String additionalDataType;
    public final OfflineFile offlineFile;
    public final boolean showSplash;
    public final boolean showAdvs;
    public final boolean isIntroduction;
    public final boolean isRemote;

    public InitData(final int appVersion, final int castAppVersion, final int castSubsiteId,
                    final int baseAppVersion, final int actualSubsiteId, final VersionInfo versionInfo,
                    final Video video, final int trailerId, final boolean continueWatch,
                    final int startPositionSec, final String collectionTitle, final String additionalDataType,
                    final OfflineFile offlineFile, final boolean showSplash, final boolean showAdvs,
                    final boolean isIntroduction, final boolean isRemote) {
        this.appVersion = appVersion;
        this.castAppVersion = castAppVersion;
        this.castSubsiteId = castSubsiteId;
        this.baseAppVersion = baseAppVersion;
        this.actualSubsiteId = actualSubsiteId;
        this.versionInfo = versionInfo;
        this.video = video;
        this.trailerId = trailerId;
        this.continueWatch = continueWatch;
        this.startPositionSec = startPositionSec;
        this.collectionTitle = collectionTitle;
        this.additionalDataType = additionalDataType;
        this.offlineFile = offlineFile;
        this.showSplash = showSplash;
        this.showAdvs = showAdvs;
        this.isIntroduction = isIntroduction;
        this.isRemote = isRemote;
    }

    public boolean isOffline() {
        return offlineFile != null;
    }

    public boolean isTrailer() {
        return trailerId > 0;
    }
}
