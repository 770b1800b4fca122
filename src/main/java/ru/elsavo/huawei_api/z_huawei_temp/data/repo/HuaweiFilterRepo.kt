package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import ru.telvolin.mtstv.huawei.api.data.entity.base.VodExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodFilter
import ru.telvolin.mtstv.huawei.api.data.entity.config.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.config.ProduceZone
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/** The VOD list filter and excluder the platform's customize config sets for every list. */
class HuaweiFilterRepo(private val local: HuaweiLocalStorage) {

    fun getDefaultFilter(): VodFilter? = local.getVodFilter()

    fun getDefaultExcluder(): VodExcluder? = local.getVodExcluder()

    /** The film genres (type 2) of the content config. */
    fun getGenres(): List<Genre> = local.getContentGenres().filter { it.type == FILM_GENRE_TYPE }

    fun getCountries(): List<ProduceZone> = local.getContentCountries()

    private companion object {
        const val FILM_GENRE_TYPE = 2
    }
}
