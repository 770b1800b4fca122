/*
 * Provides an application-wide coroutine scope for IO work and an exception handler that logs
 * errors through Timber.
 */
@file:JvmName("CorutineScopsKt")

package ru.telvolin.music

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

/**
 * Because of SupervisorJob, a failing child coroutine cancels neither its siblings nor the scope
 * itself.
 */
val appIoScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

/**
 * Only logs; it has an effect only in coroutine contexts that include it.
 */
val logExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
