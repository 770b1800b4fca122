/*
 * Describes a certificate offered to the user: its type, key, owned object, price, currency,
 * discount, duration, controls and display text. As in Discount, the custom read and write cover
 * only finish_time, converting between an ISO-8601 string and a long timestamp; the other fields
 * carry @Value json keys. content is an untyped attachment set through a chainable setter.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Controls;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.StringUtils;

public final class IviCertificate extends BaseValue implements CustomJsonable {
    private static final String CERTIFICATE_TYPE = "certificate_type";
    private static final String CONTROLS = "controls";
    private static final String CREDIT_CASH = "credit_cash";
    private static final String CURRENCY = "currency";
    private static final String CURRENCY_SYMBOL = "currency_symbol";
    private static final String DISCOUNT_PROGRAM = "discount_program";
    private static final String DURATION_DAYS = "duration_days";
    private static final String FINISH_TIME = "finish_time";
    private static final String KEY = "key";
    private static final String OBJECT_ID = "object_id";
    private static final String OBJECT_TYPE = "object_type";
    private static final String OWNERSHIP_TYPE = "ownership_type";
    private static final String PRICE = "price";
    private static final String SUBTITLE = "subtitle";
    private static final String TEXT = "text";
    private static final String TECH_POOL_TYPE = "tech_pool_type";

    public static final int REFERRAL_POOL_TYPE = 1;

    @Value(jsonKey = CERTIFICATE_TYPE)
    public CertificateType certificate_type;
    /**
     * Marked as a server field, and filled by read from the finish_time string rather than through
     * a jsonKey.
     */
    @Value(isServerField = true)
    public long finish_time;
    @Value(jsonKey = KEY)
    public String key;
    @Value(jsonKey = OWNERSHIP_TYPE)
    public OwnershipType ownership_type;
    @Value(jsonKey = OBJECT_ID)
    public int object_id;
    @Value(jsonKey = OBJECT_TYPE)
    public ObjectType object_type;
    @Value(jsonKey = SUBTITLE)
    public String subtitle;
    @Value(jsonKey = TEXT)
    public String[] text;
    @Value(jsonKey = PRICE)
    @Deprecated
    public float price;
    @Value(jsonKey = CURRENCY)
    public String currency;
    @Value(jsonKey = CREDIT_CASH)
    public float credit_cash;
    @Value(jsonKey = CURRENCY_SYMBOL)
    public String currency_symbol;
    @Value(jsonKey = DISCOUNT_PROGRAM)
    public Discount discount_program;
    @Value(jsonKey = DURATION_DAYS)
    public int duration_days;
    @Value(jsonKey = CONTROLS)
    public Controls controls;
    @Value(jsonKey = TECH_POOL_TYPE)
    public int techPoolType;
    public Object content;

    public String getFormattedText() {
        // Passes the text lines to StringUtils.concat with a newline separator.
        return StringUtils.concat("\n", text);
    }

    public boolean isSubscription() {
        // Enum identity comparison, so a null object_type is not treated as a subscription.
        return object_type == ObjectType.SUBSCRIPTION;
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        finish_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(FINISH_TIME));
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        if (!jw.AllFields) {
            // Follows the same rule as Discount: zero means no end time and is omitted, and
            // all-fields mode writes nothing here.
            if (finish_time != 0) {
                jw.writeString(FINISH_TIME, DateUtils.formatIso8601Date(finish_time));
            }
        }
    }

    /**
     * Returns this, so it can be chained right after construction.
     */
    public IviCertificate setContent(Object object) {
        content = object;
        return this;
    }
}
