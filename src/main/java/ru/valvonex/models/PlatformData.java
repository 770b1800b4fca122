package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PlatformDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PlatformData extends BaseValue {

    @Value
    public String[] models;

    @Value
    public String platform;

    @Value
    public String vendor;
}
