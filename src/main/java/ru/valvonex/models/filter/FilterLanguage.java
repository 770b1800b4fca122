package ru.valvonex.models.filter;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; FilterLanguageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class FilterLanguage extends BaseValue {

    @Value
    public int id;

    @Value
    public String name;

    @Value
    public String title;
}
