package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CurrentSubscriptionAttributesObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CurrentSubscriptionAttributes extends BaseValue {

    @Value
    public boolean affiliate_subscription;

    @Value
    public boolean bundle_subscription;

    @Value
    public String title;
}
