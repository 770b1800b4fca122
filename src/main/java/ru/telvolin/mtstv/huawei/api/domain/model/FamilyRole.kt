package ru.telvolin.mtstv.huawei.api.domain.model

/** Role of a profile in the family account; [value] is the code the backend stores. */
enum class FamilyRole(val value: String) {
    PARENT("0"),
    CHILD("1");

    companion object {
        /** Role of a profile whose stored code is unknown. */
        val default: FamilyRole = PARENT

        val default_: FamilyRole get() = default
    }
}
