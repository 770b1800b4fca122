package ru.drateza.drateza_player.base

/**
 * One setting only: how long inactivity lasts before the player hides.
 */
data class UserInteractionParameters(
    val hideAfterInactiveTimeMillis: Long // время бездействия, после которого нужно скрыть плеер
)
