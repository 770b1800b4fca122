/*
 * Enum with two constants, VIDEO and AUDIO, naming a freeze reason.
 */
package ru.drateza.drateza_player.securitylevel

enum class FreezeReason {
    VIDEO,
    AUDIO
}
