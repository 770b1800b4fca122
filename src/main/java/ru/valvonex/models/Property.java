package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PropertyObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Property extends BaseValue {

    @Value
    public String property;

    @Value
    public int property_id;

    @Value
    public String value;

    @Value
    public int value_id;
}
