package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VerimatrixTokenObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VerimatrixToken extends BaseValue {

    @Value
    public String token;
}
