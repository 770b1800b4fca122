/*
 * Builds playback, loading, bandwidth and error reports as form-encoded or JSON bodies and sends
 * them to statistics logger endpoints. Methods that take a StatSender only hand a URL, body, HTTP
 * method and JSON flag to that sender through enqueRequest, so the sender decides how and when
 * delivery happens. The other logger methods call requestServers, which calls
 * NetworkUtils.handleConnection directly, reads and discards the reply, and declares IOException
 * for the caller. Bodies come either from RequestBuilder.buildPost or from hand-built strings:
 * getContentTimeParams and getLoadTimeParams write fixed fields and end with addDefault, and
 * callers then append optional fields, each led by '&'.
 */
package ru.valvonex.statistics;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.AuditParams;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.JsonUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;

/**
 * Has no mutable static fields of its own; the shared values it reads come from GeneralConstants,
 * PreferencesManager and StatisticsLayer.
 */
public class ExtStatisticMethods {

    /**
     * Values sent as type_id by getLoadTimeParams; each of the four blocking load methods fixes
     * one of them before delegating to loggerLoadingTimeInternal.
     */
    public final static int WATCH_LOAD_START_TYPE_ID = 1;
    public final static int WATCH_LOAD_BUFFERING_TYPE_ID = 2;
    public final static int WATCH_LOAD_REWIND_TYPE_ID = 3;
    public final static int WATCH_LOAD_BUFFERING_START_TYPE_ID = 4;
    public static final String METHOD_GET = "GET";
    /**
     * Three logger roots. The LIVE_ paths serve loggerContentTimeLive, loggerContentTimeTv,
     * loggerLoadingTimeLive and loggerProblemPlayLive. The ROCKET_ paths serve loggerLoadingTimeTv
     * and loggerProblemPlayTv, and the ROCKET_ root uses plain http while the other two use https.
     */
    private static final String LIVE_LOGGER_IVI_URL = "https://l.statlogger.example/logger/";
    private static final String ROCKET_LOGGER_IVI_URL = "http://backup.statlogger.example/logger/";
    private static final String LOGGER_IVI_URL = "https://l1.statlogger.example/logger/";

    /**
     * Each path ends with '/' and is used unchanged as the request URL; blocking reports carry
     * their parameters in the POST body.
     */
    private static final String URL_CONTENT_TIME = LOGGER_IVI_URL + "content/time/";
    private static final String URL_CONTENT_LOAD_TIME = LOGGER_IVI_URL + "content/load/";
    private static final String URL_CONTENT_BUFFERING = LOGGER_IVI_URL + "content/buffering/";
    private static final String URL_CONTENT_DOWNLOAD = LOGGER_IVI_URL + "content/download/";
    private static final String URL_BANDWIDTH_SPEED = LOGGER_IVI_URL + "bandwidth/speed/";
    private static final String URL_MEDIAINFO_SPEED = LOGGER_IVI_URL + "mediainfo/speed/";

    private static final String URL_PROBLEM_PLAY = LOGGER_IVI_URL + "servers/problems/";
    private static final String URL_PROBLEM_ADV = LOGGER_IVI_URL + "adv/problems/";

    private static final String LIVE_URL_CONTENT_TIME = LIVE_LOGGER_IVI_URL + "content/time/";
    private static final String ROCKET_URL_CONTENT_TIME = ROCKET_LOGGER_IVI_URL + "content/time/";

    private static final String LIVE_URL_CONTENT_LOAD_TIME = LIVE_LOGGER_IVI_URL + "content/load/";
    private static final String ROCKET_URL_CONTENT_LOAD_TIME = ROCKET_LOGGER_IVI_URL + "content/load/";
    private static final String LIVE_URL_PROBLEM_PLAY = LIVE_LOGGER_IVI_URL + "servers/problems/";
    private static final String ROCKET_URL_PROBLEM_PLAY = ROCKET_LOGGER_IVI_URL + "servers/problems/";

    /**
     * Field names shared by the hand-built strings and the RequestBuilder calls, so live, TV and
     * on-demand reports name their object fields the same way.
     */
    private static final String LIVE_PARAM_OBJECT_TYPE = "object_type";
    private static final String LIVE_PARAM_OBJECT_ID = "object_id";
    private static final String TV_PARAM_EPG_ID = "epg_id";
    private static final String TV_PARAM_IS_TV = "is_tv";

    /**
     * Fixed object_type value written by every TV report.
     */
    private static final String TV_OBJECT_TYPE = "tv_channel";

    private static final String PARAM_IVI_ID = "ivi_id";
    private static final int UNDEFINED = -1;

    /**
     * Performs delivery for the sender-based methods. enqueRequest passes the request body, or
     * null for the start and finish pings, as the second argument.
     */
    public interface StatSender {
        void send(final String url, final String uaid, final String method, boolean json);
    }

