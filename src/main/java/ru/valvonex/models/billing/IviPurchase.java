/*
 * Models one billing purchase, mapping it to and from JSON and a serialized form, and derives its
 * state from the mapped fields. Most fields map through the jsonKey in their @Value annotation.
 * The seven time fields are instead converted by hand in read and write between ISO 8601 strings
 * and longs, and object_info is carried as raw JSON text. The derived checks build on one another:
 * isTemporal feeds isExpired, isTvod and isEst; isExpired feeds hasActiveSubscription and
 * isRenewEnable, and both of those feed isRebilling. Every page-element getter goes through one
 * private search of page_elements by element type.
 */
package ru.valvonex.models.billing;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.appcore.entity.LegacyTime;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes;
import ru.valvonex.models.billing.subscription.ElementType;
import ru.valvonex.models.billing.subscription.PageElement;
import ru.valvonex.models.billing.subscription.PreviousSubscription;
import ru.valvonex.models.billing.subscription.TextType;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.DateUtils;

public final class IviPurchase extends BaseValue implements CustomJsonable, CustomSerializable {

	private static final String DOWNLOADABLE = "downloadable";
	private static final String ID = "id";
	private static final String IS_OVERDUE = "is_overdue";
	private static final String IS_PREORDER = "is_preorder";
	private static final String OBJECT_ID = "object_id";
	private static final String OBJECT_TYPE = "object_type";
	private static final String OWNERSHIP_TYPE = "ownership_type";
	private static final String STATUS = "status";
	private static final String PRODUCT_ID = "product_id";
	private static final String USER_ID = "user_id";
	private static final String OBJECT_CHILD_IDS = "object_child_ids";
	private static final String SUBSCRIPTION_IDS = "subscription_ids";
	private static final String PAGE_ELEMENTS = "page_elements";
	private static final String IS_TRIAL_ACTIVE = "is_trial_active";
	private static final String IS_CONFIDENCE_PERIOD = "is_confidence_period";
	private static final String PAYMENT_INFO = "payment_info";
	private static final String RENEW_ENABLED = "renew_enabled";
	private static final String CURRENT_SUBSCRIPTIONS_ATTRIBUTES = "current_subscription_attributes";
	private static final String EXPIRED = "expired";
	private static final String OBJECT_INFO = "object_info";
	/**
	 * Not a field key: getQuality uses it to look up an entry in the options map.
	 */
	private static final String QUALITY_CUSTOM_PARAM = "quality";
	private static final String OPTIONS = "options";
	private static final String PREVIOUS_SUBSCRIPTIONS = "previous_subscriptions";
	private static final String OBJECT_TITLE = "object_title";
	private static final String NEXT_RENEWAL_TRY_TIME = "next_renewal_try_time";
	private static final String RENEW_PERIOD_SECONDS = "renew_period_seconds";
	private static final String RENEWAL_INITIAL_PERIOD = "renewal_initial_period";
	private static final String RENEWAL_PRICE = "renewal_price";
	private static final String FINISH_TIME = "finish_time";
	private static final String PURCHASE_TIME = "purchase_time";
	private static final String UPDATE_TIME = "update_time";
	private static final String FIRST_WATCH_TIME = "first_watch_time";
	private static final String START_TIME = "start_time";
	private static final String TRIM_SUBSCRIPTION_TIME = "trim_subscription_time";

