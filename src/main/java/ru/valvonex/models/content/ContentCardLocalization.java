package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardLocalizationObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardLocalization extends BaseValue {

    @Value
    public int duration;

    @Value
    public ContentCardLocalizationType localization_type;
}
