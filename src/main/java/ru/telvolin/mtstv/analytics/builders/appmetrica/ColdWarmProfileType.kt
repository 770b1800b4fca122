/*
 * Holds a hasGoogle flag and three animation scale settings kept as strings. Gson serializes them
 * under the snake_case keys given by @SerializedName.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import com.google.gson.annotations.SerializedName

data class ColdWarmProfileType(
    @SerializedName("has_google") val hasGoogle: Boolean,
    @SerializedName("window_animation_scale") val windowAnimationScale: String,
    @SerializedName("transition_animation_scale") val transitionAnimationScale: String,
    @SerializedName("animator_duration_scale") val animatorDurationScale: String,
)
