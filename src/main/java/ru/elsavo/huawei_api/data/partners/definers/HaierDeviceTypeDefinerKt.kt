/*
 * Declares a top-level partner name constant for this package.
 */
package ru.elsavo.huawei_api.data.partners.definers

const val PARTNER_NAME = "HAIER"
