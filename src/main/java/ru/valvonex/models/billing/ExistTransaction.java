package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ExistTransactionObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ExistTransaction extends BaseValue {

    @Value
    public String psTransactionId;
}
