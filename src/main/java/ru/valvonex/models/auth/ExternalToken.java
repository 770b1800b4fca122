package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ExternalTokenObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ExternalToken extends BaseValue {

    @Value
    public String token1;

    @Value
    public String token2;
}
