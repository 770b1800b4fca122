package ru.telvolin.mtstv.huawei.api.data.entity.auth

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class LoginResponse(
    /** Result of the call.*/
    private val result: RequestResult,
    /** New domain and port address used to connect to the server.*/
    private val upgradeDomain: String?,
    /** HTTPS address of the STB authentication server.*/
    private val vspHttpsURL: String?,
    /** HTTP address of the VSP server.*/
    private val vspURL: String?,
    /** Address for obtaining the root certificate.*/
    private val rootCerAddr: String?,
    /** NTP server address.*/
    @SerializedName("NTPDomain")
    private val ntpDomain: String?,
    private val parameters: Parameters?,
    /** Configuration of authentication parameters.*/
    private val terminalParm: TerminalParm?
) {

    data class Parameters(
        @SerializedName("MQMCURL")
        private val mqmcurl: String?,
        private val giftLoyaltyByBrowseAD: String?,
        /** Whether the server supports public video ads.*/
        private val isSupportPublicAD: String?,
        /** IP address and port number for obtaining advertisement information.*/
        @SerializedName("ADPlatformURL")
        private val adPlatformURL: String?,
        /** Policy for obtaining the gift and loyalty card category after consuming the coupon through an e-mail.*/
        private val giftLoyaltyByReceiveADWithEmail: String?,
        private val favoCatalogLimit: String?,
        /** IP address and port number of the TVMS server to which heartbeat packets need to be sent.*/
        @SerializedName("TVMSHeartbitURL")
        private val tVMSHeartbitURL: String?,
        /** (For advertisement) URL to which the notification that an ad has been played completely is sent.*/
        @SerializedName("ADPlayOverNotifyURL")
        private val aDPlayOverNotifyURL: String?,
        /** Maximum number of user profiles that can be added.*/
        private val profileLimit: String?,
        /** Timeout for an HTTP request of TVMS messages, in seconds.*/
        @SerializedName("TVMSDelayLength")
        private val tVMSDelayLength: String?,
        /** Maximum PIN lock number.*/
        private val lockLimit: String?,
        /** PLTV delay, in seconds.*/
        @SerializedName("PLTVDelay")
        private val pLTVDelay: String?,
        /** Maximum number of TV channels that can be added to a favorites channel list.*/
        private val favouriteLimit: String?,
        /** EPG DVB configuration flag, which corresponds to whether the DVB function is enabled.*/
        @SerializedName("DVBEnable")
        private val dVBEnable: String?,
        /** Destination address to which heartbeat packets are sent in VOD scenarios.*/
        @SerializedName("TVMSVodHeartbitURL")
        private val tVMSVodHeartbitURL: String?,
        /** Address of the Message Delivery module used for message interaction between the TVMS and STB.*/
        private val mashupAddress: String?,
        /** Interval for sending TVMS heartbeat packets, in seconds.*/
        @SerializedName("TVMSHeartbitInterval")
        private val tVMSHeartbitInterval: String?,
        /** Maximum number of bookmarks that can be added by a user.*/
        private val bookmarkLimit: String?,
        /** Field indicating whether to display the gift and loyalty card category after consuming the coupon by using a short message.*/
        private val giftLoyaltyByReceiveADWithSMS: String?,
        /** URL for obtaining the public ads of the server.*/
        @SerializedName("ADPublicStrategyURL")
        private val aDPublicStrategyURL: String?,
        /** IP address and port number of the SQM server.*/
        @SerializedName("SQMURL")
        private val sQMURL: String?,
    )

    data class TerminalParm(
        /** Minimum number of characters of a device name.*/
        @SerializedName("DeviceNameMinLength")
        private val deviceNameMinLength: String?,
        /** User password, minimum number of characters.*/
        @SerializedName("UserPwdMinLength")
        private val userPwdMinLength: String?,
        /** User ID, maximum number of characters.*/
        @SerializedName("UserIDMaxLength")
        private val userIDMaxLength: String?,
        /** Whether an EPG search key can contain numbers.*/
        @SerializedName("SearchKeyNumbers")
        private val searchKeyNumbers: String?,
        /** Whether user profile information can contain uppercase letters.*/
        @SerializedName("ProfileNameUpperCaseLetters")
        private val profileNameUpperCaseLetters: String?,
        /** Whether a device name can contain numbers.*/
        @SerializedName("DeviceNameNumbers")
        private val deviceNameNumbers: String?,
        /** User ID, lower-case letters.*/
        @SerializedName("UserIDLowerCaseLetters")
        private val userIDLowerCaseLetters: String?,
        /** Whether a user password can contain spaces.*/
        @SerializedName("UserPwdSupportSpace")
        private val userPwdSupportSpace: String?,
        /** User password, uppercase letters.*/
        @SerializedName("UserPwdUpperCaseLetters")
        private val userPwdUpperCaseLetters: String?,
        /** Whether the name of a playlist can contain numbers.*/
        @SerializedName("PlaylistNameNumbers")
        private val playlistNameNumbers: String?,
        /** Whether playlist information can contain uppercase letters.*/
        @SerializedName("PlaylistNameUpperCaseLetters")
        private val playlistNameUpperCaseLetters: String?,
        /** Whether a user ID can contain numbers.*/
        @SerializedName("UserIDNumbers")
        private val userIDNumbers: String?,
        /** Minimum number of characters of user profile information.*/
        @SerializedName("ProfileNameMinLength")
        private val profileNameMinLength: String?,
        /** User password, lower-case letters.*/
        @SerializedName("UserPwdLowerCaseLetters")
        private val userPwdLowerCaseLetters: String?,
        /** Minimum number of characters of playlist information.*/
        @SerializedName("PlaylistNameMinLength")
        private val playlistNameMinLength: String?,
        /** Maximum number of characters of playlist information.*/
        @SerializedName("PlaylistNameMaxLength")
        private val playlistNameMaxLength: String?,
        /** User profile information, maximum number of characters.*/
        @SerializedName("ProfileNameMaxLength")
        private val profileNameMaxLength: String?,
        /** Whether a device name can contain spaces.*/
        @SerializedName("DeviceNameSupportSpace")
        private val deviceNameSupportSpace: String?,
        /** User password, numbers.*/
        @SerializedName("UserPwdNumbers")
        private val userPwdNumbers: String?,
        /** Minimum number of characters of an EPG search key.*/
        @SerializedName("SearchKeyMinLength")
        private val searchKeyMinLength: String?,
        /** Whether an EPG search key can contain spaces.*/
        @SerializedName("SearchKeySupportSpace")
        private val searchKeySupportSpace: String?,
        /** Whether an EPG search key can contain lowercase letters.*/
        @SerializedName("SearchKeyLowerCaseLetters")
        private val searchKeyLowerCaseLetters: String?,
        /** Maximum number of characters of an EPG search key.*/
        @SerializedName("SearchKeyMaxLength")
        private val searchKeyMaxLength: String?,
        /** User ID, uppercase letters.*/
        @SerializedName("UserIDUpperCaseLetters")
        private val userIDUpperCaseLetters: String?,
        /** Whether a playlist name can contain lowercase letters.*/
        @SerializedName("PlaylistNameLowerCaseLetters")
        private val playlistNameLowerCaseLetters: String?,
        /** Whether a user ID can contain spaces.*/
        @SerializedName("UserIDSupportSpace")
        private val userIDSupportSpace: String?,
        /** Whether user profile information can contain numbers.*/
        @SerializedName("ProfileNameNumbers")
        private val profileNameNumbers: String?,
        /** Whether a device name can contain at least one uppercase letter.*/
        @SerializedName("DeviceNameUpperCaseLetters")
        private val deviceNameUpperCaseLetters: String?,
        private val values: List<NamedParameter>?,
        /** Whether an EPG search key can contain uppercase letters.*/
        @SerializedName("SearchKeyUpperCaseLetters")
        private val searchKeyUpperCaseLetters: String?,
        /** Type of configuration file.*/
        private val cfgType: String?,
        /** Whether user profile information can contain spaces.*/
        @SerializedName("ProfileNameSupportSpace")
        private val profileNameSupportSpace: String?,
        /** Minimum length of a user ID.*/
        @SerializedName("UserIDMinLength")
        private val userIDMinLength: String?,
        /** Whether the name of a playlist can contain spaces.*/
        @SerializedName("PlaylistNameSupportSpace")
        private val playlistNameSupportSpace: String?,
        /** Maximum number of characters of a device name.*/
        @SerializedName("DeviceNameMaxLength")
        private val deviceNameMaxLength: String?,
        /** Whether a device name can contain at least one lowercase letter.*/
        @SerializedName("DeviceNameLowerCaseLetters")
        private val deviceNameLowerCaseLetters: String?,
        /** Whether user profile information can contain lowercase letters.*/
        @SerializedName("ProfileNameLowerCaseLetters")
        private val profileNameLowerCaseLetters: String?,
    )
}
