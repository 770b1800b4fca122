package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BindContactBeginRequestResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BindContactBeginRequestResult extends BaseValue {

    @Value
    public int smsLeft;
}
