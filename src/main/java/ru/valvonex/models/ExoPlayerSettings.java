package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ExoPlayerSettingsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ExoPlayerSettings extends BaseValue {

    @Value
    public boolean enabled;
}
