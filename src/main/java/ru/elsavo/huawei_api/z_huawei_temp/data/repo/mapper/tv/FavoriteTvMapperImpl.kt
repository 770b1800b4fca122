package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.tv

import ru.telvolin.epg_domain.FavoriteTvMapper

/** The channel cards of the platform's favourites and search shelves (the shared [FavoriteTvMapper]). */
class FavoriteTvMapperImpl : FavoriteTvMapper()
