package ru.telvolin.music.database.repositories.netariffjuniorconfiguration

/** The settings of the junior no-tariff screen (no caller reads them yet). */
interface NeTariffJuniorConfigRepository
