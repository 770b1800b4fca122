/*
 * Builds the advertising blocks of one video from its descriptor's pele breaks and passes each
 * lifecycle call on to all of them. The constructor sorts each break into the preroll, the
 * postroll or the midroll list by its timeOffset, and reports unsupported or unplaceable breaks
 * through an audit message. The blocks sit in volatile fields. Every fan-out method copies a field
 * into a local before testing it, so a concurrent clearAdvBlocks cannot null it mid-use. Stop and
 * destroy act only on blocks still referenced, so they must run before clearAdvBlocks.
 */
package ru.valvonex.player.adv;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.pele.PeleBreak;
import ru.valvonex.models.pele.TrackingEvents;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.session.MediaPlayerErrorListener;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.StringUtils;

/**
 * Контролирует отображение блоков рекламы внутри одного видео.
 */
public class AdvWrapper {

    /**
     * The UUID string is 36 characters and is followed by an underscore, so only 27 characters
     * remain for the block token and the RPC fields.
     */
    private static final int MAX_BLOCK_ID_LENGTH = 64;

    /**
     * The fields from here through mTimeProvider are passed unchanged to every AdvBlock that
     * createAdvBlock builds.
     */
    private final Handler mHandler;
    private final Context mContext;
    private final AppData mAppData;
    private final Object mLock;
    private final ContentSettingsController mContentSettingsController;
    private final RemoteDeviceController mRemoteDeviceController;
    private final MediaAdapterController mMediaAdapterController;
    private final ImaController mImaController;
    private final VideoDescriptor mVideoDescriptor;
    private final int mVideoId;
    private final int mTrailerId;
    private final RpcContext mRpcContext;
    private final VideoStatistics mVideoStatistics;
    private final RpcAdvContextFactory mRpcAdvContextFactory;
    private final IAdvDatabase.Factory mFactory;
    private final AdvProblemContext.AdvErrorListener mAdvErrorListener;
    private final String mTitle;
    private final String mPosterUrl;
    private final String mThumbUrl;
    private final HandlerThread mAdvWaitHandlerThread;
    private final ServerTimeProvider mTimeProvider;
    /**
     * The constructor never assigns this, so it stays null unless set through this public field;
     * every fan-out method accepts null here.
     */
    public volatile AdvBlock[] pauserolls;
    /**
     * If several "start" breaks exist, only the last is kept, because each one overwrites this
     * field.
     */
    public volatile AdvBlock preroll;
    public volatile AdvBlock postroll;
    /**
     * Non-null after construction, possibly empty; clearAdvBlocks sets it to null.
     */
    public volatile AdvBlock[] midrolls;

    /**
     * Полный конструктор.
     *
     * @param videoDescriptor            Видео для которого используется реклама.
     * @param videoId                    id видео для которого проигрывается реклама.
     * @param trailerId                  id трейлера для которого проигрывается реклама.
     * @param title                      Название видео.
     * @param posterUrl                  Url постера видео.
     * @param skipPostroll               флаг, указывающий, что postroll не создаётся
     */
    public AdvWrapper(final Handler handler,
                      final Context context,
                      final AppData appData,
                      final Object lock,
                      final ContentSettingsController contentSettingsController,
                      final RemoteDeviceController remoteDeviceController,
                      final MediaAdapterController mediaAdapterController,
                      final ImaController imaController,
                      final VideoDescriptor videoDescriptor,
                      final int videoId,
                      final int trailerId,
                      final RpcContext rpcContext,
                      final VideoStatistics videoStatistics,
                      final RpcAdvContextFactory rpcAdvContextFactory,
                      final IAdvDatabase.Factory factory,
                      final AdvProblemContext.AdvErrorListener advErrorListener,
                      final String title,
                      final String posterUrl,
                      final String thumbUrl,
                      final boolean skipPostroll,
                      final HandlerThread advWaitHandlerThread,
                      final ServerTimeProvider timeProvider) {

        mHandler = handler;
        mContext = context;
        mAppData = appData;
        mLock = lock;
        mContentSettingsController = contentSettingsController;
        mRemoteDeviceController = remoteDeviceController;
        mMediaAdapterController = mediaAdapterController;
        mImaController = imaController;
        mVideoDescriptor = videoDescriptor;
        mVideoId = videoId;
        mTrailerId = trailerId;
        mRpcContext = rpcContext;
        mVideoStatistics = videoStatistics;
        mRpcAdvContextFactory = rpcAdvContextFactory;
        mFactory = factory;
        mAdvErrorListener = advErrorListener;
        mTitle = title;
        mPosterUrl = posterUrl;
        mThumbUrl = thumbUrl;
        mAdvWaitHandlerThread = advWaitHandlerThread;
        mTimeProvider = timeProvider;

        // Midrolls are collected in descriptor order, not sorted by time.
        List<AdvBlock> midrollsList = new ArrayList<>();

        // videoDescriptor.pele and its peleBreak array are dereferenced directly, so either one
        // being null throws NullPointerException here.
        for (PeleBreak peleBreak : videoDescriptor.pele.peleBreak) {
            // Unsupported breaks are reported through the audit message and get no block.
            if (!peleBreak.isSupported()) {
                sendPeleBreakErrorAudit(peleBreak.trackingEvents.breakErrorAuditUrls);
                continue;
            }

            final String timeOffset = peleBreak.timeOffset;
            // Calling equals on the constant avoids an exception when timeOffset is null.
            if ("start".equals(timeOffset)) {
                preroll = createAdvBlock(AdvBlockType.PREROLL, peleBreak.breakLength, peleBreak.breakId, peleBreak.peleParametersJson, peleBreak.trackingEvents);
            } else if ("end".equals(timeOffset)) {
                // With skipPostroll set, the end break is dropped without any audit message.
                if (!skipPostroll) {
                    postroll = createAdvBlock(AdvBlockType.POSTROLL, peleBreak.breakLength, peleBreak.breakId, peleBreak.peleParametersJson, peleBreak.trackingEvents);
                }
            } else if (StringUtils.nonBlank(timeOffset)) {
                // Any other non-blank offset is parsed by DateUtils, and the result is passed to
                // the midroll block as its time.
                final int time = DateUtils.getTimeFromFormattedStringInSeconds(timeOffset);
                midrollsList.add(createAdvBlock(AdvBlockType.MIDROLL, peleBreak.breakLength, time, peleBreak.breakId, peleBreak.peleParametersJson, peleBreak.trackingEvents));
            } else {
                // A blank offset cannot be placed, so it is audited like an unsupported break.
                sendPeleBreakErrorAudit(peleBreak.trackingEvents.breakErrorAuditUrls);
            }
        }
        // Converted once here; afterwards the array changes only when the whole field is replaced
        // or cleared.
        midrolls = ArrayUtils.toArray(midrollsList, AdvBlock.class);
    }

