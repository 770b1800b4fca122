/*
 * Pairs one score's drawable with its description string, and prints both resource ids in
 * toString.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class UserRatingViewImplScoresAdapterScoreData(
    @DrawableRes val resource: Int,
    @StringRes val desc: Int
) {
    override fun toString(): String = "ScoreData(resource=$resource, desc=$desc)"
}
