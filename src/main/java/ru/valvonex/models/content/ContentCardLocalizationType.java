package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardLocalizationTypeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardLocalizationType extends BaseValue {

    @Value
    public ContentCardLocalizationLang lang;
}
