/*
 * Two kinds of video content a favorite can refer to.
 */
package ru.elsavo.huawei_api.mgw.model.data

enum class MgwVodFavoriteType {
	MOVIE,
	SERIES
}
