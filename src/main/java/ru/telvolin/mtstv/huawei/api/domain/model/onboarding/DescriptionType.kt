/*
 * Kinds of onboarding description entries, stored in parcels by constant name.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

enum class DescriptionType {
    UNKNOWN,
    HEADER,
    POINT,
}
