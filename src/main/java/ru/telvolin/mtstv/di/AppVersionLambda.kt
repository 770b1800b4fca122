/*
 * Returns the same fixed version string every time it is invoked as a no-argument function.
 */
package ru.telvolin.mtstv.di

class AppVersionLambda : Function0<String> {

    override fun invoke(): String = "1.1.149.86.5"
}
