package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.entity.config.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.config.ProduceZone

/** What the VOD filters screen (not MGW) offers: the film genres and countries of the content config. */
interface HuaweiFiltersUseCase {
    fun getGenres(): List<Genre>

    fun getCountries(): List<ProduceZone>
}
