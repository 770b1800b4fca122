package ru.telvolin.mtstv.huawei.api.data.entity.my_content

/** What a subscription gives: TV channels, films, a partner cinema, one channel (a la carte)... */
enum class SubscriptionType {
    TV, TV_PACKAGE, VOD, VOD_PACKAGE, A_LA_CARTE, IVI, START, LIMITED, UNLIMITED
}
