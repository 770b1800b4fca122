/*
 * Holds a recommendation category's name, its content entries and last-modified text, plus a blank
 * instance.
 */
package ru.elsavo.huawei_api.dom.interaction.entity

data class SpecialWatchRecommendations(
    val categoryName: String,
    val contents: List<String>,
    val lastModifiedDate: String
) {
    companion object {
        val empty: SpecialWatchRecommendations = SpecialWatchRecommendations("", emptyList(), "")
    }
}
