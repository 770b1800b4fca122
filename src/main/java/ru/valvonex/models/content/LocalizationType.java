package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LocalizationTypeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LocalizationType extends BaseValue {

    @Value
    public String description;

    @Value
    public int id;

    @Value
    public Lang lang;

    @Value
    public String shortTitle;

    @Value
    public String title;
}