    /**
     * Preroll and postroll have no offset of their own, so they get time -1.
     */
    private AdvBlock createAdvBlock(AdvBlockType advBlockType, final int breakLength, final String breakId, final String peleParametersJson, TrackingEvents trackingEvents) {
        return createAdvBlock(advBlockType, breakLength, -1, breakId, peleParametersJson, trackingEvents);
    }

    private AdvBlock createAdvBlock(AdvBlockType advBlockType, final int breakLength, final int time, final String breakId, final String peleParametersJson, TrackingEvents trackingEvents) {
        // Every block gets a newly generated id, and the random UUID prefix keeps ids apart even
        // for blocks with equal type and RPC data.
        return new AdvBlock(mHandler, mContext, mAppData, mLock, mContentSettingsController,
                mRemoteDeviceController, mMediaAdapterController, mImaController, mVideoDescriptor, mVideoId, mTrailerId, advBlockType, mRpcContext, mVideoStatistics,
                mRpcAdvContextFactory, mFactory, mAdvErrorListener, mTitle, mPosterUrl, mThumbUrl, generateAdvBlockId(advBlockType),
                mAdvWaitHandlerThread, mTimeProvider, breakLength, time, breakId, peleParametersJson, trackingEvents);
    }

    private String generateAdvBlockId(AdvBlockType advBlockType) {
        // Id layout: random UUID, block token, RPC iviuid, device, contentid and trailer id,
        // joined by underscores.
        final StringBuilder builder = new StringBuilder()
                .append(UUID.randomUUID().toString())
                .append("_")
                .append(advBlockType.getToken())
                .append("_")
                .append(mRpcContext.iviuid)
                .append("_")
                .append(mRpcContext.device)
                .append("_")
                .append(mRpcContext.contentid)
                .append("_")
                .append(mTrailerId);

        // Whitespace is removed before the cut, so the 64-character limit counts only the
        // remaining characters; fields at the end, such as the trailer id, are the first to be
        // lost.
        final String blockId = StringUtils.removeWhitespaces(builder.toString());
        return StringUtils.substring(blockId, 0, MAX_BLOCK_ID_LENGTH);
    }

