package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BillingCreditsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BillingCredits extends BaseValue {

    @Value
    public boolean credits;
}
