package ru.telvolin.mtstv.huawei.api.domain.model

/** What a recommendations shelf is asked for: the screen and category it is shown on, and by whom. */
interface GetRecommendationsParams {
    fun getScreenId(): String?

    fun getCategoryId(): String?

    fun getScreenLabel(): String?

    fun getProfileId(): String?

    fun getDeviceId(): String?
}
