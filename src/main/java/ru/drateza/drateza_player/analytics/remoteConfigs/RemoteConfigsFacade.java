/*
 * Reads bandwidth settings from remote config strings and falls back to defaults when a value does
 * not parse. One shared INSTANCE serves all callers.
 */
package ru.drateza.drateza_player.analytics.remoteConfigs;

import kotlin.text.StringsKt;

import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter;
import ru.drateza.drateza_player_utils.remoteConfigs.PlayerRemoteConfigs;

public final class RemoteConfigsFacade extends PlayerRemoteConfigs implements BandwidthRemoteConfigGetter {
    public static final RemoteConfigsFacade INSTANCE = new RemoteConfigsFacade();

    /**
     * Время жизни пробы 60 секунд по умолчанию, если конфиг не найден/пришёл.
     */
    @Override
    public final int getBandwidthLifeTimeInSeconds() {
        final String param = getConfig("player_core_bandwidth_life_time");
        final Integer intValue = StringsKt.toIntOrNull(param);
        // A value like "90" gives 90. Empty or non-numeric text such as "abc" makes toIntOrNull
        // return null, so the result falls back to 60.
        return intValue != null ? intValue : Integer.parseInt("60");
    }

    @Override
    public final boolean isCustomBandwidthFeatureEnabled() {
        final String param = getConfig("player_core_bandwidth_feature_enabled");
        // Only the text "true", in any letter case, enables the feature. Null or any other text
        // gives false.
        return Boolean.parseBoolean(param);
    }

}
