package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; TemplateErrorDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class TemplateErrorData extends BaseValue {

    @Value(jsonKey = "error_code")
    public String errorCode;

    @Value
    public String text;
}
