package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SubscriptionNameObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SubscriptionName extends BaseValue {

    @Value
    public String brand;

    @Value
    public int id;

    @Value
    public String name;

    @Value
    public String style;
}
