package ru.telvolin.mtstv.huawei.api.data

/** Profile data kept on MGW. */
interface ProfileRepository {
    /** Image URLs of the avatars a profile can choose from. */
    suspend fun getAvatars(): List<String>
}
