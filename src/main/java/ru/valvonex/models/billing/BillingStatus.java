package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BillingStatusObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BillingStatus extends BaseValue {

    @Value
    public BillingBonusStatus bonus;

    @Value
    public BillingObjectStatus status;
}
