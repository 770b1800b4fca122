/*
 * Request body carrying one flag that turns advertising on or off.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class AllowAdvertisingRequest(val allowAdvertising: Boolean)
