/*
 * Reports the remaining_tries count as an Int.
 */
package ru.telvolin.mtstv.websso.network.models

import com.google.gson.annotations.SerializedName

data class WebSSORemaining(
    @SerializedName("remaining_tries")
    val remainingTries: Int
)
