/*
 * Stores a show counter per promo id and a cancel flag per promocode as integers in
 * SharedPreferences. Each key is a fixed prefix plus the id or promocode, which lets
 * clearPartnerPromoCache find every promo entry without touching other keys.
 */
package ru.elsavo.huawei_api.data.storage.partner_promo

import android.content.SharedPreferences
import androidx.core.content.edit
import okio.toInt
import ru.telvolin.mtstv.huawei.api.data.storage.partner_promo.PartnerPromoLocalStorage

private const val PROMO_SUBSCRIPTION_COUNT_PREFIX = "PromoSubscriptionCount_"
private const val PROMO_SUBSCRIPTION_FLAG_PREFIX = "PromoSubscriptionFlag_"

internal class PartnerPromoLocalStorageImpl(
    private val prefs: SharedPreferences
) : PartnerPromoLocalStorage {

    /**
     * Key names are copied from the prefs.all snapshot before editing, and all removals go into
     * one editor that the androidx edit block applies asynchronously.
     */
    internal fun clearPartnerPromoCache() {
        val partnerPromoKeys = prefs.all.keys.filter {
            it.startsWith(PROMO_SUBSCRIPTION_COUNT_PREFIX) || it.startsWith(PROMO_SUBSCRIPTION_FLAG_PREFIX)
        }

        prefs.edit {
            partnerPromoKeys.forEach {
                this.remove(it)
            }
        }
    }

    /**
     * A missing count reads as 0, so the first call stores 1.
     */
    override fun incrementPromoShowCount(id: String) {
        val showCount = getPartnerPromoShowCount(id) + 1
        prefs.edit {
            putInt("$PROMO_SUBSCRIPTION_COUNT_PREFIX$id", showCount)
        }
    }

    override fun setPartnerPromoCancelFlag(promocode: String?, cancel: Boolean) {
        prefs.edit {
            putInt("$PROMO_SUBSCRIPTION_FLAG_PREFIX$promocode", cancel.toInt())
        }
    }

    /**
     * A missing key yields the default 0, so an unset promocode reads as not cancelled.
     */
    override fun getPartnerPromoCancelFlag(promocode: String): Boolean {
        val flag = prefs.getInt("$PROMO_SUBSCRIPTION_FLAG_PREFIX$promocode", 0) == 1
        return flag
    }

    override fun getPartnerPromoShowCount(id: String?): Int {
        return if (id == null) 0 else prefs.getInt("$PROMO_SUBSCRIPTION_COUNT_PREFIX$id", 0)
    }
}
