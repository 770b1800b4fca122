/*
 * Builds the request for a VAST ad and wraps it in an Adv record, so the ad is later fetched from
 * the resulting URL instead of from inline data. The single static method checks its required
 * inputs and assembles the query through RequestBuilder in a fixed order: required values,
 * optional ids, force flags, caller-supplied extra JSON, then AdditionalAdvParameters and the
 * saved advertising id. It reads the finished URL once at the end. No state is kept between calls.
 */
package ru.valvonex.mapi.adv;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.logging.AdditionalAdvParameters;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.tools.AdvertisingIdService;
import ru.valvonex.tools.DomainResolver;
import ru.valvonex.tools.UrlReplacer;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;

public class MadRequestBuilder {

    private static final String MAD_BASE_URL = "https://api.media.example/mad/vast/";
    private static final String TEST_XML = "http://special.media.example/vast/test/gpmd_test_preroll_1.xml";

    /**
     * When true, the fixed test XML address replaces the real endpoint, and the URL replacement
     * step is not applied to it.
     */
    private static final boolean IS_TEST_XML = false;

    private static final String APP_VERSION = "app_version";
    private static final String ADV_TYPE = "adv_type";
    private static final String CONTENT_ID = "content_id";
    private static final String SERIAL_ID = "serial_id";
    private static final String BREAK_ID = "break_id";
    private static final String ADDITIONAL_DATA_ID = "additional_data_id";
    private static final String FORCE = "force";
    private static final String FORCE_ID = "force_id";
    private static final String ADV_DEVICE_ID = "mytarget_adv_device_id";
    private static final String SESSION = "session";
    private static final String PLAYER_ID = "player_id";
    private static final String WATCH_ID = "watch_id";

    /**
     * Preconditions checked below: path_version and videoid must be positive, and advType,
     * blockid, session, watch id and player id must be non-empty. breakid, additionalDataId and
     * advExtraParams may be empty or null.
     */
    public static Adv buildRequestAdv(int path_version,
                                      String advType,
                                      CharSequence blockid,
                                      CharSequence breakid,
                                      CharSequence additionalDataId,
                                      int videoid,
                                      String sessionValue,
                                      String watchidValue,
                                      String playeridValue,
                                      String advExtraParams,
                                      boolean trailerOrExternal,
                                      int externalKind) {

        Assert.assertTrue("version>0", path_version > 0);
        Assert.assertTrue("advType not empty", !TextUtils.isEmpty(advType));
        Assert.assertTrue("blockId not empty", !TextUtils.isEmpty(blockid));
        Assert.assertTrue("contentId>0", videoid > 0);
        Assert.assertTrue("session not empty", !TextUtils.isEmpty(sessionValue));
        Assert.assertTrue("watchid not empty", !TextUtils.isEmpty(watchidValue));
        Assert.assertTrue("playerid not empty", !TextUtils.isEmpty(playeridValue));
        // The real endpoint goes through UrlReplacer first and then through DomainResolver on the
        // next line, so both rewrites apply to it in that order.
        final String baseMadUrl = IS_TEST_XML ? TEST_XML : UrlReplacer.applyUrlReplacement(MAD_BASE_URL);
        final RequestBuilder sb = new RequestBuilder(DomainResolver.replaceDomain(baseMadUrl), Requester.USER_AB_BUCKET_SETTER, Requester.PARTNER_ID_SETTER)
                .putParam(APP_VERSION, path_version)
                .putParam(ADV_TYPE, advType)
                .putParam(CONTENT_ID, videoid)
                .putParam(SESSION, sessionValue)
                .putParam(WATCH_ID, watchidValue)
                .putParam(PLAYER_ID, playeridValue);
        if (!TextUtils.isEmpty(blockid)) {
            sb.putParam(SERIAL_ID, blockid);
        }
        if (!TextUtils.isEmpty(breakid)) {
            sb.putParam(BREAK_ID, breakid);
        }
        if (!TextUtils.isEmpty(additionalDataId)) {
            sb.putParam(ADDITIONAL_DATA_ID, additionalDataId);
        }
        // force is sent only for trailer or external playback, and force_id is added to it only
        // when externalKind is positive. For example, true with kind 0 yields just force=true,
        // while false with kind 3 sends neither.
        if (trailerOrExternal) {
            sb.putParam(FORCE, Boolean.TRUE);
            if (externalKind > 0) {
                sb.putParam(FORCE_ID, externalKind);
            }
        }
        // advExtraParams must be a JSON object string, and each top-level key becomes a parameter
        // with its value passed as is, so "{\"a\":1}" adds a=1. Malformed JSON is logged and
        // ignored, and the rest of the request is left intact.
        if (StringUtils.nonBlank(advExtraParams)) {
            try {
                final JSONObject json = new JSONObject(advExtraParams);

                final Iterator keys = json.keys();
                while (keys.hasNext()) {
                    final String key = (String) keys.next();
                    sb.putParam(key, json.get(key));
                }
            } catch (JSONException e) {
                L.e(e);
            }
        }
        // The shared AdditionalAdvParameters adds its own values, and its tracking flag decides
        // whether the saved advertising id is attached. An empty saved id is left out.
        final AdditionalAdvParameters aap = AdditionalAdvParameters.INSTANCE;
        aap.fill(sb);
        if (aap.isTrackingEnabled()) {
            String advId = AdvertisingIdService.getSavedAdvertisingId();
            if (!TextUtils.isEmpty(advId)) {
                sb.putParam(ADV_DEVICE_ID, advId);
            }
        }
        // getUrl is read only after every parameter is in place, so a parameter added after this
        // line would not reach the Adv.
        final String uri = sb.getUrl();
        L.l5(uri);

        final Adv requestAdv = new Adv();
        requestAdv.third_party_adv_xml_link = uri;
        requestAdv.content_type = "vast"; //задаем тип контента для mad
        requestAdv.isClickable = Boolean.FALSE;
        return requestAdv;
    }
}
