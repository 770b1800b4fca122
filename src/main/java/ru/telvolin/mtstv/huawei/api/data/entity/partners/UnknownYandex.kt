/*
 * Yandex device of unrecognised kind that keeps its model name, with the name "yandex" and the
 * type "unknown".
 */
package ru.telvolin.mtstv.huawei.api.data.entity.partners

data class UnknownYandex(val modelName: String) : Yandex {

    override val name: String
        get() = "yandex"
    override val yandexType: String
        get() = "unknown"
}
