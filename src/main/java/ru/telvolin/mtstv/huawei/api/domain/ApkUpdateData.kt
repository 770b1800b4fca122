package ru.telvolin.mtstv.huawei.api.domain

/** Whether a newer app build can be installed, and where its APK lies. */
data class ApkUpdateData(
    val isUpdate: Boolean,
    val apkUrl: String? = null,
)
