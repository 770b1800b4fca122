package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; GrootParamsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class GrootParams extends BaseValue {

    @Value
    public String ui_id;

    @Value
    public String ui_type;
}
