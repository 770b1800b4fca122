package ru.telvolin.mtstv.huawei.api.domain.model

/** Filter of a VOD list chosen by the user; null options mean "any". */
data class AppliedFilter(
    val genreOptions: List<String>? = null,
    val countryOptions: List<String>? = null,
    val yearsOptions: List<String>? = null,
    val sortType: String? = null,
) {
    constructor(genres: List<String>?, countries: List<String>?, years: List<String>?, sortType: String? = null, unused: Unit = Unit) :
        this(genreOptions = genres, countryOptions = countries, yearsOptions = years, sortType = sortType)
}
