/*
 * Each call builds a new LocalMessageManagerImpl and hands it out as the player's
 * LocalMessageManager.
 */
package ru.telvolin.music.di

import ru.telvolin.music.managers.localmessage.LocalMessageManager
import ru.telvolin.music.managers.localmessage.LocalMessageManagerImpl

/** The player's in-process broadcasts. */
class LocalMessageManagerModule {
    fun provideLocalMessageManager(): LocalMessageManager = LocalMessageManagerImpl()
}
