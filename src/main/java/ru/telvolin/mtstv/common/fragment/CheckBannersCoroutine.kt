/*
 * Suspends until the fragment's lifecycle is resumed, then runs the banner-check block.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.lifecycle.withResumed

internal class CheckBannersCoroutine(
    private val fragment: DetailsFragment
) {
    suspend fun checkBanners() {
        fragment.lifecycle.withResumed(WithResumedBlock(fragment))
    }
}
