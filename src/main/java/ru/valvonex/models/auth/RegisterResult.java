package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RegisterResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class RegisterResult extends BaseValue {

    @Value
    public String session;
}
