package ru.telvolin.music.di

import ru.telvolin.music.managers.skipExplicitMessage.SkipExplicitMessageManager

/** The notice shown when an explicit track is skipped. */
class SkipExplicitMessageModule {
    fun provideSkipExplicitMessageManager(): SkipExplicitMessageManager = SkipExplicitMessageManager()
}