    /**
     * The uaid value is used as the request URL, with a null body and GET, so the caller's string
     * is requested exactly as given.
     */
    public static void sendStartVideoReal(StatSender sender, final String uaid) {
        enqueRequest(sender, uaid, null, METHOD_GET, false);
    }

    /**
     * Builds the same request shape as sendStartVideoReal: the caller's uaid string as URL, no
     * body, GET.
     */
    public static void sendFinish(StatSender sender, final String uaid) {
        enqueRequest(sender, uaid, null, METHOD_GET, false);
    }

    /**
     * Chooses the body shape by method: "POST" gives a JSON object with typed values, and any
     * other method gives a query-style string. method must be non-null because equals is called on
     * it. In both branches the uaid string is the request URL.
     */
    public static void sendGPMPixel(StatSender sender, final String uaid, final String method,
                                    final AuditParams[] input, final String viewId, final String userAgentId, final String iviUserId) {
        if (method.equals("POST")) {
            try {
                // Input pairs are written first and the four fixed fields after them, so an input
                // that uses one of those keys is replaced by put.
                JSONObject inputObj = new JSONObject();
                for (final AuditParams aInput : input) {
                    JsonUtils.fillJsonWithTypedValue(inputObj, aInput.key, aInput.value, aInput.type);
                }
                inputObj.put("app", "Android");
                inputObj.put("view_id", viewId);
                inputObj.put("user_agent_id", userAgentId);
                inputObj.put("ivi_user_id", iviUserId);
                // Sent with isJson true so the sender can mark the body as JSON.
                enqueRequest(sender, uaid, inputObj.toString(), method, true);
            } catch (JSONException e) {
                // On a JSON failure nothing is sent; the failure is only reported through
                // Assert.fail.
                Assert.fail("Couldn't fill json for GMP statistics!!!", e);
            }
        } else {
            // In this branch only the input pairs are encoded and a null id appears as "null". The string always
            // ends with '&'. Example: one pair a=1 gives
            // "a=1&app=Android&view_id=...&user_agent_id=...&ivi_user_id=...&".
            StringBuilder content = getGPMPixelParams(input);
            content.append("app").append("=").append("Android").append("&");
            content.append("view_id").append("=").append(viewId).append("&");
            content.append("user_agent_id").append("=").append(userAgentId).append("&");
            content.append("ivi_user_id").append("=").append(iviUserId).append("&");
            enqueRequest(sender, uaid, content.toString(), method, false);
        }
    }

    /**
     * Encodes both the key and the value of each pair and leaves a trailing '&', so more pairs can
     * be appended directly. Example: key "a_b" with value "1.0" gives "a%5Fb=1%2E0&".
     */
    private static StringBuilder getGPMPixelParams(final AuditParams[] inputs) {
        StringBuilder content = new StringBuilder();
        for (final AuditParams aInput : inputs) {
            content.append(encode(aInput.key)).append("=").append(encode(aInput.value)).append("&");
        }
        return content;
    }

    /**
     * Builds typed JSON for the audit pairs plus app=Android. putOpt skips a key whose converted
     * value is null, so a pair with an unrecognized type is left out.
     */
    private static JSONObject getJsonGPMPixelParams(final AuditParams[] inputs) throws JSONException {
        JSONObject inputObj = new JSONObject();
        for (final AuditParams aInput : inputs) {
            final Object jsonVal = getTypedJsonValue(aInput.value, aInput.type);
            inputObj.putOpt(aInput.key, jsonVal);
        }
        inputObj.put("app", "Android");
        return inputObj;
    }

    /**
     * Maps a type label to a Java value: ("42","integer") gives Integer 42, ("1.5","float") gives
     * 1.5f, and any other label gives null. Boolean.valueOf maps anything except a
     * case-insensitive "true" to false. A value that does not parse as a number throws
     * NumberFormatException, and a null type throws NullPointerException from the string switch.
     */
    private static Object getTypedJsonValue(final String value, final String type) {
        switch (type) {
            case "integer":
                return Integer.valueOf(value);
            case "boolean":
                return Boolean.valueOf(value);
            case "string":
                return value;
            case "float":
                return Float.valueOf(value);
        }
        return null;
    }

