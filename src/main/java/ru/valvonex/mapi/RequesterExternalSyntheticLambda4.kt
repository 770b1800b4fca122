/*
 * Runs one of two calls with the same three stored values, chosen by $r8$classId: 0 goes to
 * Requester, and any other id goes to BadAdviceRequester.
 */
package ru.valvonex.mapi

import java.util.concurrent.Callable
import ru.valvonex.mapi.requester.BadAdviceRequester

class `Requester$$ExternalSyntheticLambda4`(
    @JvmField val `f$0`: Boolean,
    @JvmField val `f$1`: Int,
    @JvmField val `f$2`: Int,
    @JvmField val `$r8$classId`: Int
) : Callable<Any?> {

    override fun call(): Any? {
        val z = `f$0`
        val i2 = `f$2`
        val i3 = `f$1`
        when (`$r8$classId`) {
            // Both callees receive f$1, then f$2, then f$0.
            0 -> return Requester.`$r8$lambda$fv0azmsw1nzg1DDJkNL6gSYr_0E`(i3, i2, z)
            else -> return BadAdviceRequester.`$r8$lambda$OdleiulGfRiCRr9yszyb5w5L1oU`(i3, i2, z)
        }
    }
}
