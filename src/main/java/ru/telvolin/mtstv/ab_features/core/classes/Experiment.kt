/*
 * Ties an experiment id to an optional variant string and to variant types keyed by string.
 */
package ru.telvolin.mtstv.ab_features.core.classes

data class Experiment(
    val id: String,
    val featureVariantString: String? = null,
    val variantMap: Map<String, VariantType>,
)
