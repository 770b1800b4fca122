package ru.telvolin.music.uuid

import android.content.Context

/** The installation uuid's part of the player graph. */
class UuidModule {

    fun provideUuidProvider(context: Context): UuidProvider = UuidProvider(context)

    fun provideUuid(uuidProvider: UuidProvider): String = uuidProvider.uuid()
}
