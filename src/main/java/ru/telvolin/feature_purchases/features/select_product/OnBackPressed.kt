package ru.telvolin.feature_purchases.features.select_product

/**
 * Back-press event that carries its analytics action string along.
 */
internal data class OnBackPressed(val analyticsAction: String) : SelectProductView.Event
