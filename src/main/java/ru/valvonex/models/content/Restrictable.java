package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RestrictableObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Restrictable extends BaseValue {

    @Value
    public boolean available;

    @Value
    public String restricted;

    private static final String RESTRICTED_BY_SUBSCRIPTION = "subscription";

    /** Whether the server restricts this item (then "restricted" names the reason). */
    public boolean isRestricted() {
        return restricted != null && !restricted.isEmpty();
    }

    /** Whether the item needs a subscription the user lacks. */
    public boolean isRestrictedBySubscription() {
        return RESTRICTED_BY_SUBSCRIPTION.equals(restricted);
    }
}
