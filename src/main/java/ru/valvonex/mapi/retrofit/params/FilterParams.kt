/*
 * Turns a Filter into query parameters, adding a key only when its field is set; -1, null, empty
 * or false stands for unset. Values are either strings or arrays. Reading entries flattens each
 * array so that one key yields one entry per element, which lets a query map repeat that key. A
 * null filter gives an empty map.
 */
package ru.valvonex.mapi.retrofit.params

import java.util.AbstractMap
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Filter
import ru.valvonex.utils.ArrayUtils

class FilterParams : LinkedHashMap<String, Any> {

    constructor(filter: Filter?, checkGenreOnly: Boolean = false) : super() {
        // Returning early leaves the map empty, so a request sends no filter parameters.
        if (filter == null) {
            return
        }
        // Each paid type contributes its Token, and the parameter is skipped when the result is
        // null or empty.
        val paidTypes = ArrayUtils.flatMap(filter.paid_types) { paidType: ContentPaidType -> paidType.Token }
        if (paidTypes != null && paidTypes.isNotEmpty()) {
            put("paid_type", paidTypes)
        }
        val excludedPaidTypes = ArrayUtils.flatMap(filter.excluded_paid_types) { paidType: ContentPaidType -> paidType.Token }
        if (excludedPaidTypes != null && excludedPaidTypes.isNotEmpty()) {
            put("exclude_paid_type", excludedPaidTypes)
        }
        // -1 marks an unset gender, and year_from and year_to below follow the same rule.
        if (filter.gender != -1) {
            put("gender", filter.gender.toString())
        }
        if (filter.localization != null && filter.localization.isNotEmpty()) {
            put("localization", filter.localization)
        }
        if (!filter.sort.isNullOrEmpty()) {
            put("sort", filter.sort)
        }
        if (filter.country != null && filter.country.isNotEmpty()) {
            put("country", filter.country)
        }
        if (filter.year_from != -1) {
            put("year_from", filter.year_from.toString())
        }
        if (filter.year_to != -1) {
            put("year_to", filter.year_to.toString())
        }
        if (filter.allow_download) {
            put("allow_download", "1")
        }
        if (filter.has_localization) {
            put("has_localization", "1")
        }
        if (filter.has_subtitles) {
            put("has_subtitles", "1")
        }
        if (filter.languages != null && filter.languages.isNotEmpty()) {
            put("language", filter.languages)
        }
        var hasGenre = false
        if (filter.genre != null && filter.genre.isNotEmpty()) {
            hasGenre = true
        }
        // Genre and category are exclusive. Category is sent only when checkGenreOnly is false, no
        // genre is set and category is not -1: for example, an empty genre and category 14 give
        // category=14, while any genre suppresses category.
        if (checkGenreOnly || hasGenre || filter.category == -1) {
            if (hasGenre) {
                put("genre", filter.genre)
            }
        } else {
            put("category", filter.category.toString())
        }
        if (filter.has_5_1) {
            put("has_5_1", "1")
        }
        if (filter.uhd_available) {
            put("uhd_available", "1")
        }
        // Only a positive rating threshold is sent, so zero or a negative value adds nothing.
        if (filter.ivi_rating_10_gte > 0) {
            put("ivi_rating_10_gte", filter.ivi_rating_10_gte.toString())
        }
    }

    // Array values are expanded into one entry per element
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            val set: MutableSet<MutableMap.MutableEntry<String, Any>> = super.entries
            // A new set is built on every read, so changes to it never reach the map; IntArray
            // elements are boxed into separate entries.
            val result = LinkedHashSet<MutableMap.MutableEntry<String, Any>>()
            for ((key, value) in set) {

                when (value) {
                    is Array<*> -> {
                        for (v in value) {
                            result.add(AbstractMap.SimpleEntry(key, v))
                        }
                    }
                    is IntArray -> {
                        for (v in value) {
                            result.add(AbstractMap.SimpleEntry(key, v))
                        }
                    }
                    else -> result.add(AbstractMap.SimpleEntry(key, value))
                }
            }
            return result

        }
}
