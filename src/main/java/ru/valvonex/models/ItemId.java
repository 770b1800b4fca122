package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ItemIdObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ItemId extends BaseValue {

    @Value
    public int id;
}
