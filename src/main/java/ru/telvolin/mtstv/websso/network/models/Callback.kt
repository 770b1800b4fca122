/*
 * One SSO callback with its kind and nullable output and input parameters.
 */
package ru.telvolin.mtstv.websso.network.models

data class Callback(
    val type: CallBackType,
    val output: MutableList<NamedParameter>?,
    val input: MutableList<NamedParameter>?
)
