/*
 * Profile fields echoed by a patch; either may be absent.
 */
package ru.telvolin.mtstv.websso.network.models

data class EditEcoProfileResponse(
    val description: String?,
    val picture: String?
)
