/*
 * Carries the parameters that come with an action: content ids, season and episode numbers,
 * playback and purchase flags, URLs, keys and tracking values. The same string constants serve as
 * keys for the @Value annotations, the Bundle methods and read, so all three share one spelling.
 * toBundle writes a subset of fields into a Bundle, and the Bundle constructor reads them back
 * under the same keys. This lets an instance move between Android components as plain booleans,
 * ints and strings.
 */
package ru.valvonex.models;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.processor.Value;

public final class ActionParams extends BaseValue implements CustomJsonable {

    @Value
    public int episode;
    @Value(jsonKey = "url")
    public String url;
    @Value(jsonKey = "purchasable")
    public boolean purchasable;
    @Value(jsonKey = "trailer")
    public boolean trailer;
    @Value(jsonKey = "season")
    public int season;
    // json keys
    private final static String PAGE_ID = "page_id";
    private final static String CODE = "code";
    private final static String ID = "id";
    private final static String PLAY = "play";
    private final static String SEASON = "season";
    private final static String TRAILER = "trailer";
    private final static String TRAILER_ID = "trailer_id";
    private final static String PURCHASE_OPTIONS = "purchase_options";
    private final static String BUY = "buy";
    private final static String QUALITY = "quality";
    private final static String AUTO = "auto";
    private final static String RATE = "rate";
    private final static String OWNERSHIP_TYPE = "ownership_type";
    private final static String SEASON_ID = "season_id";
    private final static String EPISODE = "episode";
    private final static String START_AT = "start_at";
    private final static String GENRE = "genre";
    private final static String PAID_TYPE = "paid_type";
    private final static String SORT = "sort";
    private final static String TYPE = "type";
    private final static String URL = "url";
    private final static String CERTIFICATE_KEY = "certificate_key";
    private final static String IS_TRIAL = "is_trial";
    private final static String TVCHANNEL_TITLE = "tvchannel_title";
    /**
     * Unlike the other keys this one is camelCase, so Bundle and JSON data must use "resumeTime"
     * exactly.
     */
    private final static String RESUME_TIME = "resumeTime";
    private final static String E2E_AUTH = "e2e_auth";
    private final static String SUBSCRIPTION_ID = "subscription_id";
    private final static String WEBVIEW = "webview";
    private final static String WITHOUT_LIMITATION = "without_limitation";
    private final static String N_CAMPAIGN = "n_campaign";
    private final static String N_MEDIUM = "n_medium";
    private final static String N_CONTENT = "n_content";
    private final static String N_SOURCE = "n_source";


    @Value(jsonKey = CODE)
    public String code;

    @Value(jsonKey = SUBSCRIPTION_ID)
    public int subscription_id;
    @Value(jsonKey = ID)
    public int id;
    @Value(jsonKey = PLAY)
    public boolean play;
    @Value(jsonKey = PURCHASE_OPTIONS)
    public boolean purchase_options;
    @Value(jsonKey = BUY)
    public boolean buy;
    @Value(jsonKey = AUTO)
    public boolean auto;
    @Value(jsonKey = RATE)
    public boolean rate;
    @Value(jsonKey = TRAILER_ID)
    public int trailer_id;

    @Value(jsonKey = TVCHANNEL_TITLE)
    public String tvchannel_title;
    @Value(jsonKey = QUALITY)
    public ProductQuality quality;
    @Value(jsonKey = OWNERSHIP_TYPE)
    public OwnershipType ownership_type;
    /**
     * Starts at -1 rather than 0. The Bundle constructor, read and toBundle never touch it, so an
     * instance built only through them keeps -1.
     */
    @Value(jsonKey = SEASON_ID)
    public int season_id = -1;
    @Value(jsonKey = START_AT)
    public String start_at;
    @Value(jsonKey = GENRE)
    public int genre;
    @Value(jsonKey = PAGE_ID)
    public int page_id;
    @Value(jsonKey = CERTIFICATE_KEY)
    public String certificate_key;
    @Value(jsonKey = SORT)
    public String sort;
    @Value(jsonKey = TYPE)
    public PopupType type;

    @Value(jsonKey = PAID_TYPE)
    public ContentPaidType paid_type;
    @Value(jsonKey = IS_TRIAL)
    public boolean isTrial;

    @Value(jsonKey = RESUME_TIME)
    public int resumeTime;

    @Value(jsonKey = E2E_AUTH)
    public boolean e2e_auth;

    @Value(jsonKey = WEBVIEW)
    public String webView;

    @Value(jsonKey = WITHOUT_LIMITATION)
    public boolean without_limitation;

