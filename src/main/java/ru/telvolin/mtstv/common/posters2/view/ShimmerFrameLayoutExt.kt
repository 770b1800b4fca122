package ru.telvolin.mtstv.common.posters2.view

import com.facebook.shimmer.ShimmerFrameLayout

/** Shows the shimmer and starts it at once, the way the cards show their loading state. */
fun ShimmerFrameLayout.showShimmer() = showShimmer(true)
