package ru.telvolin.mtstv.huawei.api.data

/** The push messages of the current profile; the app's implementation keeps and publishes them. */
interface IPushNotificationsRepo
