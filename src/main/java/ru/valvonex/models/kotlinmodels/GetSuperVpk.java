package ru.valvonex.models.kotlinmodels;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; GetSuperVpkObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class GetSuperVpk extends BaseValue {

    @Value
    public Long launch_number;

    @Value
    public String page_type;
}
