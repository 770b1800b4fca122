package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

/** The TV House subscriber record (api/subscribers/me). */
data class SubscriberResponse(@SerializedName("id") val id: String? = null)
