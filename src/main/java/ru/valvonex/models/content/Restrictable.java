package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RestrictableObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Restrictable extends BaseValue {

    @Value
    public boolean available;

    @Value
    public String restricted;
}
