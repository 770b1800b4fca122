package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ControlsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Controls extends BaseValue {

    @Value
    public Control cancel;

    @Value
    public Control main;
}
