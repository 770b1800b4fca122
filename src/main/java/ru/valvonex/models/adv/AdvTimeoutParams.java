/*
 * Holds the ad retry count and ad timeouts. Wait times arrive in seconds, from JSON or from
 * version parameters, and are kept in milliseconds. The read and write pair converts between the
 * two units, while the next-request delay stays in milliseconds at every step. DEFAULT and TEST
 * are fixed presets built through the same converting constructor.
 */
package ru.valvonex.models.adv;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.VersionInfoParameters;
import ru.valvonex.processor.Value;

public final class AdvTimeoutParams extends BaseValue implements CustomJsonable, Serializable {
    /**
     * The default wait values here are in seconds; the constructor and read multiply them by 1000.
     */
    public static final int DEFAULT_NUMBER_OF_ATTEMPTS = 5;
    public static final int DEFAULT_ADV_WAIT_TIME = 10;
    public static final int DEFAULT_ADV_SHOW_WAIT_TIME = 5;
    public static final int DEFAULT_ADV_REQUEST_WAIT_TIME = 5;

    /**
     * Unlike the wait times, this delay is already in milliseconds and is never scaled.
     */
    private static final int DEFAULT_PLAYER_NEXT_ADV_REQUEST_DELAY = 1000;

    private static final int TEST_ADV_WAIT_TIME = 10;
    private static final int TEST_ADV_SHOW_WAIT_TIME = 5;
    /**
     * This becomes 50,000,000 ms after scaling, which still fits an int.
     */
    private static final int TEST_ADV_REQUEST_WAIT_TIME = 50000;
    private static final int TEST_NUMBER_OF_ATTEMPTS = 5;
    private static final int TEST_PLAYER_NEXT_ADV_REQUEST_DELAY = 1000;

    public static final AdvTimeoutParams DEFAULT = new AdvTimeoutParams(DEFAULT_NUMBER_OF_ATTEMPTS, DEFAULT_ADV_WAIT_TIME, DEFAULT_ADV_SHOW_WAIT_TIME, DEFAULT_ADV_REQUEST_WAIT_TIME, DEFAULT_PLAYER_NEXT_ADV_REQUEST_DELAY);
    public static final AdvTimeoutParams TEST = new AdvTimeoutParams(TEST_NUMBER_OF_ATTEMPTS, TEST_ADV_WAIT_TIME, TEST_ADV_SHOW_WAIT_TIME, TEST_ADV_REQUEST_WAIT_TIME, TEST_PLAYER_NEXT_ADV_REQUEST_DELAY);

    private static final String NUMBER_OF_ATTEMPTS = "number_of_attempts";
    private static final String ADV_WAIT_TIME = "adv_wait_time";
    private static final String ADV_SHOW_WAIT_TIME = "adv_show_wait_time";
    private static final String ADV_REQUEST_WAIT_TIME = "adv_request_wait_time";
    private static final String PLAYER_NEXT_ADV_REQUEST_DELAY = "player_next_adv_request_delay";

    @Value
    public int number_of_attempts;

    /**
     * в миллисекундах
     */
    @Value
    public int adv_wait_time;

    /**
     * в миллисекундах
     */
    @Value
    public int adv_show_wait_time;

    /**
     * в миллисекундах
     */
    @Value
    public int adv_request_wait_time;

    /**
     * в миллисекундах
     */
    @Value
    public int player_next_adv_request_delay;

    public AdvTimeoutParams() {}

    /**
     * The three wait-time arguments are seconds and are scaled to milliseconds with long
     * arithmetic before the cast. number_of_attempts and the delay are stored as given. For
     * example, adv_wait_time 10 becomes 10000.
     */
    private AdvTimeoutParams(int number_of_attempts, int adv_wait_time, int adv_show_wait_time, int adv_request_wait_time, int player_next_adv_request_delay) {
        this.number_of_attempts = number_of_attempts;
        this.adv_wait_time = (int) (adv_wait_time * 1000L);
        this.adv_show_wait_time = (int) (adv_show_wait_time * 1000L);
        this.adv_request_wait_time = (int) (adv_request_wait_time * 1000L);
        this.player_next_adv_request_delay = player_next_adv_request_delay;
    }

    /**
     * Dereferences versionInfo and its parameters, so both must be non-null; the parameter values
     * are treated as seconds, like JSON input.
     */
    public static AdvTimeoutParams getFromVersionInfo(VersionInfo versionInfo) {
        VersionInfoParameters params = versionInfo.parameters;
        return new AdvTimeoutParams(params.number_of_attempts, params.adv_wait_time, params.adv_show_wait_time, params.adv_request_wait_time, params.player_next_adv_request_delay);
    }

    @Override
    public void read(JsonableReader jw) throws IOException {
        // Missing keys fall back to the second-based defaults, so an absent adv_wait_time becomes
        // 10 * 1000 = 10000 ms.
        number_of_attempts = jw.readInt(NUMBER_OF_ATTEMPTS, DEFAULT_NUMBER_OF_ATTEMPTS);
        adv_wait_time = (int) (jw.readInt(ADV_WAIT_TIME, DEFAULT_ADV_WAIT_TIME) * 1000L);
        adv_show_wait_time = (int) (jw.readInt(ADV_SHOW_WAIT_TIME, DEFAULT_ADV_SHOW_WAIT_TIME) * 1000L);
        adv_request_wait_time = (int) (jw.readInt(ADV_REQUEST_WAIT_TIME, DEFAULT_ADV_REQUEST_WAIT_TIME) * 1000L);
        int playerNextAdvRequestDelay = jw.readInt(PLAYER_NEXT_ADV_REQUEST_DELAY, DEFAULT_PLAYER_NEXT_ADV_REQUEST_DELAY);
        // A zero or negative delay from JSON is replaced by 1000 ms rather than kept.
        player_next_adv_request_delay = playerNextAdvRequestDelay > 0 ? playerNextAdvRequestDelay : DEFAULT_PLAYER_NEXT_ADV_REQUEST_DELAY;
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        // Custom output is written only when the writer is not in all-fields mode. The wait times
        // go back to seconds by integer division, so 1500 ms is written as 1.
        if (!jw.AllFields) {
            jw.writeInt(NUMBER_OF_ATTEMPTS, number_of_attempts);
            jw.writeInt(PLAYER_NEXT_ADV_REQUEST_DELAY, player_next_adv_request_delay);
            jw.writeInt(ADV_WAIT_TIME, (int) (adv_wait_time / 1000L));
            jw.writeInt(ADV_SHOW_WAIT_TIME, (int) (adv_show_wait_time / 1000L));
            jw.writeInt(ADV_REQUEST_WAIT_TIME, (int) (adv_request_wait_time / 1000L));
        }
    }
}