    private static void sendPeleBreakErrorAudit(final String[] breakErrorAuditUrls) {
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            // Sends the break's audit URLs as a keyed pair through the model message bus. Nothing
            // is sent when EventBus.getInst returns null.
            eventBus.sendModelMessage(6129, new Pair<>("pele_break_error_audit", breakErrorAuditUrls));
        }
    }

    /**
     * Установить PlaybackWatcher всем блокам рекламы.
     *
     * @param watcher Источник для отображения статистики.
     * @see PlaybackWatcher
     */
    public void setPlaybackWatcher(final PlaybackWatcher watcher) {
        // Local copy of the volatile field, so the null check and the call see the same block.
        final AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setPlaybackWatcher(watcher);
        }
        final AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (final AdvBlock advBlock : midrolls) {
                if (advBlock != null) {
                    advBlock.setPlaybackWatcher(watcher);
                }
            }
        }
        final AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (final AdvBlock advBlock : pauserolls) {
                if (advBlock != null) {
                    advBlock.setPlaybackWatcher(watcher);
                }
            }
        }
        final AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setPlaybackWatcher(watcher);
        }
    }

    /**
     * Each block gets the listener before start, so it already holds the listener once running.
     * The order is preroll, midrolls, pauserolls, postroll.
     */
    public void startAdvBlocks(final AdvBlockListener listener) {
        final AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setOnFinishListener(listener);
            preroll.start();
        }
        final AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (final AdvBlock advBlock : midrolls) {
                if (advBlock != null) {
                    advBlock.setOnFinishListener(listener);
                    advBlock.start();
                }
            }
        }
        final AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (final AdvBlock advBlock : pauserolls) {
                if (advBlock != null) {
                    advBlock.setOnFinishListener(listener);
                    advBlock.start();
                }
            }
        }
        final AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setOnFinishListener(listener);
            postroll.start();
        }
    }

    /**
     * Same fan-out and null handling as setPlaybackWatcher, applied to the MRAID player.
     */
    public void setMraidPlayer(final MraidPlayer mraidPlayer) {
        final AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setMraidPlayer(mraidPlayer);
        }
        final AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (final AdvBlock advBlock : midrolls) {
                if (advBlock != null) {
                    advBlock.setMraidPlayer(mraidPlayer);
                }
            }
        }
        final AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (final AdvBlock advBlock : pauserolls) {
                if (advBlock != null) {
                    advBlock.setMraidPlayer(mraidPlayer);
                }
            }
        }
        final AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setMraidPlayer(mraidPlayer);
        }
    }

    /**
     * The listener is cleared before stop, which leaves the block nothing to report to from stop
     * onward. References stay in place, so destroyAdvBlocks can still reach the blocks.
     */
    public void stopAdvBlocks() {
        AdvBlock advBlock;

        advBlock = preroll;
        if (advBlock != null) {
            advBlock.setOnFinishListener(null);
            advBlock.stop();
        }

        final AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (final AdvBlock curMidroll : midrolls) {
                advBlock = curMidroll;
                if (advBlock != null) {
                    advBlock.setOnFinishListener(null);
                    advBlock.stop();
                }
            }
        }

        final AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (final AdvBlock curPauseroll : pauserolls) {
                advBlock = curPauseroll;
                if (advBlock != null) {
                    advBlock.setOnFinishListener(null);
                    advBlock.stop();
                }
            }
        }

        advBlock = postroll;
        if (advBlock != null) {
            advBlock.setOnFinishListener(null);
            advBlock.stop();
        }
    }

    /**
     * Drops the references only; the blocks are neither stopped nor destroyed here. After this,
     * stopAdvBlocks and destroyAdvBlocks find nothing to act on.
     */
    public void clearAdvBlocks() {
        preroll = null;
        midrolls = null;
        postroll = null;
        pauserolls = null;
    }

    /**
     * Destroys every referenced block but keeps the references and does not clear listeners;
     * clearAdvBlocks drops the references.
     */
    public void destroyAdvBlocks() {
        AdvBlock advBlock;

        advBlock = preroll;
        if (advBlock != null) {
            advBlock.destroy();
        }
        final AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (final AdvBlock midroll : midrolls) {
                advBlock = midroll;
                if (advBlock != null) {
                    advBlock.destroy();
                }
            }
        }
        final AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (final AdvBlock pauseroll : pauserolls) {
                advBlock = pauseroll;
                if (advBlock != null) {
                    advBlock.destroy();
                }
            }
        }
        advBlock = postroll;
        if (advBlock != null) {
            advBlock.destroy();
        }
    }

    /**
     * Установить обработчик ошибок плеера всем блокам рекламы.
     *
     * @param listener Обработчик ошибок плеера.
     */
    public void setMediaPlayerErrorListener(final MediaPlayerErrorListener listener) {
        final AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setMediaPlayerErrorListener(listener);
        }
        final AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setMediaPlayerErrorListener(listener);
        }
        final AdvBlock[] midrolls = this.midrolls;
        // Unlike the other fan-out methods, the elements are not null-checked here. Midrolls built
        // by the constructor are never null.
        if (midrolls != null && midrolls.length > 0) {
            for (final AdvBlock advBlock : midrolls) {
                advBlock.setMediaPlayerErrorListener(listener);
            }
        }
        final AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null && pauserolls.length > 0) {
            for (final AdvBlock advBlock : pauserolls) {
                advBlock.setMediaPlayerErrorListener(listener);
            }
        }
    }
}
