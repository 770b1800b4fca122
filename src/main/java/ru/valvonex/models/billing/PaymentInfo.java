/*
 * Holds the payment details attached to a purchase. IviPurchase reads ps_type, ps_key, ps_method
 * and account_id from it to report the payment method and to decide card payment. Most fields map
 * through their @Value jsonKey. expires is the exception: it is converted by hand between an ISO
 * 8601 string in JSON and a long.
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

public final class PaymentInfo extends BaseValue implements CustomJsonable {

	private static final String BANK_KEY = "bank_key";
	private static final String EXPIRES = "expires";
	private static final String EXPIRING = "expiring";
	private static final String PRICE = "price";
	private static final String CURRENCY = "currency";
	private static final String CURRENCY_SYMBOL = "currency_symbol";
	private static final String TITLE = "title";
	private static final String PS_KEY = "ps_key";
	private static final String PS_DISPLAY_NAME = "ps_display_name";
	private static final String PS_METHOD = "ps_method";
	private static final String PS_TYPE = "ps_type";
	private static final String USER_PRICE = "user_price";
	private static final String ACCOUNT_ID = "account_id";
	private static final String RENEWAL_PS_KEY = "renewal_ps_key";
	private static final String RENEWAL_PS_METHOD = "renewal_ps_method";
	private static final String PS_ICONS = "ps_icons";

	@Value(jsonKey = BANK_KEY)
	public String bank_key;
	@Value(jsonKey = EXPIRES)
	public long expires;
	@Value(jsonKey = EXPIRING)
	public boolean isExpiring;
	@Value(jsonKey = PRICE)
	public float price;
	@Value(jsonKey = CURRENCY)
	public String currency;
	@Value(jsonKey = CURRENCY_SYMBOL)
	public String currency_symbol;
	@Value(jsonKey = TITLE)
	public String title;
	@Value(jsonKey = PS_KEY)
	public PsKey ps_key;
	@Value(jsonKey = PS_DISPLAY_NAME)
	public String ps_display_name;
	@Value(jsonKey = PS_METHOD)
	public PsMethod ps_method;
	@Value(jsonKey = PS_TYPE)
	public String ps_type;
	@Value(jsonKey = USER_PRICE)
	public float user_price;
	@Value(jsonKey = ACCOUNT_ID)
	public long account_id;
	@Value(jsonKey = RENEWAL_PS_KEY)
	public PsKey renewal_ps_key;
	@Value(jsonKey = RENEWAL_PS_METHOD)
	public PsMethod renewal_ps_method;
	@Value(jsonKey = PS_ICONS)
	public PsIcons ps_icons;

	@Override
	public void read(final JsonableReader jr) throws IOException {
		// Replaces expires with the parsed timestamp of the string stored under the same expires
		// key.
		expires = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(EXPIRES));
	}

	@Override
	public void write(final JsonableWriter jw) throws JSONException {
		// The date string is written only when jw.AllFields is false and expires is non-zero. A
		// zero expires is treated as unset and its key is omitted.
		if (!jw.AllFields) {
			if (expires != 0) {
				jw.writeString(EXPIRES, DateUtils.formatIso8601Date(expires));
			}
		}
	}
}
