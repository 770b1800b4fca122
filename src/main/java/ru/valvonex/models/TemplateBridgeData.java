package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TemplateBridgeDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TemplateBridgeData extends BaseValue {

    @Value
    public TemplatePayButtonData data;
}
