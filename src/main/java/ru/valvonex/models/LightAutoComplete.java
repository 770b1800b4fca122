package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/** A search suggestion of the light autocomplete: what it points to and its title. */
public class LightAutoComplete extends BaseValue {

    @Value
    public int id;

    @Value
    public String title;

    @Value
    public String object_type;
}
