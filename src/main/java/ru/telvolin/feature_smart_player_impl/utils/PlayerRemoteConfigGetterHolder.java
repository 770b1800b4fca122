package ru.telvolin.feature_smart_player_impl.utils;

public interface PlayerRemoteConfigGetterHolder {
}
