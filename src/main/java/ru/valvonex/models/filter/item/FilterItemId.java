package ru.valvonex.models.filter.item;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; FilterItemIdObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class FilterItemId extends BaseValue {

    @Value
    public int count;

    @Value
    public int id;
}
