package ru.telvolin.mtstv.mgw_orwell_api.data

/** Access to the channel-settings polling API. */
class MgwOrwellRepository(
    val mgwOrwellApi: MgwOrwellApi
)
