/*
 * Data for one subscription card: its texts, the buttons to show, and an optional bonus and
 * status; a null bonus or status hides that block.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons

import android.text.Spannable
import ru.telvolin.mtstv.huawei.api.data.entity.billing.SubscriptionBonus

internal data class ButtonsRow(
    val title: String,
    val description: String,
    val actionDescription: Spannable,
    val purchaseDescription: Spannable,
    val content: List<ButtonRowItem>,
    val premBonus: SubscriptionBonus? = null,
    val status: SubscriptionStatus? = null,
)
