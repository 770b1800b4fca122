package ru.telvolin.mtstv.huawei.api.data.entity.auth

import com.google.gson.annotations.SerializedName

/** Body of VSP/V3/Authenticate: the user, the device and the tolerant (area/group) part. */
data class AuthRequest(
    @SerializedName("authenticateBasic") val apuserid: AuthenticateBasic,
    @SerializedName("authenticateDevice") val manufacturerInfo: AuthenticateDevice,
    @SerializedName("authenticateTolerant") val tolerant: AuthenticateTolerant,
)

/** Area, subnet, BOSS, template and user group of an authentication; null fields are left to the server. */
data class AuthenticateTolerant(
    @SerializedName("areaCode") var areaCode: String? = null,
    @SerializedName("subnetID") var subnetID: String? = null,
    @SerializedName("bossID") var bossID: String? = null,
    @SerializedName("templateName") var templateName: String? = null,
    @SerializedName("userGroup") var userGroup: String? = null,
)

/** Answer to VSP/V3/Login without a user: the VSP host the user's later calls go to. */
class HostResponse(
    @SerializedName("vspHttpsURL") val vspHttpsURL: String? = null,
    @SerializedName("vspURL") val vspURL: String? = null,
) : ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse()
