package ru.telvolin.mtstv.common.filters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The filter chosen on the filters screen for a VOD or series category: the ids of the selected
 * genres, countries and years, the sort order, and its description (the category screen's
 * subtitle). It is posted as an event to the category screen
 * and kept in its intent under "FILTER_DATA_EXTRA"; null lists mean no filter on that field.
 */
@Parcelize
data class FilterData(
    val genreOptions: List<String>? = null,
    val countryOptions: List<String>? = null,
    val yearsOptions: List<String>? = null,
    val sortType: String? = null,
    val description: String? = null,
) : Parcelable
