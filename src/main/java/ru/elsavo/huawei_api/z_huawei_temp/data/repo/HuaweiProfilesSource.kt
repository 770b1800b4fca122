/*
 * Extends the shared profiles source with suspend calls, each taking one request and returning its
 * typed answer. Callers get the same types from either backing source. The response file's
 * createEmpty and emptySuccess factories build answers without a network call.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.profile.AddProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.DeleteProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ResetPasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.SwitchProfileRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.AddProfileResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ModifyProfileResponseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ProfileResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ResetPasswordResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.SwitchProfileResponseImpl

/** Where the profile requests go: the platform while online, a stored copy while offline. */
interface HuaweiProfilesSource : ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesSource {
    suspend fun getProfiles(profilesRequest: ProfilesRequest): ProfileResponse
    suspend fun addProfile(request: AddProfileRequest): AddProfileResponse
    /**
     * Deletion carries no payload, so the plain base response with its result is enough.
     */
    suspend fun deleteProfiles(request: DeleteProfilesRequest): BaseHuaweiResponse
    suspend fun resetPassword(request: ResetPasswordRequest): ResetPasswordResponse
    /**
     * Returning the concrete type lets an offline source answer with
     * ModifyProfileResponseImpl.createEmpty().
     */
    suspend fun modifyProfile(request: ModifyProfileRequest): ModifyProfileResponseImpl
    /**
     * An offline source can answer with SwitchProfileResponseImpl.emptySuccess(), which carries a
     * success result.
     */
    suspend fun switchProfile(request: SwitchProfileRequest): SwitchProfileResponseImpl
}
