package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TemplatePostMessageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TemplatePostMessage extends BaseValue {

    @Value
    public TemplateErrorData data;

    @Value
    public String message;
}
