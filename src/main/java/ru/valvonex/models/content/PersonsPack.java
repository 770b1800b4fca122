package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PersonsPackObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PersonsPack extends BaseValue {

    @Value
    public int id;

    @Value
    public Person[] persons;

    @Value
    public String title;
}
