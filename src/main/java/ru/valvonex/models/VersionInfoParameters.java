/*
 * Holds client configuration flags, limits, device lists and timings, with each public field tied
 * by its @Value annotation to a JSON key, mostly through string constants declared further down.
 * The class's own read method fills only partner_ids and platforms. It pulls each one from the
 * reader's JSON tree and turns the resulting collection into a typed array. The other fields rely
 * on the @Value mapping. Field initializers give the starting values, such as -1 for
 * cookie_lifetime and 3 for endscreen_variant.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

/**
 * Implementing CustomJsonable lets read handle the two object arrays by hand; BaseValue is the
 * same parent that WhoAmI extends.
 */
public final class VersionInfoParameters extends BaseValue implements Serializable, CustomJsonable {
    @Value(jsonKey = "failed_version")
    public boolean failed_version;

    @Value(jsonKey = "critical_update")
    public boolean critical_update;

    /**
     * Starts at LIFETIME_NOT_INITIALIZED (-1), so an unassigned lifetime can be told apart from
     * any real value, including 0.
     */
    @Value(jsonKey = "cookie_lifetime")
    public int cookie_lifetime = LIFETIME_NOT_INITIALIZED;

    @Value(jsonKey = "change_profile_avatar")
    public boolean change_profile_avatar;

    @Value(jsonKey = "profile_watching_disabled")
    public boolean profile_watching_disabled;

    /**
     * The key is written as the literal googlead_domains rather than through the GOOGLE_AD_DOMAINS
     * constant, though both hold the same text.
     */
    @Value(jsonKey = "googlead_domains")
    public String[] google_ad_domains;

    /**
     * This group of advertising timings and the attempt count start at 10, 5, 5 and 5 through
     * their initializers; the key constants are declared below.
     */
    @Value(jsonKey = ADV_WAIT_TIME)
    public int adv_wait_time = 10;

    @Value(jsonKey = ADV_SHOW_WAIT_TIME)
    public int adv_show_wait_time = 5;

    @Value(jsonKey = ADV_REQUEST_WAIT_TIME)
    public int adv_request_wait_time = 5;

    @Value(jsonKey = NUMBER_OF_ATTEMPTS)
    public int number_of_attempts = 5;

    /**
     * Starts as an empty string rather than null, so it is non-null until something assigns it.
     */
    @Value(jsonKey = GA_ID)
    public String ga_id = "";

    @Value(jsonKey = USERECHO_TOKEN)
    public String userecho_token = DEFAULT_USERECHO_TOKEN;

    @Value(jsonKey = DISABLE_MAD)
    public boolean disable_mad;

    @Value(jsonKey = IS_GDPR)
    public boolean is_gdpr;

    @Value(jsonKey = PLAYER_LOG_LEVEL)
    public int player_log_level;

    @Value(jsonKey = STARTSCREEN_PROMO_PERIOD)
    public int startscreen_promo_period = -1;

    @Value(jsonKey = ABTEST_EXOPLAYER_FOR_MP4)
    public String abtest_exoplayer_for_mp4;

    @Value(jsonKey = START_GUIDE_CONTENT_ID)
    public int start_guide_content_id;

    @Value(jsonKey = START_GUIDE_FIRST_FRAME)
    public String start_guide_first_frame;

    @Value(jsonKey = BROADCASTING_MAX_NUMBER_OF_TRIES)
    public int broadcasting_max_number_of_tries = 3;

    @Value(jsonKey = BROADCASTING_ONE_TRY_TIMEOUT)
    public int broadcasting_one_try_timeout = 10;

    @Value(jsonKey = CHROMECAST_DISABLED)
    public boolean chromecast_disabled;

    @Value(jsonKey = ALLOW_PHONE_AUTHENTICATION)
    public String[] allow_phone_authentication;

    @Value(jsonKey = DISABLE_FAKE_BUFS_FILTER)
    public boolean disable_fake_bufs_filter;

    /**
     * No jsonKey is given here, unlike most fields; enable_dial, image_compression_level and
     * com_supported_overlays use the same isServerField form.
     */
    @Value(isServerField = true)
    public boolean disable_voice_search;

