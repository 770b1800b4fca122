package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AuthMethodsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AuthMethods extends BaseValue {

    @Value
    public AuthMethod[] methods;
}
