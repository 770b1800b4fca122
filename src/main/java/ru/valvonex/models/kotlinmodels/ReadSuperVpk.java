package ru.valvonex.models.kotlinmodels;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ReadSuperVpkObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ReadSuperVpk extends BaseValue {

    @Value
    public Integer rule_id;

    @Value
    public String status;
}
