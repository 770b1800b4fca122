package ru.valvonex.models.loginbycode;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LoginCodeConfirmationResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LoginCodeConfirmationResult extends BaseValue {

    @Value
    public String device;
}
