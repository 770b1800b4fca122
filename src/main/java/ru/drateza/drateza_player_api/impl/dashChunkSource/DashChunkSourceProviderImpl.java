/*
 * A final class that declares no fields or methods at all.
 */
package ru.drateza.drateza_player_api.impl.dashChunkSource;

public final class DashChunkSourceProviderImpl {}
