package ru.telvolin.mtstv.common.posters2.usecase

import ru.telvolin.epg_domain.repository.TimeZoneRepository

/**
 * Gives the pages the device time zone stream: its current value on subscribe, then each change,
 * after which the TV shelves are reloaded.
 */
class GetTimezoneChangedUseCase(val timeZoneRepo: TimeZoneRepository)
