/*
 * A PlayerLabel that carries the maintenance message text; as a data class, it compares by that
 * string.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

internal data class OpenMaintenanceScreen(val maintenanceMessage: String) : PlayerLabel
