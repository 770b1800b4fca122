package ru.telvolin.feature_purchases.features.select_product

/**
 * Click event that holds the id of the clicked group as given.
 */
internal data class OnGroupClicked(val groupId: String) : SelectProductView.Event
