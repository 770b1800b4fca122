package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LightDescriptorLocalizationObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LightDescriptorLocalization extends BaseValue {

    @Value
    public int duration;
}
