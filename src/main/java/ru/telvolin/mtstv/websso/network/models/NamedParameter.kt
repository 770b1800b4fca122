package ru.telvolin.mtstv.websso.network.models

/** One input or output of a chain callback; the value is set in place when a step is answered. */
data class NamedParameter(
    val name: String,
    var value: Any?
)
