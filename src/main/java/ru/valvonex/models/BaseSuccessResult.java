package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BaseSuccessResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BaseSuccessResult extends BaseValue {

    @Value
    public boolean success;
}
