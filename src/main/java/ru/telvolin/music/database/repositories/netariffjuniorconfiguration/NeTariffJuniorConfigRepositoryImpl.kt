package ru.telvolin.music.database.repositories.netariffjuniorconfiguration

import android.content.Context

/** NeTariffJuniorConfigRepository over the application's context. */
class NeTariffJuniorConfigRepositoryImpl(
    private val context: Context,
) : NeTariffJuniorConfigRepository
