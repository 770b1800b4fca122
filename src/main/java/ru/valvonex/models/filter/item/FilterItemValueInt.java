package ru.valvonex.models.filter.item;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; FilterItemValueIntObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class FilterItemValueInt extends BaseValue {

    @Value
    public int count;

    @Value
    public int value;
}
