/*
 * Builds the JSON context for an advertising request on top of the base request context, adding
 * how long ago each kind of ad was last shown, the request parameters and the ad device id. A
 * static switch swaps the timing data for a force flag.
 */
package ru.valvonex.models.rpc;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.processor.Value;

public class RpcAdvContext extends RpcContext {
    private static final String LAST_ADV = "last_adv";
    private static final String FORCE = "force";
    /**
     * Static, so it is shared by every instance: while true, each context built afterwards carries
     * force=true instead of any last-shown times.
     */
    public static boolean sAlwaysShowAdv = false;

    @Value(jsonKey = "additional_data_id")
    public String additionalDataId;
    @Value(jsonKey = "adv_device_id")
    public String advDeviceId;

    private static final String PARAMETERS = "parameters";
    private static final String ADV_DEVICE_ID = "adv_device_id";
    private static final String ADV_LAST_BY_TYPE = "adv_last_by_type";

    private static final String PREROLL = "preroll";
    private static final String MIDROLL = "midroll";
    private static final String PAUSEROLL = "pauseroll";
    private static final String POSTROLL = "postroll";
    private static final String ADDITIONAL_DATA_ID = "additional_data_id";

    public RpcAdvContext() {
    }

    /**
     * Adds an adv_last_by_type object with seconds since each ad kind was last shown; kinds whose
     * time is zero or less are left out, so the object may be empty.
     */
    private static void addAdvLastTimes(JSONObject jsonContext, IAdvDatabase database) throws JSONException {
        JSONObject result = new JSONObject();
        putSeconds(result, PREROLL, database.lastAdv(PREROLL));
        putSeconds(result, MIDROLL, database.lastAdv(MIDROLL));
        putSeconds(result, PAUSEROLL, database.lastAdv(PAUSEROLL));
        putSeconds(result, POSTROLL, database.lastAdv(POSTROLL));
        jsonContext.put(ADV_LAST_BY_TYPE, result);
    }

    public JSONObject createJson(IAdvDatabase databaser, String userAbBucket,
                                 int appVersion, String site, String params) throws JSONException {
        JSONObject context = super.createJson(databaser, userAbBucket, appVersion, site);

        if (sAlwaysShowAdv) {
            context.put(FORCE, true);
        } else {
            putSeconds(context, LAST_ADV, databaser.lastAdv());
            addAdvLastTimes(context, databaser);
        }
        // params must be JSON object text, or the JSONObject constructor throws JSONException out
        // of this method.
        context.put(PARAMETERS, new JSONObject(params));
        // Must follow the base call, which removes this key from its output.
        context.put(SERIAL_VIDEO_IDS, Jsoner.toArray(this.serialVideoIds));
        if (advDeviceId != null) context.put(ADV_DEVICE_ID, advDeviceId);
        return context;
    }
}
