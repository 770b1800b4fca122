/*
 * Suspending helper that only invokes onComplete.
 */
package ru.telvolin.mtstv.common.login.activation.dvb_s.vm

suspend fun rebootComplete(onComplete: () -> Unit) {
    onComplete()
}
