/*
 * Describes one payment-system account. Fields map through @Value, and expires goes through the
 * same hand-written ISO 8601 conversion as in PaymentInfo.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public final class PaymentSystemAccount extends BaseValue implements CustomJsonable {

	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String PS_KEY = "ps_key";
	private static final String PS_TYPE = "ps_type";
	private static final String PS_TITLE = "ps_title";
	private static final String BANK_KEY = "bank_key";
	private static final String EXPIRES = "expires";
	private static final String EXPIRING = "expiring";
	private static final String LAST_SUCCESSFUL_PAYMENT_TIME = "last_successful_payment_time";

	@Value(jsonKey = ID)
	public long id;
	@Value(jsonKey = TITLE)
	public String title;
	@Value(jsonKey = PS_KEY)
	public PsKey ps_key;
	@Value(jsonKey = PS_TYPE)
	public String ps_type;
	@Value(jsonKey = PS_TITLE)
	public String ps_title;
	@Value(jsonKey = BANK_KEY)
	public String bank_key;
	@Value(jsonKey = EXPIRES)
	public long expires;
	@Value(jsonKey = EXPIRING)
	public boolean isExpiring;
	/**
	 * Kept as a plain string with no custom parsing, unlike expires.
	 */
	@Value(jsonKey = LAST_SUCCESSFUL_PAYMENT_TIME)
	public String last_successful_payment_time;

	@Override
	public void read(final JsonableReader jr) throws IOException {
		// Overwrites expires with the parsed timestamp of the string read from the expires key.
		expires = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(EXPIRES));
	}

	@Override
	public void write(final JsonableWriter jw) throws JSONException {
		// Writes the expires date string only when jw.AllFields is false and expires is non-zero;
		// otherwise the key is left out.
		if (!jw.AllFields) {
			if (expires != 0) {
				jw.writeString(EXPIRES, DateUtils.formatIso8601Date(expires));
			}
		}
	}
}
