package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PreviousSubscriptionObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PreviousSubscription extends BaseValue {

    @Value
    public int object_id;

    @Value
    public String title;
}
