package ru.telvolin.mtstv.huawei.api.data.entity.stb

/** What the support screen's feedback QR carries about the account: its phone number. */
data class FeedBackInfo(val phone: String)
