/*
 * Wraps a string array f$0 for two callbacks. accept checks a map entry against it through
 * Requester, and handleResponseMessage passes a response string with it to IviHttpRequester.
 */
package ru.valvonex.mapi

import ru.valvonex.utils.Checker
import ru.valvonex.utils.NetworkUtils

class `Requester$$ExternalSyntheticLambda7`(@JvmField val `f$0`: Array<String>) : NetworkUtils.ResponseMessageHandler, Checker<Any?> {

    override fun accept(value: Any?): Boolean {
        return Requester.`$r8$lambda$0OghNyBYXehLd1mMoVU0UIfXXfk`(
            `f$0`,
            value as Map.Entry<*, *>
        )
    }

    override fun handleResponseMessage(result: String) {
        IviHttpRequester.`$r8$lambda$T6EGS79LbKMKe5FQ6QJj4iBw_XQ`(
            result,
            `f$0`
        )
    }
}
