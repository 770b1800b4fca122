/*
 * Parsed video record: dash, hls and mss strings, an integer duration and a thumbnail URL.
 */
package ru.elsavo.amediateka_api.response

import androidx.annotation.Keep

@Keep
data class Video(
    val dash: String,
    val duration: Int,
    val hls: String,
    val mss: String,
    val thumbUrl: String
)
