package ru.valvonex.models.support;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SupportInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class SupportInfo extends BaseValue {

    @Value
    public String email;

    @Value
    public SupportPhone[] phones;

    @Value
    public String site;
}
