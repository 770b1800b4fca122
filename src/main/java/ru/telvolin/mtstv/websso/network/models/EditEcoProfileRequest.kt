/*
 * One replace operation for a profile patch; the constants give the two paths used.
 */
package ru.telvolin.mtstv.websso.network.models

data class EditEcoProfileRequest(
    val op: String = "replace",
    val path: String,
    val value: String
) {
    companion object {
        const val PATH_AVATAR = "/picture"
        const val PATH_NAME = "/description"
    }
}
