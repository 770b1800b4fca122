/*
 * Pairs each main page kind with its string pageId, so FILM uses "movies".
 */
package ru.elsavo.common_api.entity

enum class MainPageType(val pageId: String) {
	MAIN("main"),
	FILM("movies"),
	SERIES("series"),
	TV("tv")
}
