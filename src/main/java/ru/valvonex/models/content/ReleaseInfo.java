package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ReleaseInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ReleaseInfo extends BaseValue {

    @Value
    public String date_interval_max;

    @Value
    public String date_interval_min;
}
