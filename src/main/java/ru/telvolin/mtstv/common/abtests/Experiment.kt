package ru.telvolin.mtstv.common.abtests

/**
 * An A/B experiment read from the remote config: its key, the value used when the config has none,
 * and up to three variant values (a value matching none of them is the default variant).
 * noCached experiments are read past the session cache.
 */
data class Experiment(
    val experimentKey: String,
    val default: String,
    val variantA: String? = null,
    val variantB: String? = null,
    val variantC: String? = null,
    val noCached: Boolean = false
) {
    /** A two-valued experiment (e.g. "true"/"false"), read through the session cache. */
    @Suppress("UNUSED_PARAMETER")
    constructor(name: String, firstValue: String, secondValue: String, canUseDefault: Boolean) :
        this(experimentKey = name, default = firstValue, variantA = secondValue)
}

/** A true/false experiment under this key whose default is [value]. */
fun String.toBooleanExp(value: Boolean = false): Experiment = Experiment(
    name = this,
    firstValue = value.toString(),
    secondValue = value.not().toString(),
    canUseDefault = false,
)
