package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PersonTypeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PersonType extends BaseValue {

    @Value
    public int id;

    @Value
    public String title;
}
