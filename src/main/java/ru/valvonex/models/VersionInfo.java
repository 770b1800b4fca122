/*
 * Holds the server's version info: player and per-device settings, parameters, password rules,
 * content formats, paywall and subsite data. getDeviceSettings picks the device_settings entry
 * whose model matches a given device model.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VersionInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VersionInfo extends BaseValue {

    @Value
    public ru.valvonex.models.player.settings.PlayerSettings PlayerSettings;

    @Value
    public int adv_count_in_block;

    /**
     * Read from "content_formats", although the field name spells it contents_formats.
     */
    @Value(jsonKey = "content_formats")
    public String[] contents_formats;

    @Value
    public String description;

    @Value
    public DeviceSettings[] device_settings;

    @Value
    public int last_version_id;

    @Value
    public VersionInfoParameters parameters;

    @Value
    public PasswordRules password_rules;

    @Value
    public boolean paywall;

    @Value
    public int subsite_id;

    @Value
    public String subsite_title;

    @Value
    public String version;

    /** The settings the server lists for this device model, or null. */
    public DeviceSettings getDeviceSettings(String deviceModel) {
        if (device_settings != null && deviceModel != null) {
            for (DeviceSettings settings : device_settings) {
                // The match ignores case, so "Pixel 7" finds an entry with model "PIXEL 7". Null
                // entries are skipped, and the first match wins.
                if (settings != null && deviceModel.equalsIgnoreCase(settings.model)) return settings;
            }
        }
        // Also reached when the settings list or the device model is null.
        return null;
    }
}