	@Value(jsonKey = PAGE_ELEMENTS)
	public PageElement[] page_elements;
	@Value(jsonKey = PRODUCT_ID)
	public String productId;
	@Value(jsonKey = PAYMENT_INFO)
	public PaymentInfo paymentInfo;
	@Value(jsonKey = ID)
	public int id;
	@Value(jsonKey = DOWNLOADABLE)
	public boolean downloadable;
	@Value(jsonKey = IS_OVERDUE)
	public boolean is_overdue;
	@Value(jsonKey = IS_TRIAL_ACTIVE)
	public boolean is_trial_active;
	@Value(jsonKey = IS_PREORDER)
	public boolean is_preorder;
	@Value(jsonKey = IS_CONFIDENCE_PERIOD)
	public boolean isConfidencePeriod;
	@Value(jsonKey = OBJECT_ID)
	public int object_id;
	@Value(jsonKey = OBJECT_TYPE)
	public ObjectType object_type;
	@Value(jsonKey = OWNERSHIP_TYPE)
	public OwnershipType ownership_type;
	@Value(jsonKey = STATUS)
	public BillingObjectStatus status;
	@Value(jsonKey = USER_ID)
	public int user_id;
	@Value(jsonKey = OBJECT_CHILD_IDS)
	public int[] object_child_ids;
	@Value(jsonKey = SUBSCRIPTION_IDS)
	public int[] subscription_ids;
	@Value(jsonKey = RENEW_ENABLED)
	public boolean renew_enabled;
	@Value(jsonKey = EXPIRED)
	public boolean expired;
	@Value(jsonKey = CURRENT_SUBSCRIPTIONS_ATTRIBUTES)
	public CurrentSubscriptionAttributes current_subscription_attributes;
	@Value(jsonKey = OPTIONS)
	public Map<String, String> options;
	@Value(jsonKey = PREVIOUS_SUBSCRIPTIONS)
	public PreviousSubscription[] previous_subscriptions;
	@Value(jsonKey = OBJECT_TITLE)
	public String object_title;
	@Value(jsonKey = RENEWAL_PRICE)
	public float renewal_price;
	/**
	 * These time fields have no jsonKey. The custom read below fills them from ISO 8601 strings,
	 * and write treats 0 as unset and omits the key.
	 */
	@Value(isServerField = true)
	public long finish_time;
	@Value(isServerField = true)
	public long purchase_time;
	@Value(isServerField = true)
	public long update_time;
	@Value(isServerField = true)
	public long first_watch_time;
	@Value(isServerField = true)
	public long start_time;
	@Value(isServerField = true)
	public long next_renewal_try_time;
	@Value(isServerField = true)
	public long trim_subscription_time;
	@Value(jsonKey = RENEW_PERIOD_SECONDS)
	public int renew_period_seconds;
	@Value(jsonKey = RENEWAL_INITIAL_PERIOD)
	public int renewal_initial_period;
	/**
	 * Kept as JSON text. read stores the node's toString, write passes the text to writeObject,
	 * and the serializable path copies the string as is.
	 */
	@Value(jsonKey = OBJECT_INFO, skipReadWrite = true)
	public String object_info;

	/**
	 * use this method only if you filled {@link #paymentInfo}
	 */
	public String getPaymentMethod() {
		// Gives null when paymentInfo is absent; it does not throw.
		return paymentInfo != null ? paymentInfo.ps_type : null;
	}

	public ProductQuality getQuality() {
		// Gives null when options is absent. A missing quality key passes null on to
		// ProductQuality.fromString.
		return options != null ? ProductQuality.fromString(options.get(QUALITY_CUSTOM_PARAM)) : null;
	}

	public boolean isExpired() {
		return isExpired(LegacyTime.currentTimeMillis());
	}

	public boolean isExpired(final long currentTime) {
		// Only temporal ownership can expire. A finish_time of 0 or less means there is no end, so
		// the result is false.
		if (isTemporal()) {
			if(finish_time > 0) {
				// A purchase counts as expired one minute early. For example, with currentTime
				// 1,000,000 and finish_time 1,050,000, the test is 1,050,000 <= 1,060,000, so it
				// returns true.
				if (finish_time <= currentTime + 60 * 1000) {
					return true;
				}
			}
		}
		return false;
	}

	public int getRenewPeriodInDay() {
		// Integer division truncates, so 2,591,999 seconds gives 29 days.
		return renew_period_seconds / 86400;
	}

	public int getRenewPeriodInMonth() {
		// A month is fixed at 2,592,000 seconds (30 days). So 5,184,000 seconds gives 2 months and
		// 5,183,999 gives 1.
		return renew_period_seconds / 2592000;
	}

	public int getRenewalInitialPeriodInDay() {
		return renewal_initial_period / 86400;
	}

	public int getRenewalInitialPeriodInMonth() {
		return renewal_initial_period / 2592000;
	}

