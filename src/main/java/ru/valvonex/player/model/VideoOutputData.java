package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcContext;

/**
 * What the flow hands on once a content is initialized: the descriptor it got (null when none
 * could be had), the downloaded file of offline playback, and the context and settings the
 * requests were made with.
 */
public class VideoOutputData extends BaseVideoData {

    public final VideoDescriptor VideoDescriptor;

    public final OfflineFile OfflineFile;

    public final RpcContext RpcContext;

    public final VersionInfo VersionInfo;

    public VideoOutputData(final Video videoForPlayer, final boolean isTrailer,
                           final VideoDescriptor videoDescriptor, final OfflineFile offlineFile,
                           final RpcContext rpcContext, final VersionInfo versionInfo) {
        super(videoForPlayer, isTrailer);
        VideoDescriptor = videoDescriptor;
        OfflineFile = offlineFile;
        RpcContext = rpcContext;
        VersionInfo = versionInfo;
    }
}
