/*
 * One suspend step that updates the profile for IPTV and returns nothing.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

interface UpdateProfileForIptvUseCase {

    suspend fun updateProfile()
}
