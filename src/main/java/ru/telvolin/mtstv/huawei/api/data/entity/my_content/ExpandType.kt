package ru.telvolin.mtstv.huawei.api.data.entity.my_content

/** How a subscription card opens in the list: expanded in place or as its own screen. */
enum class ExpandType {
    EXPAND, DETAILS
}