    @Value(jsonKey = DISABLED_REBILLING)
    public boolean disabled_rebilling;

    @Value(jsonKey = PLAYER_BLACK_SCREEN_DEVICES)
    public String[] player_black_screen_devices;


    @Value(jsonKey = TV_CHANNELS_ENABLED)
    public boolean tvchannels_enabled;

    @Value(isServerField = true)
    public boolean enable_dial;

    /**
     * Включён ли функционал tv+.
     */
    @Value(jsonKey = TV_PLUS_ENABLED)
    public boolean tvplus_enabled;

    @Value(jsonKey = DEFAULT_MEDIAPLAYER)
    public boolean default_mediaplayer;

    @Value(jsonKey = NO_CACHE_DEVICES)
    public String[] no_cache_devices;

    @Value(jsonKey = READ_ONLY_CACHE_DEVICES)
    public String[] read_only_cache_devices;

    /**
     * Boolean field whose key is extended_logging_users, a name that differs from the field's own.
     */
    @Value(jsonKey = EXTENDED_LOGGING_USERS)
    public boolean extended_logging;

    @Value(isServerField = true)
    public int image_compression_level;

    /**
     * Assigned by readPartnerData during read; if that read fails, the array keeps its previous
     * value, which is null on a fresh instance.
     */
    @Value
    public PartnerData[] partner_ids;

    @Value
    public PlatformData[] platforms;

    @Value(jsonKey = REPLACE_LANG_CHECKBOX)
    public boolean replace_lang_checkbox;

    /**
     * The key constant is GooglePlay_billing_rules, with capitals, unlike the lowercase field
     * name.
     */
    @Value(jsonKey = GOOGLE_PLAY_BILLING_RULES)
    public String[] google_play_billing_rules;

    /**
     * Вариант endscreen для зрителя. По умолчанию 3.
     */
    @Value(jsonKey = ENDSCREEN_VARIANT)
    public int endscreen_variant = DEFAULT_ENDSCREEN_VARIANT;

    /**
     * Таймер автовоспроизведения endscreen. По умолчанию 15.
     */
    @Value(jsonKey = ENDSCREEN_NEXTVIDEO_TIMER)
    public int endscreen_nextvideo_timer = DEFAULT_ENDSCREEN_NEXTVIDEO_TIMER;

    @Value(isServerField = true)
    public SuperVpkCommunicationType[] com_supported_overlays;

    private static final String DEFAULT_USERECHO_TOKEN = "USERECHO_TOKEN_PLACEHOLDER";

    private static final String MIN_BUFFER_MS = "min_buffer_ms";
    private static final String MAX_BUFFER_MS = "max_buffer_ms";
    private static final String BUFFER_FOR_PLAYBACK_MS = "buffer_for_playback_ms";
    private static final String BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = "buffer_for_playback_after_rebuffer_ms";
    private static final String BACK_BUFFER_DURATION_MS = "back_buffer_duration_ms";
    private static final String USE_MEMORY_DEPENDENT_LOAD_CONTROL = "use_memory_dependent_load_control";

    /**
     * Starts true, unlike the other booleans in the class, which start false as Java defaults.
     */
    @Value(jsonKey = USE_MEMORY_DEPENDENT_LOAD_CONTROL)
    public boolean use_memory_dependent_load_control = true;

    /**
     * Initial buffer values, in milliseconds by the key names: 4000 minimum, 50000 maximum, 2500
     * before playback, 5000 after a rebuffer and 0 for the back buffer.
     */
    @Value(jsonKey = MIN_BUFFER_MS)
    public int min_buffer_ms = 4_000;

    @Value(jsonKey = MAX_BUFFER_MS)
    public int max_buffer_ms = 50_000;

    @Value(jsonKey = BUFFER_FOR_PLAYBACK_MS)
    public int buffer_for_playback_ms = 2_500;