    /**
     * Posts a download record through a RequestBuilder that is given the target URL and the
     * partner id setter. The watchId argument is written as iviuid, and only when it is non-empty.
     * The body is logged before sending, and a network failure surfaces as IOException.
     */
    public static void loggerContentDownload(final int contentId, final String site, final String uid,
                                             final String watchId, final String contentFormat, final int duration) throws IOException {
        final RequestBuilder requester = new RequestBuilder(URL_CONTENT_DOWNLOAD, Requester.PARTNER_ID_SETTER);
        requester.putParam("contentid", contentId);
        requester.putParam("site", site);
        requester.putParam("uid", uid);
        if (!TextUtils.isEmpty(watchId)) {
            requester.putParam("iviuid", watchId);
        }
        requester.putParam("content_format", contentFormat);
        requester.putParam("duration", duration);
        final String requestBody = requester.buildPost();
        L.d("parameters: " + requestBody);
        requestServers(URL_CONTENT_DOWNLOAD, requestBody);
    }

    /**
     * Sends on-demand watch time synchronously. Optional fields follow the base string from
     * getContentTimeParams, each led by '&' because that string ends without a separator. Zero
     * collection ids, blank object types and non-positive object ids are left out, and historyType
     * and objectType are appended without encoding. Example: historyType "h", collectionId 0,
     * objectId 7 appends "&history_type=h&object_id=7".
     */
    public static void loggerContentTime(final int contentId, final String watchId, final int fromStart, final int seconds,
                                         final String site, final String uid, final String iviUid, final int appVersion, final String historyType, final int collectionId, final int collectionCategoryId,
                                         final String objectType, final int objectId) throws IOException {
        StringBuilder content = getContentTimeParams(contentId, watchId, fromStart, seconds, site, uid, iviUid, appVersion);

        if (!TextUtils.isEmpty(historyType)) {
            content.append("&").append("history_type").append("=").append(historyType);
        }
        if (collectionId != 0) {
            content.append("&").append("collection_id").append("=").append(collectionId);
        }
        if (collectionCategoryId != 0) {
            content.append("&").append("collection_category_id").append("=").append(collectionCategoryId);
        }
        if (StringUtils.nonBlank(objectType)) {
            content.append("&").append(LIVE_PARAM_OBJECT_TYPE).append("=").append(objectType);
        }
        if (objectId > 0) {
            content.append("&").append(LIVE_PARAM_OBJECT_ID).append("=").append(objectId);
        }
        requestServers(URL_CONTENT_TIME, content.toString());
    }

    /**
     * Writes the shared watch-time fields; a contentId of -1 leaves contentid out, which the live
     * and TV variants rely on. Only watchId, site and uid are encoded, and iviUid is written as
     * given. Example: contentId 5, watchId "a.b", fromStart 0, seconds 30, appVersion 100, empty
     * iviUid, site "s", uid "u" gives
     * "contentid=5&watchid=a%2Eb&fromstart=0&seconds=30&app_version=100&site=s&uid=u", plus
     * "&partner_id=..." when a partner id is set.
     */
    private static StringBuilder getContentTimeParams(final int contentId, final String watchId, final int fromStart, final int seconds,
                                                      final String site, final String uid, final String iviUid, final int appVersion) {
        final StringBuilder parameters = new StringBuilder();
        if (contentId != -1) {
            parameters.append("contentid=").append(contentId).append("&");
        }

        parameters.append("watchid=").append(encode(watchId)).append("&")
                .append("fromstart=").append(fromStart).append("&")
                .append("seconds=").append(seconds).append("&")
                .append("app_version=").append(appVersion).append("&");

        L.l4("from_start:", fromStart, "SECONDS:", seconds);

        if (!TextUtils.isEmpty(iviUid)) {
            parameters.append("iviuid=").append(iviUid).append("&");
        }

        addDefault(parameters, site, uid);
        return parameters;
    }

    /**
     * Live watch time. The contentId argument is replaced by -1, so no contentid field is written,
     * and the stream is identified through putLiveParams, which also adds is_tv=true. The body is
     * handed to the sender as a form-encoded POST to the live endpoint.
     */
    public static void loggerContentTimeLive(StatSender sender, final int contentId, final String watchId, final int fromStart, final int seconds, final String site,
                                             final String uid, final String iviUid, final int appVersion, final int objectId, final String objectType) {

        StringBuilder content = getContentTimeParams(-1, watchId, fromStart, seconds, site, uid, iviUid, appVersion);

        putLiveParams(objectId, objectType, content);

        enqueRequest(sender, LIVE_URL_CONTENT_TIME, content.toString());
    }

    /**
     * TV watch time, sent to the same live endpoint as loggerContentTimeLive. content_format and
     * device are encoded, object_type is always tv_channel, and epg_id is added only for a
     * positive epgId. Example: objectId 12 with epgId 0 appends
     * "&is_tv=true&object_id=12&object_type=tv_channel".
     */
    public static void loggerContentTimeTv(final StatSender sender, final int objectId, final String watchId, final int fromStart, final int seconds, final String site,
                                           final String uid, final String iviUid, final int appVersion, final int epgId, final String contentFormat,
                                           final String deviceModel) {

        final StringBuilder content = getContentTimeParams(-1, watchId, fromStart, seconds, site, uid, iviUid, appVersion);
        content.append("&").append("content_format").append("=").append(encode(contentFormat));
        content.append("&").append("device").append("=").append(encode(deviceModel));
        putLiveParams(objectId, TV_OBJECT_TYPE, content, epgId);

        enqueRequest(sender, LIVE_URL_CONTENT_TIME, content.toString());
    }

