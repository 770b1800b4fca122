package ru.telvolin.mtstv.huawei.api.data.mapper

import java.util.Locale

/** Country names of the production zones (ISO country codes) in the device language. */
object ConfigProduceZonesMapper {
    fun getCountriesNamesByLocale(locale: Locale = Locale.getDefault()): Map<String, String> =
        Locale.getISOCountries().associateWith { code -> Locale("", code).getDisplayCountry(locale) }
}
