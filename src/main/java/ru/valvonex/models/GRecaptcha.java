package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; GRecaptchaObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class GRecaptcha extends BaseValue {

    @Value
    public String grecaptcha;
}
