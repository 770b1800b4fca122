/*
 * Takes the logger from Koin's global context, or a new DefaultLogger if that throws.
 */
package ru.telvolin.mtstv.core.log

import org.koin.core.context.GlobalContext

val defaultLogger: DefaultLogger = try {
    GlobalContext.get().get<DefaultLogger>(DefaultLogger::class, null, null)
} catch (e: Throwable) {
    DefaultLogger()
}