    /**
     * Live load time uses the same fields as the blocking load methods, but contentId is replaced
     * by -1 so contentid is omitted, and the stream is identified through putLiveParams. Queued
     * through the sender to the live load endpoint.
     */
    public static void loggerLoadingTimeLive(StatSender sender, final String watchId, final int fromStart, final int seconds, final int duration, final String contentFormat, final int contentId,
                                             String site, String device, final String uid, final int typeId, final int appVersion, String optionName,
                                             final String objectType, final int objectId) {
        StringBuilder content = getLoadTimeParams(watchId, fromStart, seconds, duration, contentFormat, -1, site, device, uid, typeId, appVersion);
        putLiveParams(objectId, objectType, content);

        enqueRequest(sender, LIVE_URL_CONTENT_LOAD_TIME, content.toString());
    }

    /**
     * TV load time keeps contentId in the body and also writes it as object_id, with object_type
     * tv_channel. It is queued to ROCKET_URL_CONTENT_LOAD_TIME, not to the live load endpoint used
     * by loggerLoadingTimeLive.
     */
    public static void loggerLoadingTimeTv(final StatSender sender, final String watchId, final int fromStart, final int seconds, final int duration, final String contentFormat, final int contentId,
                                           final String site, final String device, final String uid, final int typeId, final int appVersion, final int epgId,
                                           String optionName) {
        final StringBuilder content = getLoadTimeParams(watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, typeId, appVersion);
        putLiveParams(contentId, TV_OBJECT_TYPE, content, epgId);

        enqueRequest(sender, ROCKET_URL_CONTENT_LOAD_TIME, content.toString());
    }

    /**
     * The parameters are declared as fromStart, duration, seconds, unlike the sibling methods, but
     * each is passed to the matching slot of loggerLoadingTimeInternal. Callers must therefore
     * follow this declaration order.
     */
    public static void loggerStartLoadingTime(final String watchId, final int fromStart, final int duration, final int seconds,
                                              final String contentFormat, final int contentId, final String site, final String device,
                                              final String uid, final int appVersion, final String objectType, final int objectId) throws IOException {
        loggerLoadingTimeInternal(watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, WATCH_LOAD_START_TYPE_ID, appVersion, objectType, objectId);
    }

    /**
     * The four blocking load methods differ only in the type_id they fix; this one sends
     * WATCH_LOAD_BUFFERING_TYPE_ID (2).
     */
    public static void loggerBufferingTime(final String watchId, final int fromStart, final int seconds, final int duration,
                                           final String contentFormat, final int contentId, final String site, final String device,
                                           final String uid, final int appVersion, final String objectType, final int objectId) throws IOException {
        loggerLoadingTimeInternal(watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, WATCH_LOAD_BUFFERING_TYPE_ID, appVersion, objectType, objectId);
    }

    /**
     * Same as loggerBufferingTime except that type_id is WATCH_LOAD_BUFFERING_START_TYPE_ID (4).
     */
    public static void loggerBufferingStart(final String watchId, final int fromStart, final int seconds, final int duration,
                                            final String contentFormat, final int contentId, final String site, final String device,
                                            final String uid, final int appVersion, final String objectType, final int objectId) throws IOException {
        loggerLoadingTimeInternal(watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, WATCH_LOAD_BUFFERING_START_TYPE_ID, appVersion, objectType, objectId);
    }

    /**
     * Same as loggerBufferingTime except that type_id is WATCH_LOAD_REWIND_TYPE_ID (3).
     */
    public static void loggerSeekWaitTime(final String watchId, final int fromStart, final int seconds, final int duration,
                                          final String contentFormat, final int contentId, final String site, final String device,
                                          final String uid, final int appVersion, final String objectType, final int objectId) throws IOException {
        loggerLoadingTimeInternal(watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, WATCH_LOAD_REWIND_TYPE_ID, appVersion, objectType, objectId);
    }

