package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TemplatePayButtonDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TemplatePayButtonData extends BaseValue {

    @Value
    public String[] payButtonText;
}