	public String getSubscriptionStatus() {
		final PageElement pageElement = getPageElement(ElementType.STATUS);
		// Returns an empty string rather than null when no STATUS element exists. The COMMENT and
		// STATUS_SHORT getters below follow the same rule.
		return pageElement == null ? "" : pageElement.text;
	}

	public String getSubscriptionStatusComment() {
		final PageElement pageElement = getPageElement(ElementType.COMMENT);
		return pageElement == null ? "" : pageElement.text;
	}

	public String getSubscriptionStatusShort() {
		final PageElement pageElement = getPageElement(ElementType.STATUS_SHORT);
		return pageElement == null ? "" : pageElement.text;
	}

	public String getSubscriptionTitle() {
		// Returns an empty string when the attributes are absent.
		return current_subscription_attributes != null ? current_subscription_attributes.title : "";
	}

	public boolean hasActiveSubscription() {
		// Requires a successful status and no expiry, checked against the current clock. A null
		// status gives false.
		return status != null && status.isSuccessful() && !isExpired();
	}

	public boolean hasSubscriptionStatusCommentWarning() {
		final PageElement pageElement = getPageElement(ElementType.COMMENT);
		// Warning state depends only on text_type. A missing COMMENT element gives false.
		return pageElement != null && TextType.WARNING == pageElement.text_type;
	}

	public boolean hasSubscriptionStatusShortWarning() {
		final PageElement pageElement = getPageElement(ElementType.STATUS_SHORT);
		return pageElement != null && TextType.WARNING == pageElement.text_type;
	}

	public boolean hasFirstWatchTime() {
		return first_watch_time > 0;
	}

