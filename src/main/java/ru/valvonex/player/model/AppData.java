package ru.valvonex.player.model;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AppDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AppData extends BaseValue {

    @Value
    public int appVersion;

    @Value
    public int baseAppVersion;

    @Value
    public int castAppVersion;

    @Value
    public int castSubsite;

    @Value
    public String deviceId;

    @Value
    public ru.valvonex.models.VersionInfo versionInfo;
}
