/*
 * Constants the Hyundai definer compares against upper-cased build fields.
 */
package ru.elsavo.huawei_api.data.partners.definers

const val HYUNDAI_MANUFACTURER = "CHANGHONG"
const val HYUNDAI_MODEL = "AI PONT"
const val HYUNDAI_BRAND = "HYUNDAI"
