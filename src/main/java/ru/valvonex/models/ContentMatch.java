package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentMatchObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentMatch extends BaseValue {

    @Value
    public int id;

    @Value
    public int kind;

    @Value
    public int match;
}