	@Override
	public void read(JsonableReader jr) throws IOException {
		// Each time key is read as a string and parsed into a long. The same key names are used by
		// write, so a read then write round-trips the values.
		finish_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(FINISH_TIME));
		purchase_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(PURCHASE_TIME));
		update_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(UPDATE_TIME));
		first_watch_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(FIRST_WATCH_TIME));
		start_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(START_TIME));
		next_renewal_try_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(NEXT_RENEWAL_TRY_TIME));
		trim_subscription_time = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(TRIM_SUBSCRIPTION_TIME));
		// JsonNode.get returns null for an absent key. In that case object_info keeps whatever
		// value it had before.
		final JsonNode jsonNode = jr.getData().get(OBJECT_INFO);
		if (jsonNode != null) {
			object_info = jsonNode.toString();
		}
	}

	@Override
	public void write(JsonableWriter jw) throws JSONException {
		// The custom fields are written only when jw.AllFields is false. Zero times are skipped so
		// an unset value is not emitted as a date.
		if (!jw.AllFields) {
			if (finish_time != 0) {
				jw.writeString(FINISH_TIME, DateUtils.formatIso8601Date(finish_time));
			}
			if (purchase_time != 0) {
				jw.writeString(PURCHASE_TIME, DateUtils.formatIso8601Date(purchase_time));
			}
			if (update_time != 0) {
				jw.writeString(UPDATE_TIME, DateUtils.formatIso8601Date(update_time));
			}
			if (first_watch_time != 0) {
				jw.writeString(FIRST_WATCH_TIME, DateUtils.formatIso8601Date(first_watch_time));
			}
			if (start_time != 0) {
				jw.writeString(START_TIME, DateUtils.formatIso8601Date(start_time));
			}
			if (next_renewal_try_time != 0) {
				jw.writeString(NEXT_RENEWAL_TRY_TIME, DateUtils.formatIso8601Date(next_renewal_try_time));
			}
			if (trim_subscription_time != 0) {
				jw.writeString(TRIM_SUBSCRIPTION_TIME, DateUtils.formatIso8601Date(trim_subscription_time));
			}
			if (object_info != null) {
				// Writes the raw JSON text captured in read back under the object_info key.
				jw.writeObject(OBJECT_INFO, object_info);
			}
		}
	}

	@Override
	public void read(SerializableReader sr) throws IOException {
		// The serializable form carries only object_info through this hook. The matching write
		// below uses the same key.
		object_info = sr.readString(OBJECT_INFO);
	}

	@Override
	public void write(SerializableWriter sw) {
		sw.writeString(OBJECT_INFO, object_info);
	}

	public boolean isSvod() {
		return object_type == ObjectType.SUBSCRIPTION;
	}

	/**
	 * Transactional video on demand - Теоретически аренда в смысле ivi
	 */
	public boolean isTvod() {
		// Temporal ownership of CONTENT or SEASON. isEst is the non-temporal counterpart and also
		// accepts COLLECTION, while SUBSCRIPTION objects fall under neither.
		return isTemporal() && (object_type == ObjectType.CONTENT || object_type == ObjectType.SEASON);
	}

	/**
	 * Permanent purchase of content, a season or a collection.
	 */
	public boolean isEst() {
		if (!isTemporal()) {
			return object_type == ObjectType.CONTENT
					|| object_type == ObjectType.SEASON
					|| object_type == ObjectType.COLLECTION;
		}
		return false;
	}

	public boolean isTemporal() {
		return ownership_type == OwnershipType.TEMPORAL;
	}

	public boolean isRenewEnable() {
		// Renewal counts as enabled while the purchase is not expired, or after expiry while a
		// retry time is still in the future. For example, expired with next_renewal_try_time one
		// hour ahead gives true, but one hour past gives false.
		return renew_enabled && (!isExpired() || next_renewal_try_time > LegacyTime.currentTimeMillis());
	}

	public boolean isRebilling() {
		// Either renewal is enabled but there is no active subscription (a failed status or
		// expiry), or the confidence-period flag is set, whatever the other state.
		return (isRenewEnable() && !hasActiveSubscription()) || isConfidencePeriod;
	}

	public boolean isPaydByCard() {
		if (paymentInfo != null) {
			// A CARDS key is enough on its own. Otherwise a positive account_id with an IVI or
			// CERTIFICATE method also counts, and with no paymentInfo the result is false.
			if (paymentInfo.ps_key == PsKey.CARDS) {
				return true;
			} else {
				if (paymentInfo.account_id > 0) {
					final PsMethod psMethod = paymentInfo.ps_method;
					return psMethod == PsMethod.IVI || psMethod == PsMethod.CERTIFICATE;
				}
			}
		}
		return false;
	}

	public boolean isOnRenewalRetryPhase(VersionInfo versionInfo) {
		// Reads the clock here and again inside isExpired. It also needs a non-null versionInfo
		// whose parameters do not disable rebilling.
		return renew_enabled
				&& next_renewal_try_time > LegacyTime.currentTimeMillis()
				&& isExpired()
				&& versionInfo != null && !versionInfo.parameters.disabled_rebilling;
	}

    private PageElement getPageElement(ElementType elementType) {
        // The predicate skips null entries in page_elements and matches by element_type identity.
        return ArrayUtils.find(page_elements, element -> element != null && element.element_type == elementType);
    }

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// Uses exact class comparison, so the class's own type is the only match.
		if (o == null || IviPurchase.class != o.getClass()) {
			return false;
		}
		final IviPurchase that = (IviPurchase) o;
		// Equality uses only id, object_id, finish_time and first_watch_time. Purchases that
		// differ in any other field still compare equal.
		if (id != that.id) {
			return false;
		}
		if (object_id != that.object_id) {
			return false;
		}
		if (finish_time != that.finish_time) {
			return false;
		}
		return first_watch_time == that.first_watch_time;
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields as equals, so equal objects always get equal hashes.
		int result = id;
		result = 31 * result + object_id;
		// Folds each 64-bit time into 32 bits by XORing its high and low halves, the usual
		// Long.hashCode scheme.
		result = 31 * result + (int) (finish_time ^ (finish_time >>> 32));
		result = 31 * result + (int) (first_watch_time ^ (first_watch_time >>> 32));
		return result;
	}

	public boolean isBundle() {
		// Gives false when current_subscription_attributes is absent; isAffiliate below does the
		// same.
		return current_subscription_attributes != null && current_subscription_attributes.bundle_subscription;
	}

	public boolean isAffiliate() {
		return current_subscription_attributes != null && current_subscription_attributes.affiliate_subscription;
	}
}
