package ru.valvonex.models.phone;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AdditionalMethodObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AdditionalMethod extends BaseValue {

    @Value
    public DeliveryMethod name;

    @Value
    public String next_button;
}
