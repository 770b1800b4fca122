package ru.valvonex.models.loginbycode;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LoginCodeCheckResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LoginCodeCheckResult extends BaseValue {

    @Value
    public String device;

    @Value
    public String grecaptcha;

    @Value
    public String session;
}
