/*
 * Turns EventBus messages about playback events, downloads, ad pixel audits, ad problems and
 * offline watch history into statistics send tasks, each handed to the PersistTasksManager
 * singleton. handleMessage switches on message.what, reads its inputs either from the message's
 * data bundle or from message.obj, builds one task type per code and queues it. It returns true
 * for every code it knows, including cases that queue nothing, and false for unknown codes or when
 * building the watched-event JSON throws. Public static fields hold session, user and collection
 * values that the handler only reads. A static initializer routes VAST error URLs through
 * sendStatUrl into the same queue.
 */
package ru.valvonex.statistics;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.adv.VastError;
import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.Requester;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.WatchHistoryOffline;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvPxAudits;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.statistics.tasks.BandwSpeedSendAction;
import ru.valvonex.statistics.tasks.BaseStatSendAction;
import ru.valvonex.statistics.tasks.BufferingStartSendAction;
import ru.valvonex.statistics.tasks.ContentBufferingSendAction;
import ru.valvonex.statistics.tasks.ContentDownloadSendAction;
import ru.valvonex.statistics.tasks.ContentTimeSendAction;
import ru.valvonex.statistics.tasks.ContentWatchedSendAction;
import ru.valvonex.statistics.tasks.OfflineContentWatchedSendAction;
import ru.valvonex.statistics.tasks.OfflineWatchHistoryAction;
import ru.valvonex.statistics.tasks.ProblemAdaptiveSendAction;
import ru.valvonex.statistics.tasks.ProblemAdvSendAction;
import ru.valvonex.statistics.tasks.ProblemPlaySendAction;
import ru.valvonex.statistics.tasks.PxAuditSendAction;
import ru.valvonex.statistics.tasks.SeekWaitSendAction;
import ru.valvonex.statistics.tasks.StartLoadingSendAction;
import ru.valvonex.statistics.tasks.TnsVideoFinishSendAction;
import ru.valvonex.statistics.tasks.TnsVideoStartSendAction;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.persisttask.PersistTasksManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class StatisticsLayer implements EventBus.ModelLayerInterface {

    /**
     * Read only by the offline watch history case, which asserts it is non-null before building
     * the task.
     */
    public static String sCurrentUserSession;

    /**
     * Turned into the uid of play-problem reports with String.valueOf, so a value never assigned
     * is sent as "0".
     */
    public static long sCurrentUserId;

    /**
     * Passed to ContentTimeSendAction, together with the two collection ids below, only while
     * isSdkChannelMode is true.
     */
    public static String sHistoryType = "channel";

    public static int sCollectionId;

    public static int sCollectionCategoryId;

    /**
     * Selects the longer ContentTimeSendAction constructor that also carries the history type and
     * collection ids.
     */
    public static boolean isSdkChannelMode = false;

    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    /**
     * Inserted between the response URL and the device id in loadTns, with no separator on either
     * side.
     */
    private static final String TNS_ID = "ivi";

    static {
        // VAST error urls are sent through the persistent statistics queue
        VastError.Companion.setSender((url) -> StatisticsLayer.sendStatUrl(url));
    }

    public StatisticsLayer() {

    }

    /**
     * Does nothing with the context: all state is static and every task goes to the
     * PersistTasksManager singleton.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Returns true once a known code is handled, even when nothing is queued (empty audit lists,
     * no localization file); false means the code is not handled here or the watched-event JSON
     * could not be built.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 6139: { // seek wait
                // A plain getInt or getString on a key that is absent yields 0 or null, so missing
                // values in this case are sent on without any check.
                BaseBundle data = message.getData();
                final int contentId = data.getInt("contentid");
                final String watchId = data.getString("watchid");
                final int fwdTime = data.getInt("fromstart");
                // The bundle carries a numeric site id; AppConfiguration.getSubsite maps it to the
                // subsite name the task sends.
                final String siteName = AppConfiguration.getSubsite(data.getInt("site"));
                final int delay = data.getInt("seconds");
                final String uid = data.getString("uid");
                final String codecs = data.getString("device");
                final String encoder = data.getString("content_format");
                final int totalTime = data.getInt("duration");
                final String iviuid = data.getString("iviuid");
                final int app_version = data.getInt("app_version");
                String objectType = data.getString("object_type", null);
                int objectId = data.getInt("object_id", -1);

                // For this task the delay precedes totalTime in the argument list;
                // StartLoadingSendAction below takes them in the opposite order.
                PersistTasksManager.getInstance().execute(new SeekWaitSendAction(iviuid, watchId, fwdTime, delay, totalTime, encoder, contentId, siteName, codecs, uid, app_version, objectType, objectId));
            }
            return true;
            case 6138: { // start loading
                BaseBundle data = message.getData();
                final String watchId = data.getString("watchid");
                final int contentId = data.getInt("contentid");
                final int fwdTime = data.getInt("fromstart");
                final String siteName = AppConfiguration.getSubsite(data.getInt("site"));
                final int delay = data.getInt("seconds");
                final String uid = data.getString("uid");
                final String codecs = data.getString("device");
                final String encoder = data.getString("content_format");
                final int totalTime = data.getInt("duration");
                final String iviuid = data.getString("iviuid");
                final int app_version = data.getInt("app_version");
                String objectType = data.getString("object_type", null);
                int objectId = data.getInt("object_id", -1);


                // Here totalTime comes before delay, unlike the seek-wait, buffering and
                // buffering-start constructors.
                PersistTasksManager.getInstance().execute(new StartLoadingSendAction(iviuid, watchId, fwdTime, totalTime, delay, encoder, contentId, siteName, codecs, uid, app_version, objectType, objectId));
            }
            return true;
            case 6133: { // content time
                final BaseBundle data = message.getData();
                // Unlike the other bundle cases, each read gives an explicit sentinel default so
                // the assertions below catch absent keys; a missing "contentid" reads as -1 and
                // fails contentId > 0.
                final int contentId = data.getInt("contentid", -1);
                final String watchId = data.getString("watchid", null);
                final int fwdTime = data.getInt("fromstart", -1);
                final int contentTime = data.getInt("seconds", -1);
                final String siteName = AppConfiguration.getSubsite(data.getInt("site", -1));
                final String uid = data.getString("uid", null);
                final String iviuid = data.getString("iviuid", null);
                final int app_version = data.getInt("app_version", -1);
                final String objectType = data.getString("object_type", null);
                final int objectId = data.getInt("object_id", -1);

                Assert.assertTrue(contentId > 0);
                Assert.assertNotNull(watchId);
                Assert.assertTrue(fwdTime >= 0);
                Assert.assertTrue(contentTime >= 0);
                Assert.assertNotNull(siteName);
                Assert.assertNotNull(uid);
                // A null iviuid is reported with the message "unauthorized?".
                Assert.assertNotNull("unauthorized?", iviuid);
                Assert.assertTrue(app_version > 0);

                // Both constructors get the same bundle values; only SDK channel mode adds the
                // static history type and collection ids.
                PersistTasksManager.getInstance().execute(
                        isSdkChannelMode ? new ContentTimeSendAction(iviuid, contentId, watchId, fwdTime, contentTime,
                                siteName, uid, app_version, objectType, objectId, sHistoryType, sCollectionId, sCollectionCategoryId) :
                                new ContentTimeSendAction(iviuid, contentId, watchId, fwdTime, contentTime, siteName, uid, app_version, objectType, objectId));
            }
            return true;
            case 6135: { // content buffering
                final BaseBundle data = message.getData();
                final String watchId = data.getString("watchid");
                final int contentId = data.getInt("contentid");
                final int fwdTime = data.getInt("fromstart");
                final String siteName = AppConfiguration.getSubsite(data.getInt("site"));
                final int delay = data.getInt("seconds");
                final String uid = data.getString("uid");
                final String codecs = data.getString("device");
                final String encoder = data.getString("content_format");
                final int totalTime = data.getInt("duration");
                final String iviuid = data.getString("iviuid");
                final int app_version = data.getInt("app_version");
                String objectType = data.getString("object_type", null);
                int objectId = data.getInt("object_id", -1);


                // Reads the same keys as the seek-wait case and passes delay before totalTime in
                // the same way.
                PersistTasksManager.getInstance().execute(new ContentBufferingSendAction(iviuid, watchId, fwdTime, delay, totalTime, encoder, contentId, siteName, codecs, uid, app_version, objectType, objectId));
            }
            return true;
            case 6140: { // buffering start
                final BaseBundle data = message.getData();
                final int contentId = data.getInt("contentid");
                final String watchId = data.getString("watchid");
                final int fwdTime = data.getInt("fromstart");
                final String siteName = AppConfiguration.getSubsite(data.getInt("site"));
                final int delay = data.getInt("seconds");
                final int totalTime = data.getInt("duration");
                final String uid = data.getString("uid");
                final String codecs = data.getString("device");
                final String encoder = data.getString("content_format");
                final String iviuid = data.getString("iviuid");
                final int app_version = data.getInt("app_version");
                String objectType = data.getString("object_type", null);
                int objectId = data.getInt("object_id", -1);

                // Same key set and argument order as the buffering case, only a different task
                // type.
                PersistTasksManager.getInstance().execute(new BufferingStartSendAction(iviuid, watchId, fwdTime, delay, totalTime, encoder, contentId, siteName, codecs, uid, app_version, objectType, objectId));
            }
            return true;
            case 6136: { // bandwidth speed
                final BaseBundle data = message.getData();
                final String watchId = data.getString("watchid");
                final int contentId = data.getInt("contentid");
                final String siteName = AppConfiguration.getSubsite(data.getInt("site"));
                final int app_version = data.getInt("app_version");
                final String uid = data.getString("uid");
                // The "speed" value is read as an int and defaults to 0 when absent.
                final int bandwidth = data.getInt("speed");
                final String iviuid = data.getString("iviuid");
                String objectType = data.getString("object_type", null);
                int objectId = data.getInt("object_id", -1);

                PersistTasksManager.getInstance().execute(new BandwSpeedSendAction(iviuid, watchId, contentId, siteName, app_version, uid, bandwidth, objectType, objectId));
            }
            return true;
            case 6143: { // content download
                // This case reads message.obj, not the bundle, and takes the site, uid and iviuid
                // from the file's own localRpcContext.
                final OfflineFile file = (OfflineFile) message.obj;

                // arg1 is passed through unchanged as the wifi value of the download task.
                int wifi = message.arg1;
                final String siteName = AppConfiguration.getSubsite(file.localRpcContext.actualSubsiteId);
                final ContentFile localizationFile = file.getSelectedLocalizationFile();
                // When no localization file is selected nothing is queued, but the message still
                // counts as handled.
                if (localizationFile != null) {
                    PersistTasksManager.getInstance().execute(new ContentDownloadSendAction(
                            file.id,
                            siteName,
                            file.localRpcContext.uid, file.localRpcContext.iviuid,
                            localizationFile.content_format, wifi));
                }
            }
            return true;
            case 6137: { // problem on play
                final BaseBundle data = message.getData();
                final int app_version = data.getInt("app_version");
                final String siteName = AppConfiguration.getSubsite(data.getInt("site"));
                final int contentId = data.getInt("contentid");
                final String contentUrl = data.getString("content_url");
                final String errorType = data.getString("error_type");
                // The uid comes from the static sCurrentUserId, not from the bundle.
                final String uid = String.valueOf(sCurrentUserId);
                final int errorId = data.getInt("errorId", 0);
                // An absent "is_adaptive" key means false, which selects the shorter
                // ProblemPlaySendAction; errorId likewise defaults to 0.
                final boolean adaptive = data.getBoolean("is_adaptive", false);

                String objectType = data.getString("object_type", null);
                int objectId = data.getInt("object_id", -1);

                if (adaptive) {
                    // Only adaptive problems carry bitrates, segment URLs, the error message, a
                    // long error time and the content format.
                    final int videoBitrate = data.getInt("current_video_bitrate");
                    final int audioBitrate = data.getInt("current_audio_bitrate");
                    final String videoSegmentUrl = data.getString("video_segment_url");
                    final String audioSegmentUrl = data.getString("audio_segment_url");
                    final String errorMsg = data.getString("error_message");
                    final long errorTime = data.getLong("error_time_sec");
                    final String contentFormat = data.getString("content_format");

                    PersistTasksManager.getInstance().execute(
                            new ProblemAdaptiveSendAction(
                                    uid,
                                    contentId,
                                    contentUrl,
                                    errorType,
                                    app_version,
                                    errorId,
                                    siteName,
                                    videoBitrate,
                                    audioBitrate,
                                    videoSegmentUrl,
                                    audioSegmentUrl,
                                    errorMsg,
                                    errorTime,
                                    contentFormat,
                                    objectType,
                                    objectId));
                } else {
                    PersistTasksManager.getInstance().execute(
                            new ProblemPlaySendAction(
                                    uid,
                                    contentId,
                                    contentUrl,
                                    errorType,
                                    app_version,
                                    errorId,
                                    siteName,
                                    objectType, objectId));

                }
            }
            return true;
            case 6118: { // tns video start
                // No message data is read; the task is built with no arguments.
                PersistTasksManager.getInstance().execute(new TnsVideoStartSendAction());
            }
            return true;
            case 6122: { // tns video finish
                PersistTasksManager.getInstance().execute(new TnsVideoFinishSendAction());
            }
            return true;
            case 6117: { // video watched
                VideoStatistics.VideoWatchedEvent event = (VideoStatistics.VideoWatchedEvent) message.obj;

                // For a remote session the app version comes from getAppVersion(true) and the site
                // from castSubsiteId; otherwise actualSubsiteId is used.
                int app_version = event.rpcContext.getAppVersion(event.isRemote);
                String siteName = AppConfiguration.getSubsite(event.isRemote ?
                        event.rpcContext.castSubsiteId :
                        event.rpcContext.actualSubsiteId);

                final JSONObject jo;
                try {
                    // Any exception while building the base JSON is logged and the handler returns
                    // false, so no watched task is queued for this event.
                    jo = event.rpcContext.createJson(event.advDatabase, Requester.sAbBucketProvider.provideAbBucket(), app_version, siteName);
                } catch (Exception ex) {
                    L.e(ex);
                    return false;
                }

                // Extra flags are added one by one after the base JSON, so a flag whose key
                // already exists replaces that value; a JSONException on one entry is logged and
                // the remaining entries are still added.
                for (Map.Entry<String, Object> stringObjectEntry : event.extraFlags.entrySet()) {
                    try {
                        jo.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                    } catch (JSONException e) {
                        L.e(e);
                    }
                }
                final ContentStatisticsBlock block = new ContentStatisticsBlock(event.rpcContext, jo, event.contentId, event.isRemote);
                // The same block goes to the offline or the online watched task depending on
                // event.isOffline.
                if (event.isOffline) {
                    PersistTasksManager.getInstance().execute(new OfflineContentWatchedSendAction(block));
                } else {
                    PersistTasksManager.getInstance().execute(new ContentWatchedSendAction(block));
                }
            }
            return true;
            case 6199: { // offline watch history
                // The unchecked cast relies on the sender putting an Integer action code and a
                // WatchHistoryOffline into a Pair.
                final Pair<Integer, WatchHistoryOffline> pair = (Pair<Integer, WatchHistoryOffline>) message.obj;
                final int action = pair.first;
                final WatchHistoryOffline watchHistory = pair.second;

                Assert.assertNotNull("CurrentUserSession in StatisticsLayer is null. How did you do this?", sCurrentUserSession);
                // The single history entry is wrapped in a one-element array for the task.
                PersistTasksManager.getInstance().execute(new OfflineWatchHistoryAction(action, sCurrentUserSession, new WatchHistoryOffline[]{watchHistory}));
            }
            return true;
            case 6129: { // px audits by url list
                final Pair<String, String[]> pair = (Pair<String, String[]>) message.obj;
                final String[] urls = pair.second;
                final String watchId = pair.first;

                // A null or empty URL array queues nothing.
                if (ArrayUtils.isEmpty(urls)) {
                    return true;
                }

                // All valid URLs are turned into tasks first and queued afterwards, one
                // PxAuditSendAction per URL.
                final ArrayList<PxAuditSendAction> tasks = new ArrayList<>();
                for (String url : urls) {
                    // Null, empty and whitespace-only URLs are skipped; the rest are trimmed
                    // before the prefix check so leading spaces do not hide an existing scheme.
                    if (TextUtils.isEmpty(url) || url.trim().isEmpty()) {
                        continue;
                    }

                    url = url.trim();
                    if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
                        url = HTTP_PREFIX + url;
                    }

                    tasks.add(new PxAuditSendAction(watchId, url));
                }

                if (!tasks.isEmpty()) {
                    for (PxAuditSendAction task : tasks) {
                        PersistTasksManager.getInstance().execute(task);
                    }
                }
            }
            return true;
            case 6130: { // px audits with completion listener
                // Same URL cleanup as the previous case, but each task gets a completion callback
                // so the listener hears once all audits are sent.
                final Pair<String, AdvPxAudits> pair = (Pair<String, AdvPxAudits>) message.obj;
                final AdvPxAudits advPxAudits = pair.second;
                final String watchId = pair.first;
                final AdvPxAudits.AllPxAuditsSenderListener listener = advPxAudits.pxAuditsSenderListener;

                // A null or empty audit list reports completion right away, because no task would
                // ever call the listener.
                if (ArrayUtils.isEmpty(advPxAudits.pxAudits)) {
                    if (listener != null) {
                        listener.onAllPxAuditsWasSent();
                    }
                    return true;
                }

                final ArrayList<PxAuditSendAction> tasks = new ArrayList<>();
                // Callbacks increment auditSendCount, and auditCount holds the number of queued
                // tasks; atomic integers keep each increment from completion callbacks exact.
                final AtomicInteger auditSendCount = new AtomicInteger(0);
                final AtomicInteger auditCount = new AtomicInteger(0);
                for (String url : advPxAudits.pxAudits) {
                    if (TextUtils.isEmpty(url) || url.trim().isEmpty()) {
                        continue;
                    }
                    url = url.trim();
                    if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
                        url = HTTP_PREFIX + url;
                    }

                    tasks.add(new PxAuditSendAction(watchId, url, () -> {
                        // The listener fires on the completion that makes the sent count equal the
                        // task count; with three valid URLs auditCount is 3 and only the third
                        // completion calls it.
                        if (auditSendCount.incrementAndGet() == auditCount.get() && listener != null) {
                            listener.onAllPxAuditsWasSent();
                        }
                    }));
                }

                if (!tasks.isEmpty()) {
                    // auditCount is set after all tasks are built but before any is queued, so no
                    // completion can be compared against a count of 0.
                    auditCount.set(tasks.size());
                    for (BaseStatSendAction task : tasks) {
                        PersistTasksManager.getInstance().execute(task);
                    }
                } else if (listener != null) {
                    listener.onAllPxAuditsWasSent();
                }
            }
            return true;
            case 6141: { // problem on adv
                // The ad problem context from message.obj goes into the task unchanged.
                AdvProblemContext context = (AdvProblemContext) message.obj;
                PersistTasksManager.getInstance().execute(new ProblemAdvSendAction(context));
            }
            return true;
        }
        // Reached for any code no case matches.
        return false;
    }

    /**
     * Used by the VAST error sender from the static initializer; the two-argument constructor
     * makes a GET request with null params, queued like the other statistics tasks.
     */
    private static void sendStatUrl(String url) {
        BaseStatSendAction auditTask = new StatSendAction(url, null);
        PersistTasksManager.getInstance().execute(auditTask);
    }

    /**
     * Builds the URL by plain concatenation of advRespUrl, TNS_ID and deviceId and loads it
     * straight away instead of queueing it, so an IOException reaches the caller.
     */
    public static void loadTns(String advRespUrl, String deviceId) throws IOException {
        IviHttpRequester.loadUrl(advRespUrl + TNS_ID + deviceId);
    }
}
