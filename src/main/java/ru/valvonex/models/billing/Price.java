package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PriceObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Price extends BaseValue {

    @Value
    public String max;

    @Value
    public String min;
}
