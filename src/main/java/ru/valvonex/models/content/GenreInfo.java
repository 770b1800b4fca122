package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; GenreInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class GenreInfo extends BaseValue {

    @Value
    public Branding[] branding;

    @Value
    public Category category;

    @Value
    public int id;

    @Value
    public String title;
}
