/*
 * A singleton no-argument function object whose invocation does nothing.
 */
package ru.valvonex.mapi

internal object RxUtilsThrowApiExceptionIfNoResult1 : () -> Unit {

    override fun invoke() {

    }
}
