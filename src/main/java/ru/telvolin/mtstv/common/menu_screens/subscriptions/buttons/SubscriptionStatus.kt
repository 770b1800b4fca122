/*
 * Status badge for a card: the text shown and whether prolongation is on.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons

internal data class SubscriptionStatus(
    val text: String,
    val isProlongationOn: Boolean,
)
