/*
 * A serializable holder for one nullable purchase-status string from a response.
 */
package ru.telvolin.mtstv.checking.impl.data.responses

import kotlinx.serialization.Serializable

@Serializable
data class BoughtStatusContainerResponse(
    val boughtStatus: String?
)