    /**
     * Appends object_type only when it is non-blank and object_id only when it is positive, then
     * posts synchronously to the main load endpoint.
     */
    private static void loggerLoadingTimeInternal(final String watchId, final int fromStart, final int seconds, final int duration, final String contentFormat, final int contentId,
                                                  String site, String device, final String uid, final int typeId, final int appVersion,
                                                  final String objectType, final int objectId) throws IOException {
        final StringBuilder parameters = getLoadTimeParams(watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, typeId, appVersion);
        if (StringUtils.nonBlank(objectType)) {
            parameters.append("&").append(LIVE_PARAM_OBJECT_TYPE).append("=").append(objectType);
        }
        if (objectId > 0) {
            parameters.append("&").append(LIVE_PARAM_OBJECT_ID).append("=").append(objectId);
        }
        requestServers(URL_CONTENT_LOAD_TIME, parameters.toString());
    }

    /**
     * Writes fields in a fixed order: type_id, fromstart, duration, seconds, content_format,
     * watchid, optional contentid, device, app_version, then site, uid and partner id through
     * addDefault. Example: typeId 1, fromStart 0, duration 600, seconds 2, contentFormat "MP4",
     * watchId "w", contentId -1, device "d", appVersion 100, site "s", uid "u" gives
     * "type_id=1&fromstart=0&duration=600&seconds=2&content_format=MP4&watchid=w&device=d&app_version=100&site=s&uid=u".
     */
    private static StringBuilder getLoadTimeParams(final String watchId, final int fromStart, final int seconds, final int duration,
                                                   final String contentFormat, final int contentId, String site, String device,
                                                   final String uid, final int typeId, final int appVersion) {
        final StringBuilder parameters = new StringBuilder();
        parameters.append("type_id").append("=").append(typeId).append("&")
                .append("fromstart").append("=").append(fromStart).append("&")
                .append("duration").append("=").append(duration).append("&")
                .append("seconds").append("=").append(seconds).append("&")
                .append("content_format").append("=").append(encode(contentFormat)).append("&")
                .append("watchid").append("=").append(encode(watchId)).append("&");
        if (contentId != -1) {
            parameters
                    .append("contentid").append("=").append(contentId).append("&");
        }
        parameters.append("device").append("=").append(encode(device)).append("&")
                .append("app_version").append("=").append(appVersion).append("&");
        addDefault(parameters, site, uid);
        return parameters;

    }

    /**
     * The float speed is turned into text and then encoded, so its decimal point is escaped: 1.5
     * is sent as "speed=1%2E5". contentid is always written, even for -1.
     */
    @Deprecated
    public static void loggerMediaInfoSpeed(final String watchId, final float speed, final int contentId,
                                            final String site, String uid, String iviUid) throws IOException {
        final StringBuilder content = new StringBuilder();
        content.append("watchid=").append(encode(watchId))
                .append("&speed=").append(encode(String.valueOf(speed)))
                .append("&contentid=").append(contentId).append("&");
        if (!TextUtils.isEmpty(iviUid)) {
            content.append("iviuid=").append(iviUid).append("&");
        }
        addDefault(content, site, uid);
        requestServers(URL_MEDIAINFO_SPEED, content.toString());
    }

    /**
     * Builds its own field list instead of using addDefault. site is written without encoding, the
     * duration argument is written under app_version, uid is added encoded only when non-empty,
     * and the partner id comes last. Example: watchId "w", contentId 9, site "s", duration 3,
     * empty uid, speed 500, empty iviUid, objectId 0 gives
     * "watchid=w&contentid=9&site=s&app_version=3&speed=500".
     */
    public static void loggerBandwidthSpeed(final String watchId, final int contentId,
                                            final String site, final int duration, final String uid,
                                            final int speed, String iviUid, String objectType, int objectId) throws IOException {
        final StringBuilder content = new StringBuilder();
        content.append("watchid=").append(encode(watchId))
                .append("&contentid=").append(contentId)
                .append("&site=").append(site)
                .append("&app_version=").append(duration).append("&");
        if (!TextUtils.isEmpty(uid)) {
            content.append("uid=").append(encode(uid)).append("&");
        }
        content.append("speed=").append(speed);
        if (!TextUtils.isEmpty(iviUid)) {
            content.append("&iviuid=").append(iviUid);
        }

        if (!StringUtils.isEmpty(objectType)) {
            content
                    .append("&")
                    .append(LIVE_PARAM_OBJECT_TYPE).append("=").append(objectType);
        }

        if (objectId > 0) {
            content
                    .append("&")
                    .append(LIVE_PARAM_OBJECT_ID).append("=").append(objectId);
        }

        addPartnerId(content);
        requestServers(URL_BANDWIDTH_SPEED, content.toString());
    }

