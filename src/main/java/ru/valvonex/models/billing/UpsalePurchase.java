package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; UpsalePurchaseObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class UpsalePurchase extends BaseValue {

    @Value
    public int id;

    @Value
    public int object_id;

    @Value
    public String object_title;
}
