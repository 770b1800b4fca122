/*
 * Logs error messages by printing them to standard output.
 */
package ru.telvolin.mtstv.core.log

class DefaultLogger {
    fun e(message: String) {
        println(message)
    }
}
