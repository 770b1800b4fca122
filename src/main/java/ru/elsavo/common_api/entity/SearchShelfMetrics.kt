/*
 * Parcelable search-shelf analytics data in which every field defaults to null, and shelfIndex is
 * kept as a String.
 */
package ru.elsavo.common_api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchShelfMetrics(
	val searchQuery: String? = null,
	val shelfName: String? = null,
	val shelfId: String? = null,
	val shelfIndex: String? = null,
) : Parcelable
