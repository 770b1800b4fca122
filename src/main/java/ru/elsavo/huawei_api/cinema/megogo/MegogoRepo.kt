package ru.elsavo.huawei_api.cinema.megogo

/** Access to the partner's stream API for VOD playback and trailers. */
class MegogoRepo(val client: MegogoWebService)
