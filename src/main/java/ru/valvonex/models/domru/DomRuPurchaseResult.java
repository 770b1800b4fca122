package ru.valvonex.models.domru;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; DomRuPurchaseResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class DomRuPurchaseResult extends BaseValue {

    @Value
    public boolean result;
}
