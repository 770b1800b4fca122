package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ExternalTokenDetailsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ExternalTokenDetails extends BaseValue {

    @Value
    public String type;

    @Value
    public String value;
}
