package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CollectionCountObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CollectionCount extends BaseValue {

    @Value
    public int count;

    @Value
    public int id;
}
