package ru.telvolin.mtstv.huawei.api.data.entity.vod

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** First value of the custom field [name], "" when the field is absent or empty. */
fun findCustomFieldStringByName(name: String, customFields: List<NamedParameter>?): String =
    customFields?.firstOrNull { it.key == name }?.values?.firstOrNull().orEmpty()

/** Every value of the custom field [name]; empty when the field is absent. */
fun findCustomFieldStringListByName(name: String, customFields: List<NamedParameter>?): List<String> =
    customFields?.firstOrNull { it.key == name }?.values.orEmpty()

/** First value of the custom field [name]; null when the list or the field is absent. */
fun List<NamedParameter>?.findCustomFieldStringByName(name: String): String? =
    this?.firstOrNull { it.key == name }?.values?.firstOrNull()

/** Every value of the custom field [name]; null when the list or the field is absent. */
fun List<NamedParameter>?.findCustomFieldStringListByName(name: String): List<String>? =
    this?.firstOrNull { it.key == name }?.values

/** "1" (or "true") as true; anything else, null included, as false. */
fun String?.toBooleanByOneOrZero(): Boolean = this == "1" || this.equals("true", ignoreCase = true)
