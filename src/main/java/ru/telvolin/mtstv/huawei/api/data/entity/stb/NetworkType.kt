package ru.telvolin.mtstv.huawei.api.data.entity.stb

/** How the set-top box reaches the TV house; [value] is what the local storage keeps. */
enum class NetworkType(val value: String) {
    UNDEFINED("undefined"),
}
