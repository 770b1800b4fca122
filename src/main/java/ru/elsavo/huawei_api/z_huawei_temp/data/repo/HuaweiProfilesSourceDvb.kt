/*
 * Handles profile operations through the network client while online and through a JSON snapshot
 * in local storage while offline. The online flag follows the connectivity observable that the
 * constructor subscribes to. An online getProfiles may store its response through saveProfileData.
 * Offline reads and edits parse that snapshot with Gson, and offline edits write it back.
 * currentProfileId is set by online non-type-1 fetches and by offline switches, and it picks which
 * stored profile an offline non-type-1 read returns. Adding, deleting and resetting a password
 * throw IllegalStateException when offline.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import android.annotation.SuppressLint

import com.google.gson.Gson

import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.profile.AddProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.DeleteProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ResetPasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.SwitchProfileRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.AddProfileResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ModifyProfileResponseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ProfileResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ResetPasswordResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.SwitchProfileResponseImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class HuaweiProfilesSourceDvb(
    private val local: HuaweiLocalStorage,
    private val api: HuaweiNetworkClient,
    private val internetChecker: InternetCheckerUseCase,
    private val dispatcherIo: DispatcherIo,
) : HuaweiProfilesSource {

    /**
     * One instance both parses the stored snapshot into ProfileResponse and writes it back.
     */
    private val gson = Gson()
    /**
     * Starts as true, so calls made before the first connectivity emission go to the network.
     */
    private var isOnline = true

    /**
     * Stays null until an online non-type-1 fetch or an offline switch sets it. While it is null,
     * an offline lookup falls back to the first stored profile.
     */
    private var currentProfileId: String? = null

    /**
     * getLocalProfiles returns this when storage holds nothing, so offline reads and edits always
     * have a single-profile snapshot to parse.
     */
    private val defaultLocalProfilesResponse =
        """{"result":{"retMsg":"Successfully","retCode":"000000000"},"userToken":"-1","total":"1","profiles":[{"isNeedSubscribePIN":"1","isDisplayInfoBar":"0","isShowMessage":"0","subscriberID":"-1","extensionFields":[{"values":["0"],"key":"refreshPasswordFlag"}],"profileType":"0","purchaseEnable":"1","ratingName":"0+","loginName":"-1","ratingID":"0","quota":"-1","ID":"-1","lang":"ru","isDefaultProfile":"0","isSendSMSForReminder":"0","profilePINEnable":"1","hasCollectUserPreference":"0","isReceiveSMS":"1","profileVersion":"-1","pushStatus":"1","leadTimeForSendReminder":"5","isFilterLevel":"0","multiscreenEnable":"0","name":"Admin Offline","receiveADType":"1","reminderInterval":"5"}],"subscriberID":"-1"}"""

    init {
        // The subscription starts during construction, so the flag tracks connectivity for the
        // whole lifetime of the instance.
        listenConnectionChanges()
    }

    /**
     * The Disposable is discarded. Errors are only printed, and after an error the flag keeps its
     * last value.
     */
    @SuppressLint("CheckResult")
    private fun listenConnectionChanges() {
        internetChecker.getStateObservable()
            .observeOn(RxSchedulersProvider.io)
            .subscribe(::setOnline) { it.printStackTrace() }
    }

    override fun isOnline() = isOnline

    /**
     * Callers can set this directly, but the next connectivity emission overwrites it.
     */
    override fun setOnline(isOnline: Boolean) {
        this.isOnline = isOnline
    }

    override suspend fun getProfiles(profilesRequest: ProfilesRequest): ProfileResponse {
        // Both branches run on the IO dispatcher, because the offline branch reads storage and
        // parses JSON.
        return withContext(dispatcherIo) {
            if (isOnline()) {
                // The response is handed to saveProfileData before it is returned, so a later
                // offline call can read it.
                return@withContext api.getProfiles(profilesRequest).also { response ->
                    saveProfileData(profilesRequest, response)
                }
            } else return@withContext provideLocalProfilesResponse(profilesRequest)
        }
    }

    override suspend fun addProfile(request: AddProfileRequest): AddProfileResponse {
        if (isOnline()) return api.addProfile(request)
        throw IllegalStateException("Cannot add profile in offline mode")
    }

    override suspend fun deleteProfiles(request: DeleteProfilesRequest): BaseHuaweiResponse {
        if (isOnline()) return api.deleteProfiles(request)
        throw IllegalStateException("Cannot delete profile in offline mode")
    }

    override suspend fun resetPassword(request: ResetPasswordRequest): ResetPasswordResponse {
        if (isOnline()) return api.resetPassword(request)
        throw IllegalStateException("Cannot reset password in offline mode")
    }

    /**
     * Offline edits change only the local snapshot and return an empty response.
     */
    override suspend fun modifyProfile(request: ModifyProfileRequest): ModifyProfileResponseImpl {
        return when {
            isOnline() -> api.modifyProfile(request)
            else -> saveModifiedProfile(request)
        }
    }

    override suspend fun switchProfile(request: SwitchProfileRequest): SwitchProfileResponseImpl {
        when {
            isOnline() -> return api.switchProfile(request)
            else -> {
                return withContext(dispatcherIo) {
                    // Only the in-memory id changes and nothing is written to storage. The next
                    // offline non-type-1 getProfiles returns this profile if the snapshot contains
                    // it.
                    currentProfileId = request.profileID
                    SwitchProfileResponseImpl.emptySuccess()
                }
            }
        }
    }

    private suspend fun saveModifiedProfile(request: ModifyProfileRequest): ModifyProfileResponseImpl {
        return withContext(dispatcherIo) {
            // The snapshot is parsed on every edit, or the default is parsed when storage is
            // empty. Each edit therefore builds on the previous stored result.
            val localProfilesResponse =
                gson.fromJson(getLocalProfiles(), ProfileResponse::class.java)
            val receivedProfile = request.profile
            val newProfiles = localProfilesResponse.profiles.toMutableList()

            // A null field in the request keeps the stored value. For example, nickName "Kid" with
            // icon null changes only the nickname. If no id matches, the unchanged snapshot is
            // written back.
            newProfiles.replaceAll {
                when {
                    it.profileId == receivedProfile.profileId -> {
                        it.copy(
                            nickName = receivedProfile.nickName ?: it.nickName,
                            icon = receivedProfile.icon ?: it.icon,
                            playSubjectFilter = receivedProfile.playSubjectFilter ?: it.playSubjectFilter,
                            familyRole = receivedProfile.familyRole ?: it.familyRole,
                            customFields = receivedProfile.customFields ?: it.customFields,
                        )
                    }
                    else -> it
                }
            }

            localProfilesResponse.profiles = newProfiles

            val newResponseBody: String = gson.toJson(localProfilesResponse)
            // The whole reserialized snapshot replaces the stored string.
            saveLocalProfiles(newResponseBody)
            ModifyProfileResponseImpl.createEmpty()
        }
    }

    private fun saveProfileData(profilesRequest: ProfilesRequest, response: ProfileResponse) {
        // Type 1 is treated as the full-list request, the same split that
        // provideLocalProfilesResponse uses.
        val mediaReq: Boolean = profilesRequest.type == 1
        val addedProfile = mutableListOf<String>()
        for (profileRes in response.profiles) {
            profileRes.profileId?.let { addedProfile.add(it) }
        }
        if (!mediaReq) {
            val firstProfileId = response.profiles.firstOrNull()?.profileId
            // An empty profile list sets the current id to null.
            currentProfileId = firstProfileId
            if (!addedProfile.isEmpty()) {
                // The stored profiles are kept if any received profile is already among them
                for (id in addedProfile) {
                    // This is a substring test on the raw stored JSON. For example, id "12" counts
                    // as present if "123" appears anywhere in the snapshot.
                    val profileResp = getLocalProfiles().contains(id)
                    if (profileResp) {
                        // Returning here skips the save, so the earlier snapshot stays in storage.
                        return
                    }
                }
                val resp = gson.toJson(response)
                saveLocalProfiles(resp)
            } else {
                // A response whose profiles all have null ids is always stored.
                val resp = gson.toJson(response)
                saveLocalProfiles(resp)
            }
        } else {
            val resp = gson.toJson(response)
            // Full-list responses always overwrite the snapshot.
            saveLocalProfiles(resp)
        }
    }

    private fun getLocalProfiles() = local.getDvbLocalProfile() ?: defaultLocalProfilesResponse

    /**
     * Type 1 returns every stored profile. Other types return only the current profile, or the
     * first one if no id matches; none if the stored list is empty.
     */
    private fun provideLocalProfilesResponse(profilesRequest: ProfilesRequest): ProfileResponse {
        val localProfileResp = profilesRequest.type == 1

        val localProfilesResponse =
            gson.fromJson(getLocalProfiles(), ProfileResponse::class.java)
        if (!localProfileResp) {
            // find takes the first match. When currentProfileId is null, it matches a stored
            // profile whose id is also null.
            val currentProfile: Profile? =
                localProfilesResponse.profiles.find { it.profileId == currentProfileId }
            localProfilesResponse.profiles =
                listOfNotNull(currentProfile ?: localProfilesResponse.profiles.firstOrNull())
        }
        return localProfilesResponse
    }

    private fun saveLocalProfiles(resp: String) {
        local.saveDvbLocalProfile(resp)
    }
}