    @Value(jsonKey = BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
    public int buffer_for_playback_after_rebuffer_ms = 5_000;

    @Value(jsonKey = BACK_BUFFER_DURATION_MS)
    public int back_buffer_duration_ms = 0;

    /**
     * These are compile-time constants, so endscreen_variant and endscreen_nextvideo_timer can use
     * them as initializers even though the fields are declared above them.
     */
    private static final int DEFAULT_ENDSCREEN_VARIANT = 3;
    private static final int DEFAULT_ENDSCREEN_NEXTVIDEO_TIMER = 15;

    /**
     * Public sentinel: cookie_lifetime holds this value from construction until it is assigned
     * another one.
     */
    public static final int LIFETIME_NOT_INITIALIZED = -1;

    private static final String FAILED_VERSION = "failed_version";
    private static final String CRITICAL_UPDATE = "critical_update";
    private static final String COOKIE_LIFETIME = "cookie_lifetime";
    private static final String CHANGE_PROFILE_AVATAR = "change_profile_avatar";
    private static final String PROFILE_WATCHING_DISABLED = "profile_watching_disabled";
    private static final String GOOGLE_AD_DOMAINS = "googlead_domains";
    private static final String ADV_WAIT_TIME = "adv_wait_time";
    private static final String ADV_SHOW_WAIT_TIME = "adv_show_wait_time";
    private static final String ADV_REQUEST_WAIT_TIME = "adv_request_wait_time";
    private static final String NUMBER_OF_ATTEMPTS = "number_of_attempts";
    private static final String GA_ID = "ga_id";
    private static final String USERECHO_TOKEN = "userecho_token";
    private static final String DISABLE_MAD = "disable_mad";
    private static final String IS_GDPR = "is_gdpr";
    private static final String PLAYER_LOG_LEVEL = "player_log_level";
    private static final String STARTSCREEN_PROMO_PERIOD = "startscreen_promo_period";
    private static final String REPLACE_LANG_CHECKBOX = "replace_lang_checkbox";
    private static final String GOOGLE_PLAY_BILLING_RULES = "GooglePlay_billing_rules";
    private static final String ENDSCREEN_NEXTVIDEO_TIMER = "endscreen_nextvideo_timer";
    private static final String ENDSCREEN_VARIANT = "endscreen_variant";

    private static final String ABTEST_EXOPLAYER_FOR_MP4 = "abtest_exoplayer_for_mp4";
    private static final String START_GUIDE_CONTENT_ID = "start_guide_content_id";
    private static final String START_GUIDE_FIRST_FRAME = "start_guide_first_frame";
    private static final String BROADCASTING_MAX_NUMBER_OF_TRIES = "broadcasting_max_number_of_tries";
    private static final String BROADCASTING_ONE_TRY_TIMEOUT = "broadcasting_one_try_timeout";
    private static final String CHROMECAST_DISABLED = "chromecast_disabled";
    private static final String ALLOW_PHONE_AUTHENTICATION = "allow_phone_authentication";
    private static final String DISABLE_FAKE_BUFS_FILTER = "disable_fake_bufs_filter";
    private static final String DISABLED_REBILLING = "disabled_rebilling";
    private static final String PLAYER_BLACK_SCREEN_DEVICES = "player_black_screen_devices";
    private static final String TV_CHANNELS_ENABLED = "tvchannels_enabled";
    private static final String TV_PLUS_ENABLED = "tvplus_enabled";
    private static final String DEFAULT_MEDIAPLAYER = "default_mediaplayer";
    private static final String DEFAULT_LANG_CODE = "default_lang_code";
    private static final String NO_CACHE_DEVICES = "no_cache_devices";
    private static final String READ_ONLY_CACHE_DEVICES = "read_only_cache_devices";
    private static final String EXTENDED_LOGGING_USERS = "extended_logging_users";
    private static final String ENABLE_MRAID = "enable_mraid";
    private static final String PARTNER_IDS = "partner_ids";
    private static final String PLATFORMS = "platforms";

    /**
     * Reads the partner_ids entry of the given node as PartnerData items and stores them as an
     * array, replacing any earlier value only when the read succeeds.
     */
    private void readPartnerData(JsonNode root) {
        try {
            partner_ids = ArrayUtils.toArray(JacksonJsoner.readStringArrayCollection(root, PARTNER_IDS, PartnerData.class), PartnerData.class);
        } catch (IOException e) {
            // An unreadable collection leaves the field as it was.
            ru.valvonex.logging.L.e(e);
        }
    }

    /**
     * Same pattern for platforms with PlatformData; its own try block keeps a failure here
     * separate from the partner read.
     */
    private void readPlatformsData(JsonNode root) {
        try {
            platforms = ArrayUtils.toArray(JacksonJsoner.readStringArrayCollection(root, PLATFORMS, PlatformData.class), PlatformData.class);
        } catch (IOException e) {
            // An unreadable collection leaves the field as it was.
            ru.valvonex.logging.L.e(e);
        }
    }


    /**
     * Passes the reader's data node to each helper in turn; both helpers always run, because each
     * one catches and logs its own IOException.
     */
    @Override
    public void read(JsonableReader isr) throws IOException {
        readPartnerData(isr.getData());
        readPlatformsData(isr.getData());
    }

    @Override
    public void write(JsonableWriter writer) throws JSONException {

    }

    @Value(jsonKey = DEFAULT_LANG_CODE)
    public String default_lang_code;

    /**
     * Starting value for player_next_adv_request_delay, declared beside its key rather than with
     * the other defaults.
     */
    private static final int DEFAULT_PLAYER_NEXT_ADV_REQUEST_DELAY = 1000;
    /**
     * Показывать кнопку отказа от рекламы.
     */
    private static final String SHOW_ADV_REFUSING_BUTTON = "show_adv_refusing_button";
    @Value(jsonKey = SHOW_ADV_REFUSING_BUTTON)
    public boolean show_adv_refusing_button;
    /**
     * Включить mraid.
     */
    @Value(jsonKey = ENABLE_MRAID)
    public boolean enable_mraid;

    /**
     * Задержка перед следующим запросом рекламы в плеере.
     */
    private static final String PLAYER_NEXT_ADV_REQUEST_DELAY = "player_next_adv_request_delay";
    @Value(jsonKey = PLAYER_NEXT_ADV_REQUEST_DELAY)
    public int player_next_adv_request_delay = DEFAULT_PLAYER_NEXT_ADV_REQUEST_DELAY;

    /**
     * The key ends in _button while the field name does not.
     */
    private static final String FZ_SHOW_PAYMENT_STATEMENT = "fz_show_payment_statement_button";
    @Value(jsonKey = FZ_SHOW_PAYMENT_STATEMENT)
    public boolean fz_show_payment_statement;

    private static final String NEW_MOVIES_COLLECTION = "new_movies_collection";
    @Value(jsonKey = NEW_MOVIES_COLLECTION)
    public int new_movies_collection;

    private static final String SHOW_LOGIN_BY_CODE = "show_login_by_code";
    @Value(jsonKey = SHOW_LOGIN_BY_CODE)
    public boolean show_login_by_code;

    /**
     * Включает новогоднюю декорацию.
     */
    private static final String SHOW_NEW_YEAR_DECORATION = "enable_easter_egg";
    /**
     * The field reads the enable_easter_egg key held by SHOW_NEW_YEAR_DECORATION, so neither the
     * constant nor the field matches the key's text.
     */
    @Value(jsonKey = SHOW_NEW_YEAR_DECORATION)
    public boolean show_new_year_decoration;

    /**
     * Отключение функционала чатов службы поддержки
     */
    private static final String PYRUS_CHAT_DISABLED = "pyrus_chat_disabled";
    /**
     * The key constant sits right above its field, as in the rest of this trailing block.
     */
    @Value(jsonKey = PYRUS_CHAT_DISABLED)
    public boolean pyrus_chat_disabled;

    private static final String LEGACY_COLLECTION_SCREEN = "use_legacy_collection_screen";
    @Value(jsonKey = LEGACY_COLLECTION_SCREEN)
    public boolean use_legacy_collection_screen;
}