    /**
     * Live problem report. contentId is replaced by -1, so the base builder writes no contentid.
     * object_id, object_type and is_tv=true are always added, and platformVersion is written under
     * device. Only the builder's body is used, queued for the live problem endpoint. When
     * contentUrl holds a sessionID query parameter, sessionid is put both by the base builder and
     * from the argument, and RequestBuilder decides which value is kept.
     */
    public static void loggerProblemPlayLive(StatSender sender, final int contentId, final String contentUrl, final String errorType, final int appVersion,
                                             final String iviUid, final int errorId, String site, final String uid, final String adaptivePlayStat,
                                             final int waitTimeSec, final String errorMessage, String watchId, String version, String sessionid,
                                             String platformVersion, final int objectId, final String objetType) {
        final RequestBuilder parameters = getRequestBuilderForProblemPlay(-1, contentUrl, errorType, appVersion, iviUid, errorId, site);

        parameters
                .putParam(LIVE_PARAM_OBJECT_ID, objectId)
                .putParam(LIVE_PARAM_OBJECT_TYPE, objetType)
                .putParam(TV_PARAM_IS_TV, true)
                .putParam("device", platformVersion)
                .putParam("uid", uid)
                .putParam("content_format", adaptivePlayStat)
                .putParam("error_time_sec", waitTimeSec)
                .putParam("error_message", errorMessage)
                .putParam("platform_manufacturer", BrandModelProvider.getManufacturer())
                .putParam("os_version", Build.VERSION.SDK_INT)
                .putParam("watchid", watchId)
                .putParam("version", version)
                .putParam("sessionid", sessionid);

        enqueRequest(sender, LIVE_URL_PROBLEM_PLAY, parameters.buildPost());
    }

    /**
     * TV problem report. The base builder writes contentId as contentid unless it is 0 or -1, and
     * it is written again as object_id, with object_type tv_channel and the given epg_id. Queued
     * to ROCKET_URL_PROBLEM_PLAY.
     */
    public static void loggerProblemPlayTv(StatSender sender, final int contentId, final String contentUrl, final String errorType, final int appVersion,
                                           final String iviUid,
                                           final int errorId, int epgid, String site, final String uid, final String adaptivePlayStat,
                                           final int waitTimeSec, final String errorMessage, final String watchId,
                                           final String version, final String sessionid, String platformVersion) {
        final RequestBuilder parameters = getRequestBuilderForProblemPlay(contentId, contentUrl, errorType, appVersion, iviUid, errorId, site);

        parameters
                .putParam(LIVE_PARAM_OBJECT_TYPE, TV_OBJECT_TYPE)
                .putParam(LIVE_PARAM_OBJECT_ID, contentId)
                .putParam(TV_PARAM_EPG_ID, epgid)
                .putParam(TV_PARAM_IS_TV, true)
                .putParam("device", platformVersion)
                .putParam("uid", uid)
                .putParam("content_format", adaptivePlayStat)
                .putParam("error_time_sec", waitTimeSec)
                .putParam("error_message", errorMessage)
                .putParam("platform_manufacturer", BrandModelProvider.getManufacturer())
                .putParam("os_version", Build.VERSION.SDK_INT)
                .putParam("watchid", watchId)
                .putParam("version", version)
                .putParam("sessionid", sessionid);

        enqueRequest(sender, ROCKET_URL_PROBLEM_PLAY, parameters.buildPost());
    }

    /**
     * Blocking problem report for on-demand playback: the base fields from
     * getRequestBuilderForProblemPlay plus the object fields when present, logged and posted to
     * the main problem endpoint.
     */
    public static void loggerProblemPlay(final int contentId, final String contentUrl, final String errorType, final int appVersion,
                                         final String iviUid,
                                         final int errorId,
                                         String site,
                                         String objectType, int objectId) throws IOException {
        final RequestBuilder parameters = getRequestBuilderForProblemPlay(contentId, contentUrl, errorType, appVersion, iviUid, errorId, site);
        if (!StringUtils.isEmpty(objectType)) {
            parameters.putParam(LIVE_PARAM_OBJECT_TYPE, objectType);
        }
        if (objectId > 0) {
            parameters.putParam(LIVE_PARAM_OBJECT_ID, objectId);
        }
        final String requestBody = parameters.buildPost();
        L.d("parameters: " + requestBody);

        requestServers(URL_PROBLEM_PLAY, requestBody);
    }

