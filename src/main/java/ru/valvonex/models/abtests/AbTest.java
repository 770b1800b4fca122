package ru.valvonex.models.abtests;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AbTestObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AbTest extends BaseValue {

    @Value
    public String group_code;

    @Value
    public String test_code;

    @Value
    public String value;
}
