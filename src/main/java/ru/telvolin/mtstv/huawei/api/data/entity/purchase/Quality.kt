/*
 * Maps quality levels to string codes; SD uses "1" and HD uses "0".
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

enum class Quality(val value: String) {
    _SD("1"),
    _HD("0"),
    _4K("3"),
    UNDEFINED("-1");

    companion object {}
}