    /**
     * Adds adaptive-stream details on top of the base problem fields. error_time_sec is always
     * written, but bitrates equal to 0 and empty strings are skipped, so a caller passes 0 or an
     * empty string for anything it does not know.
     */
    public static void loggerProblemAdaptivePlay(final int contentId, final String contentUrl, final String errorType, final int appVersion,
                                                 final String iviUid, final int errorId, String site,
                                                 final int videoBitrate, final int audioBitrate,
                                                 final String videoSegmentUrl, final String audioSegmentUrl, final String errorMessage,
                                                 final long errorTimeSec, final String contentFormat,
                                                 String objectType, int objectId) throws IOException {
        final RequestBuilder parameters = getRequestBuilderForProblemPlay(contentId, contentUrl, errorType, appVersion, iviUid, errorId, site);
        parameters.putParam("error_time_sec", errorTimeSec);
        if (videoBitrate != 0) {
            parameters.putParam("current_video_bitrate", videoBitrate);
        }
        if (audioBitrate != 0) {
            parameters.putParam("current_audio_bitrate", audioBitrate);
        }
        if (!TextUtils.isEmpty(videoSegmentUrl)) {
            parameters.putParam("video_segment_url", videoSegmentUrl);
        }
        if (!TextUtils.isEmpty(audioSegmentUrl)) {
            parameters.putParam("audio_segment_url", audioSegmentUrl);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            parameters.putParam("error_message", errorMessage);
        }
        if (!TextUtils.isEmpty(contentFormat)) {
            parameters.putParam("content_format", contentFormat);
        }
        if (!TextUtils.isEmpty(objectType)) {
            parameters.putParam(LIVE_PARAM_OBJECT_TYPE, objectType);
        }
        if (objectId > 0) {
            parameters.putParam(LIVE_PARAM_OBJECT_ID, objectId);
        }
        final String requestBody = parameters.buildPost();
        L.d("parameters: " + requestBody);

        requestServers(URL_PROBLEM_PLAY, requestBody);
    }

    /**
     * Collects the fields shared by every playback problem report. The builder is created without
     * a URL because callers pass the endpoint separately and use only buildPost. errorId 0,
     * contentId 0 or -1, and an empty errorType, contentUrl or iviUid are left out. app_version,
     * site and the platform fields from Build and BrandModelProvider are always present.
     */
    private static RequestBuilder getRequestBuilderForProblemPlay(int contentId, String contentUrl, String errorType, int appVersion, String iviUid, int errorId, String site) {
        final RequestBuilder requester = new RequestBuilder(null, Requester.PARTNER_ID_SETTER);
        if (errorId != 0) {
            requester.putParam("errorId", errorId);
        }

        if (contentId != 0 && contentId != -1) {
            requester.putParam("contentid", contentId);
        }
        if (!TextUtils.isEmpty(errorType)) {
            requester.putParam("error_type", errorType);
        }
        if (!TextUtils.isEmpty(contentUrl)) {
            requester.putParam("content_url", contentUrl);
            final String sessionId = Uri.parse(contentUrl).getQueryParameter("sessionID");
            if (sessionId != null) {
                requester.putParam("sessionid", sessionId);
            }
        }
        if (!TextUtils.isEmpty(iviUid)) {
            requester.putParam("iviuid", iviUid);
        }
        requester.putParam("app_version", appVersion)
                .putParam("site", site)
                .putParam("platform", "Android")
                .putParam("platform_version", Build.VERSION.RELEASE)
                .putParam("manufacturer", BrandModelProvider.getManufacturer())
                .putParam("cpu_arc", Build.CPU_ABI);
        return requester;
    }

    /**
     * Builds an advertising error report from the AdvProblemContext plus device and platform data.
     * It reads user state at call time: uid from PreferencesManager, and the user id and session
     * from StatisticsLayer's static fields. Posted synchronously to the ad problem endpoint.
     */
    public static void loggerProblemAdv(AdvProblemContext context) throws IOException {
        final RequestBuilder requester = new RequestBuilder(URL_PROBLEM_ADV, Requester.PARTNER_ID_SETTER);
        requester.putParam("adv_video_id", context.advVideoId);
        requester.putParam("order_id", context.orderId);
        if (!TextUtils.isEmpty(context.AdvUrl)) {
            requester.putParam("link", context.AdvUrl);
        }
        requester.putParam("adv_error_type", context.ErrorType);
        requester.putParam("adv_error_id", context.AdvErrorId);
        if (!TextUtils.isEmpty(context.creativeId)) {
            requester.putParam("creative_id", context.creativeId);
        }
        requester.putParam("watchid", context.watchId);
        requester.putParam("contentid", context.contentId)
                .putParam("device", DeviceUtils.getDeviceModel())
                .putParam("app_version", context.AppVersion)
                .putParam("subsite", context.subsiteId)
                .putParam("platform", "Android")
                .putParam("platform_version", Build.VERSION.RELEASE)
                .putParam("manufacturer", BrandModelProvider.getManufacturer())
                .putParam("os_version", Build.VERSION.SDK_INT)
                .putParam("cpu_arc", Build.CPU_ABI);
        String uid = PreferencesManager.getUid();
        if (!TextUtils.isEmpty(uid)) {
            requester.putParam("uid", uid);
        }
        String user_id = String.valueOf(StatisticsLayer.sCurrentUserId);
        if (!TextUtils.isEmpty(user_id)) {
            requester.putParam("iviuid", user_id);
        }
        String sessionId = StatisticsLayer.sCurrentUserSession;
        // sessionid is written only when StatisticsLayer holds a non-null session.
        if (sessionId != null) {
            requester.putParam("sessionid", sessionId);
        }
        final String requestBody = requester.buildPost();
        L.d("parameters: " + requestBody);

        requestServers(URL_PROBLEM_ADV, requestBody);
    }


