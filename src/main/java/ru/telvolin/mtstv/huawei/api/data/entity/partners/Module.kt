/*
 * Yandex module device holding a model name, reporting the name "yandex" and the type
 * "yandexmodule".
 */
package ru.telvolin.mtstv.huawei.api.data.entity.partners

data class Module(val modelName: String) : Yandex {
    override val name: String
        get() = "yandex"
    override val yandexType: String
        get() = "yandexmodule"



}
