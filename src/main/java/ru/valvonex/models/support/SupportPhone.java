package ru.valvonex.models.support;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SupportPhoneObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SupportPhone extends BaseValue {

    @Value
    public String comment;

    @Value
    public String value;
}