    // utm params
    @Value(jsonKey = N_CAMPAIGN)
    public String n_campaign;
    @Value(jsonKey = N_MEDIUM)
    public String n_medium;
    @Value(jsonKey = N_CONTENT)
    public String n_content;
    @Value(jsonKey = N_SOURCE)
    public String n_source;

    /**
     * Prefers subscription_id, then id, and gives -1 when neither is positive. For example,
     * subscription_id 7 with id 42 gives 7, subscription_id 0 with id 42 gives 42, and both 0
     * gives -1.
     */
    public int getSubscriptionId() {
        int subId = -1;
        if (subscription_id > 0) {
            subId = subscription_id;
        } else if (id > 0) {
            subId = id;
        }
        return subId;
    }

    /**
     * Leaves every field at its initial value, including season_id at -1.
     */
    public ActionParams()
    {
    }

    /**
     * Bundle getters return false, 0 or null for a missing key, so a partial Bundle leaves those
     * fields at zero values instead of failing. quality and ownership_type are rebuilt from the
     * token strings that toBundle stores.
     */
    public ActionParams(Bundle bundle) {
        play = bundle.getBoolean(PLAY);
        trailer = bundle.getBoolean(TRAILER);
        purchase_options = bundle.getBoolean(PURCHASE_OPTIONS);
        buy = bundle.getBoolean(BUY);
        auto = bundle.getBoolean(AUTO);
        rate = bundle.getBoolean(RATE);
        id = bundle.getInt(ID);
        season = bundle.getInt(SEASON);
        episode = bundle.getInt(EPISODE);
        trailer_id = bundle.getInt(TRAILER_ID);
        quality = ProductQuality.fromString(bundle.getString(QUALITY));
        ownership_type = OwnershipType.fromString(bundle.getString(OWNERSHIP_TYPE));
        url = bundle.getString(URL);
        certificate_key = bundle.getString(CERTIFICATE_KEY);
        resumeTime = bundle.getInt(RESUME_TIME);
        e2e_auth = bundle.getBoolean(E2E_AUTH);
        webView = bundle.getString(WEBVIEW);
        without_limitation = bundle.getBoolean(WITHOUT_LIMITATION);
    }

    /**
     * Reads only the six action flags, purchasable and resumeTime. Every other field keeps the
     * value it had before the call.
     */
    @Override
    public void read(JsonableReader jsoner) throws IOException {
        play = jsoner.readBoolean(PLAY);
        trailer = jsoner.readBoolean(TRAILER);
        purchase_options = jsoner.readBoolean(PURCHASE_OPTIONS);
        buy = jsoner.readBoolean(BUY);
        auto = jsoner.readBoolean(AUTO);
        rate = jsoner.readBoolean(RATE);
        purchasable = jsoner.readBoolean(PURCHASABLE);

        resumeTime = jsoner.readInt(RESUME_TIME);
    }

    @Override
    public void write(JsonableWriter jsoner) throws JSONException {

    }

    /**
     * Enum fields are written as their tokens, or null when unset, so the Bundle holds only
     * primitives and strings. Any entry already in the Bundle under one of these keys is
     * overwritten.
     */
    public void toBundle(@NonNull Bundle bundle) {

        bundle.putBoolean(PLAY, play);
        bundle.putBoolean(TRAILER, trailer);
        bundle.putBoolean(PURCHASE_OPTIONS, purchase_options);
        bundle.putBoolean(BUY, buy);
        bundle.putBoolean(AUTO, auto);
        bundle.putBoolean(RATE, rate);
        bundle.putBoolean(PURCHASABLE, purchasable);
        bundle.putInt(ID, id);
        bundle.putInt(SEASON, season);
        bundle.putInt(EPISODE, episode);
        bundle.putInt(TRAILER_ID, trailer_id);
        bundle.putString(QUALITY, quality == null ? null : quality.getToken());
        bundle.putString(OWNERSHIP_TYPE, ownership_type == null ? null : ownership_type.getToken());
        bundle.putString(URL, url);
        bundle.putString(CERTIFICATE_KEY, certificate_key);
        bundle.putInt(RESUME_TIME, resumeTime);
        bundle.putBoolean(E2E_AUTH, e2e_auth);
        bundle.putString(WEBVIEW, webView);
        bundle.putBoolean(WITHOUT_LIMITATION, without_limitation);
    }

    /**
     * Declared after read and toBundle use it. As a static compile-time constant it is usable from
     * those methods whatever its position.
     */
    private static final String PURCHASABLE = "purchasable";
}
