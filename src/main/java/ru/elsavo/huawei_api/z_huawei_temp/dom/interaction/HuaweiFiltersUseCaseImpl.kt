package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.entity.base.SortType
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodFilter
import ru.telvolin.mtstv.huawei.api.data.entity.config.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.config.ProduceZone
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFiltersUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFilterRepo

/** Turns the filter the user chose on a VOD list into the platform's list filter and excluder. */
class HuaweiFiltersUseCaseImpl(
    private val filterRepo: HuaweiFilterRepo,
    private val configParameterProvider: ConfigParameterProvider,
) : HuaweiFiltersUseCase {

    override fun getGenres(): List<Genre> = filterRepo.getGenres()

    override fun getCountries(): List<ProduceZone> = filterRepo.getCountries()

    /**
     * The chosen genre, country and year ids replace those of the config's default filter; the
     * config's default excluder stays. Null or empty choices leave that field as the default has it.
     */
    fun mapFilterDataToUseCase(
        rubrics: List<String>?,
        countries: List<String>?,
        years: List<String>?,
    ): Pair<VodFilter, VodExcluder?> {
        val default = filterRepo.getDefaultFilter() ?: VodFilter()
        val filter = default.copy(
            genreIDs = rubrics?.takeIf { it.isNotEmpty() } ?: default.genreIDs,
            produceZoneIDs = countries?.takeIf { it.isNotEmpty() } ?: default.produceZoneIDs,
            produceYears = years?.takeIf { it.isNotEmpty() } ?: default.produceYears,
        )
        return filter to filterRepo.getDefaultExcluder()
    }

    /** The sort order named [sort] (its request value or its name); null when none matches. */
    fun mapFilterSortToUseCase(sort: String?): SortType? =
        sort?.let { value -> SortType.values().firstOrNull { it.toString() == value || it.name == value } }
}
