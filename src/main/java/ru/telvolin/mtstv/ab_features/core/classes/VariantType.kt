/*
 * Names a control group and three variants, one constant per experiment group.
 */
package ru.telvolin.mtstv.ab_features.core.classes

enum class VariantType {
    ControlGroup, VariantA, VariantB, VariantC
}
