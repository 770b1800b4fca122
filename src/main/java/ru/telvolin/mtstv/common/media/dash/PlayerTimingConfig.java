package ru.telvolin.mtstv.common.media.dash;

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider;

/**
 * Where live DASH players take the UTC time from: the scheme comes from the remote config
 * ("player_timing_scheme", read by the manifest parsers) and the time source address from
 * "player_timing_url". Without a configured address the players keep the device clock.
 */
public class PlayerTimingConfig {
    static final String TIMING_URL_KEY = "player_timing_url";

    private final ConfigParameterProvider configParameterProvider;

    public PlayerTimingConfig(ConfigParameterProvider configParameterProvider) {
        this.configParameterProvider = configParameterProvider;
    }

    public ConfigParameterProvider getConfigParameterProvider() {
        return configParameterProvider;
    }

    /** The time source address, read anew each time so a config update applies at once. */
    public String getTiming() {
        return configParameterProvider.getConfigParameter(TIMING_URL_KEY, "", false, false);
    }
}
