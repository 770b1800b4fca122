package ru.valvonex.models.landing.subscriptions;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SubscriptionBadgeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SubscriptionBadge extends BaseValue {

    @Value
    public String brand;

    @Value
    public String style;
}
