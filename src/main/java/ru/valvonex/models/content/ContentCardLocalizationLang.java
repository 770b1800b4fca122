package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardLocalizationLangObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardLocalizationLang extends BaseValue {

    @Value
    public int id;

    @Value
    public String name;

    @Value
    public String title;
}
