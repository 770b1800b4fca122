package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PlaceObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Place extends BaseValue {

    @Value
    public int id;

    @Value
    public String name;
}
