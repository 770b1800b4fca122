package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; SegmentObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Segment extends BaseValue {

    @Value
    public Boolean motivation_profile;

    @Value
    public Boolean svod_without_tvod_est;
}
