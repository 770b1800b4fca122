package ru.valvonex.models.kotlinmodels;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ChangeProfileAuthDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ChangeProfileAuthData extends BaseValue {

    @Value
    public Integer sms_left;
}
