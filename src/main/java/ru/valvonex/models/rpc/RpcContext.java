/*
 * Turns the caller's details into the JSON context sent with a remote request: the annotated
 * fields are written out, then the app version, site, partner id, A/B bucket and repeat flag are
 * added and some identifiers removed. It also chooses the app version and subsite id, where -1
 * means unset and the cast value wins when chosen.
 */
package ru.valvonex.models.rpc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class RpcContext extends BaseValue {
    private static final String PARAM_REPEAT = "repeat";
    private static final String PARAM_USER_AB_BUCKET = "user_ab_bucket";
    public static final String SITE = "site";
    private static final String PARTNER_ID = "partner_id";
    private static final String DEVICE = "device";
    public static final String APP_VERSION = "app_version";
    public static final String CONTENTID = "contentid";
    public static final String WATCHID = "watchid";
    protected static final String SERIAL_VIDEO_IDS = "serial_video_ids";

    private static final String IVIUID = "iviuid";
    private static final String UID = "uid";
    private static final String SESSION = "session";
    /**
     * -1 marks a version or subsite id as not set, and getAppVersion falls back from the actual to
     * the base version on it.
     */
    private static final int SUBSITE_ID_UNDEFINED = -1;
    private static final int APP_VERSION_UNDEFINED = -1;

    @Value
    public VersionInfo versionInfo;

    @Value(jsonKey = IVIUID)
    public String iviuid;
    @Value(jsonKey = UID)
    public String uid;
    @Value(jsonKey = SESSION)
    public String session;
    @Value(jsonKey = DEVICE)
    public String device;
    @Value(jsonKey = CONTENTID)
    public int contentid;
    @Value(jsonKey = WATCHID)
    public String watchid;
    @Value(jsonKey = SERIAL_VIDEO_IDS)
    public int[] serialVideoIds = ArrayUtils.EMPTY_INT_ARRAY;

    @Value
    public String urlPart = "";

    @Value
    public int baseAppVersion = APP_VERSION_UNDEFINED;
    @Value
    public int actualAppVersion = APP_VERSION_UNDEFINED;
    @Value
    public int castAppVersion = APP_VERSION_UNDEFINED;


    @Value
    public int actualSubsiteId = SUBSITE_ID_UNDEFINED;
    @Value
    public int castSubsiteId = SUBSITE_ID_UNDEFINED;

    public RpcContext() {
    }

    public JSONObject createJson(final String userAbBucket, final int appVersion, final String site, final boolean repeat) throws JSONException {
        JSONObject context = Jsoner.write(this, false);
        context.put(APP_VERSION, appVersion);
        // Site, partner id and bucket are only added when non-empty, and repeat appears only when
        // true.
        if (!TextUtils.isEmpty(site)) context.put(SITE, site);
        if (!TextUtils.isEmpty(GeneralConstants.PARTNER_ID)) context.put(PARTNER_ID, GeneralConstants.PARTNER_ID);
        if (!TextUtils.isEmpty(userAbBucket)) context.put(PARAM_USER_AB_BUCKET, userAbBucket);
        if (repeat) context.put(PARAM_REPEAT, repeat);
        // These identifiers are taken out of the written fields; a subclass that needs serial ids
        // must put them back after calling this.
        context.remove(IVIUID);
        context.remove(CONTENTID);
        context.remove(SERIAL_VIDEO_IDS);
        return context;
    }

    public int getAppVersion() {
        // Example: actual -1 and base 5 give 5, while actual 7 gives 7 whatever the base is.
        return actualAppVersion == APP_VERSION_UNDEFINED? baseAppVersion: actualAppVersion;
    }

    public JSONObject createJson(IAdvDatabase databaser, String userAbBucket, int appVersion, String site) throws JSONException {
        return createJson(userAbBucket, appVersion, site, false);
    }


    public int getAppVersion(boolean isChoosed) {
        // With isChoosed true the cast version is returned as is, even while it is still -1;
        // otherwise it falls back as getAppVersion() does.
        return isChoosed ? castAppVersion : actualAppVersion == APP_VERSION_UNDEFINED ? baseAppVersion
                : actualAppVersion;
    }

    public static boolean putSeconds(final JSONObject params, final String key, final long time) throws JSONException {
        // Converts a millisecond timestamp into whole seconds elapsed, truncated, so a time 90500
        // ms before now gives 90; a time of zero or less puts nothing and returns false.
        final long secondsSince = time > 0? (System.currentTimeMillis() - time) / 1000: 0;
        final boolean put = time > 0;
        if (put) {
            params.put(key, secondsSince);
        }
        return put;
    }

    public int getSubsiteId(boolean isChoosed) {
        return isChoosed ? castSubsiteId : actualSubsiteId;
    }
}
