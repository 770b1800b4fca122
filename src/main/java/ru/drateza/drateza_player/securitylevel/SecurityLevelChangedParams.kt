/*
 * Carries one security-level change: the old and new levels (either may be null), its cause, and
 * two problem figures.
 */
package ru.drateza.drateza_player.securitylevel

data class SecurityLevelChangedParams(
    val fromSecurityLevel: String?,
    val toSecurityLevel: String?,
    val cause: String,
    val problemsLimit: Float,
    val problemsLevel: Float
)
