package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CategoryObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Category extends BaseValue {

    @Value
    public Genre[] genres;

    @Value
    public int id;

    @Value
    public Genre[] meta_genres;

    @Value
    public String title;
}
