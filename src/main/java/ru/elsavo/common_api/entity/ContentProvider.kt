/*
 * Enumerates the content providers that a trailer's analytics record can name.
 */
package ru.elsavo.common_api.entity

enum class ContentProvider {
	AMEDIATEKA,
	MTS,
	IVI,
	MEGOGO,
	START
}
