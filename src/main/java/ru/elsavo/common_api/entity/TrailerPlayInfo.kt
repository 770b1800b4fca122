/*
 * Holds a trailer's media id together with the URL to play it.
 */
package ru.elsavo.common_api.entity

data class TrailerPlayInfo(
	val mediaId: String,
	val playUrl: String
)
