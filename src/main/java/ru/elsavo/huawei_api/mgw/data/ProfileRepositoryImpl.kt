package ru.elsavo.huawei_api.mgw.data

import ru.telvolin.mtstv.huawei.api.data.ProfileRepository
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient

/** The profile data MGW keeps: the avatars a profile can choose from. */
class ProfileRepositoryImpl(private val mgwNetworkClient: MgwNetworkClient) : ProfileRepository {
    override suspend fun getAvatars(): List<String> = mgwNetworkClient.getAvatars()
}
