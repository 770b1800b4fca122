package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SubscriptionsInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SubscriptionsInfo extends BaseValue {

    @Value
    public General general;

    @Value
    public int promoted_subscription_id;

    @Value
    public ru.valvonex.models.billing.IviPurchase[] subscriptions;
}
