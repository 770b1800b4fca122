/*
 * Holds an immutable record of content playback once it has been set up: the output data, the
 * start position, the started, remote, offline and introduction flags, and the episodes and
 * watch-else block holders. The constructor stores these values and derives the effective playback
 * type. The query methods read through the output data to tell trailers and series-like content
 * apart.
 */
package ru.valvonex.player.flow;

import ru.valvonex.logging.L;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.model.BaseVideoData;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class InitializedContentData {

    private final VideoOutputData mOutputData;
    private final String mAdditionalDataType;
    private final String mCollectionTitle;
    private final EpisodesBlockHolder mEpisodesBlockHolder;
    private final WatchElseBlockHolder mWatchElseBlockHolder;
    private final boolean mIsStarted;
    private final boolean mIsRemote;
    private final boolean mOffline;
    private final boolean mIsIntroduction;
    private final int mStartPositionSec;
    private final PlaybackType mPlaybackType;

    public InitializedContentData(VideoOutputData outputData, int startPositionSec,
                                  boolean isStarted, boolean isRemote,
                                  String collectionTitle, PlaybackType playbackType, boolean offline,
                                  boolean isIntroduction, String additionalDataType, WatchElseBlockHolder watchElseBlockHolder,
                                  EpisodesBlockHolder episodesBlockHolder) {
        mOutputData = outputData;
        // The start position is checked with Assert before it is stored, so a negative value such
        // as -5 fails the check.
        Assert.assertTrue("start position must be >= 0", startPositionSec >= 0);
        mStartPositionSec = startPositionSec;
        mIsStarted = isStarted;
        mWatchElseBlockHolder = watchElseBlockHolder;
        mIsRemote = isRemote;
        mCollectionTitle = collectionTitle;
        mEpisodesBlockHolder = episodesBlockHolder;
        mOffline = offline;
        mIsIntroduction = isIntroduction;
        mAdditionalDataType = additionalDataType;

        final Content content = outputData.VideoDescriptor;
        // The descriptor and its downloaded localization may each be null; either case falls to
        // the else branch and keeps the given type.
        final DescriptorLocalization dl = content == null ? null : content.getDownloadedLocalization();
        // Worked example: offline=true with a downloaded localization holding two subtitles stores
        // playbackType.getTypeWithSubtitles(). Offline=false, or an empty or null subtitle array,
        // stores playbackType unchanged.
        if (offline && dl != null && !ArrayUtils.isEmpty(dl.subtitles)) {
            L.l4("downl have subtitles ", playbackType);
            mPlaybackType = playbackType.getTypeWithSubtitles();
        } else {
            L.l4("downl dont have subtitles");
            mPlaybackType = playbackType;
        }
    }

    public String getAdditionalDataType() {
        return mAdditionalDataType;
    }

    public String getCollectionTitle() {
        return mCollectionTitle;
    }

    public EpisodesBlockHolder getEpisodesBlockHolder() {
        return mEpisodesBlockHolder;
    }

    public VideoOutputData getOutputData() {
        return mOutputData;
    }

    public PlaybackType getPlaybackType() {
        return mPlaybackType;
    }

    public int getStartPositionSec() {
        return mStartPositionSec;
    }

    /**
     * Returns the VideoForPlayer field of the output data, or null when mOutputData is null.
     */
    public Video getVideoForPlayer() {
        final BaseVideoData outputData = mOutputData;
        return outputData == null ? null : outputData.VideoForPlayer;
    }

    public WatchElseBlockHolder getWatchElseBlockHolder() {
        return mWatchElseBlockHolder;
    }

    /**
     * Trailers never count as having episodes. Otherwise the video must be non-null and either
     * have seasons or come from a compilation. For example, a non-trailer compilation video
     * without seasons returns true.
     */
    public boolean hasEpisodes() {
        final Video videoForPlayer = getVideoForPlayer();
        return !isTrailer() && videoForPlayer != null && (videoForPlayer.hasSeasons() || videoForPlayer.isVideoFromCompilation());
    }

    public boolean isIntroduction() {
        return mIsIntroduction;
    }

    public boolean isOffline() {
        return mOffline;
    }

    public boolean isRemote() {
        return mIsRemote;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * Delegates to the output data and returns false when mOutputData is null.
     */
    public boolean isTrailer() {
        final BaseVideoData outputData = mOutputData;
        return outputData != null && outputData.isTrailer();
    }
}
