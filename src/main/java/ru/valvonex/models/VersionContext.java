package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VersionContextObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VersionContext extends BaseValue {

    @Value
    public VersionInfo VersionInfo;

    @Value
    public WhoAmI WhoAmI;
}
