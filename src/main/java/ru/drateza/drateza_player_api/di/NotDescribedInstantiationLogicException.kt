package ru.drateza.drateza_player_api.di

/**
 * Thrown when WeakDi is asked for a class it has no creation branch for.
 */
class NotDescribedInstantiationLogicException(message: String) : IllegalStateException(message)