    /**
     * Turns the body into bytes through StringUtils.getBytes; requestServers calls it only when
     * NetworkUtils asks the output handler for data.
     */
    private static byte[] toBytes(String content) throws IOException {
        return StringUtils.getBytes(content);
    }

    // The response body is read and thrown away
    private static Object readAndDiscard(InputStream inputStream) throws Exception {
        IoUtils.readFake(inputStream, true);
        // requestServers does not use the handler's result, so null is enough.
        return null;
    }

    /**
     * Shortcut used by the live and TV reports: a form-encoded POST.
     */
    private static void enqueRequest(StatSender sender, String url, String content) {
        enqueRequest(sender, url, content, "POST", false);
    }

    /**
     * Only forwards to the sender, so threading, retries and failures belong to the StatSender and
     * no delivery exception is declared here. sender must be non-null.
     */
    private static void enqueRequest(StatSender sender, String url, String content, String method, boolean isJson) {
        sender.send(url, content, method, isJson);
    }

    /**
     * Default for the blocking reports: a form-encoded POST.
     */
    private static void requestServers(String url, String content) throws IOException {
        requestServers(url, content, "POST", false);
    }

    /**
     * Content-Type follows isJson. With a method other than POST the content argument is dropped,
     * so such a request must carry its data in url. The reply is consumed by readAndDiscard and
     * never returned.
     */
    public static void requestServers(String url, String content, String method, boolean isJson) throws IOException {
        final Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", isJson ? "application/json" : "application/x-www-form-urlencoded");

        // Only POST requests carry a body
        final NetworkUtils.OutputHandler output = "POST".equals(method) ? () -> toBytes(content) : null;
        NetworkUtils.handleConnection(url, headers, output,
            (NetworkUtils.InputHandler) ExtStatisticMethods::readAndDiscard, null, null);

    }

    /**
     * Appends site and uid, both encoded, without a trailing '&', then the partner id. Because
     * encode returns null unchanged, StringBuilder writes a null uid as the text "uid=null".
     */
    private static void addDefault(StringBuilder parameters, String site, String uid) {
        parameters.append("site").append("=").append(encode(site)).append("&")
                .append("uid").append("=").append(encode(uid));
        addPartnerId(parameters);
    }

    /**
     * Adds "&partner_id=..." only when GeneralConstants.PARTNER_ID is non-empty, so this step
     * never leaves a dangling '&'. The partner id is not encoded.
     */
    private static void addPartnerId(StringBuilder parameters) {
        if (!TextUtils.isEmpty(GeneralConstants.PARTNER_ID))
            parameters
                    .append("&")
                    .append("partner_id").append("=").append(GeneralConstants.PARTNER_ID);
    }

    /**
     * Passes -1 as the epg id so no epg_id field is written.
     */
    private static void putLiveParams(int objectId, String objetType, StringBuilder parameters) {
        putLiveParams(objectId, objetType, parameters, -1);
    }

    /**
     * Appends, each led by '&': an optional epg_id, then is_tv=true, object_id and object_type.
     * object_id is written even when it is zero or negative. objetType is not encoded, so a null
     * value appears as "object_type=null".
     */
    private static void putLiveParams(int objectId, String objetType, StringBuilder parameters, int epgid) {
        if (epgid > 0) {
            parameters
                    .append("&")
                    .append(TV_PARAM_EPG_ID).append("=").append(epgid);
        }

        parameters
                .append("&")
                .append(TV_PARAM_IS_TV).append("=").append(true)

                .append("&")
                .append(LIVE_PARAM_OBJECT_ID).append("=").append(objectId);

        parameters.append("&").append(LIVE_PARAM_OBJECT_TYPE).append("=").append(objetType);
    }

    /**
     * Returns null and empty input unchanged. URLEncoder turns a space into '+', so "a b_c.d"
     * becomes "a+b%5Fc%2Ed". Every Java platform supports UTF-8, so the catch is not reached in
     * practice.
     */
    public static String encode(String watchId) {
        if (!TextUtils.isEmpty(watchId)) {
            try {
                // '_' and '.' are left as is by URLEncoder, so they are escaped explicitly
                return URLEncoder.encode(watchId, "UTF-8")
                        .replace("_", "%5F")
                        .replace(".", "%2E");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return watchId;
    }
}
