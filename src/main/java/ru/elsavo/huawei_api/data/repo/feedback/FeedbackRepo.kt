/*
 * Builds and sends user feedback reports. getFeedbackData collects the phone, profile name, user
 * text, device, OS, app, network and root-check details into a TvhFeedbackData.
 * createFeedbackRequest turns that data into a TvhFeedbackRequest: it appends a technical-info
 * block to the body and attaches a zipped log archive as a multipart part. sendFeedback posts the
 * request and then deletes the archive. The archive is kept in zipLogsFile between request
 * creation and sending, so createFeedbackRequest must run before sendFeedback; only the most
 * recently built archive is deleted.
 */
package ru.elsavo.huawei_api.data.repo.feedback

import android.os.Build

import io.reactivex.Completable

import java.io.File

import kotlin.Lazy

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.entity.TvhFeedbackData
import ru.telvolin.mtstv.huawei.api.data.entity.TvhFeedbackRequest
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

import timber.log.Timber

class FeedbackRepo(
    private val api: TvHouseNetworkClient,
    private val local: HuaweiLocalStorage,
    private val tvhLocalStorage: TvHouseAuthLocalStorage,
    private val zipProvider: ZipLogProvider,
    private val protectedZipLogProvider: Lazy<ProtectedZipLogProvider>,
    private val networkTypeUtils: NetworkTypeUtils,
    private val appVersionProvider: AppVersionProvider,
    private val boxDeviceTypeProvider: GetDeviceType,
    private val getDeviceModelByBoxType: BoxDeviceTypeToDeviceModelMapper,
    private val deviceIdProvider: DeviceIdProvider,
    private val isGuestUseCase: HuaweiGuestUseCase,
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val huaweiLocalStorage: HuaweiLocalStorage
) {

    /**
     * Archive built by the latest getLogsFormData call, which deleteZipLogsFile removes after
     * sending. It stays null until a request is created.
     */
    private var zipLogsFile: File? = null

    suspend fun createFeedbackRequest(data: TvhFeedbackData): TvhFeedbackRequest = with(data) {
        // Guests get an empty customerName here, while getFeedbackData reads the profile name
        // without a guest check. The body is the user's text followed directly by the device info
        // block.
        TvhFeedbackRequest(
            customerMsisdn = tvhLocalStorage.getPhone(),
            customerName = if (isGuestUseCase.profilesRepo.isGuest) "" else local.getCurrentProfileSuspend().name,
            customerEmail = customerEmail,
            topic = topic,
            body = emailBody + createDeviceInfo(data),
            file = getLogsFormData()
        )
    }

    private fun getLogsFormData(): MultipartBody.Part {
        // Falls back to a plain archive when the password-protected one cannot be built
        val logsZipFile = try {
            // The protected provider is a Lazy, so it is created only on first access here; a
            // failure during that creation is also caught below.
            protectedZipLogProvider.value.getLogsZipFile()
        } catch (e: Throwable) {
            Timber.tag(LOGS_TAG).d("Ошибка при создании запароленного лога. Создаем обычный.")
            // If the plain archive also fails, its exception leaves createFeedbackRequest without
            // being caught.
            zipProvider.getLogsZipFile()
        }
        // Kept so that sendFeedback can remove the file once the upload ends.
        zipLogsFile = logsZipFile

        return MultipartBody.Part.createFormData(
            PARAMETER_FILE,
            logsZipFile.name,
            logsZipFile.asRequestBody(ZIP_MEDIA_TYPE.toMediaType())
        )
    }

    /**
     * Nullable plain fields become empty text through orEmpty. The root-check fields are printed
     * through string templates, so a null rootCheckResult shows each of them as "null".
     */
    private fun createDeviceInfo(request: TvhFeedbackData): String = with(request) {
        "\nТехническая информация:" +
            "\nМодель устройства: ${deviceInfo.deviceName}" +
            "\nТип устройства: ${deviceInfo.boxDeviceType.value ?: ""}" +
            "\nВерсия ОС: Android ${osVersion.orEmpty()}" +
            "\nВерсия приложения: ${appVersion.orEmpty()}" +
            "\nТип подключения: ${networkType.orEmpty()}" +
            "\nИдентификатор устройства, используемый при авторизации на TVH: $vuid" +
            "\nTerminal type: ${deviceInfo.boxDeviceType.toCaDeviceType()}" +
            "\nDevice model: ${deviceInfo.deviceDrmModel}" +
            "\nCommonUtils.isRoot: ${rootCheckResult?.isFabricCoommonUtilRoot}" +
            "\nisTestKeys: ${rootCheckResult?.isTestKeys}" +
            "\nisEmulator: ${rootCheckResult?.isEmulator}" +
            "\nisSuperUserApk: ${rootCheckResult?.isSuperUserApk}" +
            "\nisSuPresent: ${rootCheckResult?.isSuPresent}" +
            "\nbuildDescription: ${rootCheckResult?.buildDescription}" +
            "\nwebSsoId: ${getWebSSOId()}" +
            "\nhuaweiSubsId: ${getSubsId()}" +
            "\n"
    }

    /**
     * Guests, and non-guests with no WebSSO id, both report "mts_guest".
     */
    private fun getWebSSOId(): String = if (isGuestUseCase.profilesRepo.isGuest) {
        "mts_guest"
    } else {
        profilesUseCase.getWebSSOId() ?: "mts_guest"
    }

    /**
     * Non-guests get whatever getSubscriberId returns, with no fallback value.
     */
    private fun getSubsId() = if (isGuestUseCase.profilesRepo.isGuest) {
        "mts_guestid"
    } else {
        huaweiLocalStorage.getSubscriberId()
    }

    /**
     * userInfo defaults to FeedbackUserInfo.empty(), so a call without it still fills the device
     * details. getUnsafeDeviceType is read twice: once for the stored type and once to map it to a
     * DRM model.
     */
    suspend fun getFeedbackData(
        rootCheckResult: TvhFeedbackData.RootCheckResult?,
        userInfo: FeedbackUserInfo = FeedbackUserInfo.empty()
    ): TvhFeedbackData {
        return TvhFeedbackData(
            customerMsisdn = tvhLocalStorage.getPhone(),
            customerName = local.getCurrentProfileSuspend().name,
            customerEmail = userInfo.customerEmail,
            emailBody = userInfo.body,
            topic = userInfo.topic,
            deviceInfo = TvhFeedbackData.DeviceInfo(Utils.getDeviceName(), boxDeviceTypeProvider.getUnsafeDeviceType(), getDeviceModelByBoxType(boxDeviceTypeProvider.getUnsafeDeviceType())),
            appVersion = appVersionProvider.appVersion,
            osVersion = Build.VERSION.RELEASE,
            networkType = networkTypeUtils.getCurrentNetworkType(),
            vuid = local.getVuid(),
            rootCheckResult = rootCheckResult
        )
    }

    /**
     * doFinally runs after completion, error or disposal, so the archive is deleted whatever the
     * outcome.
     */
    fun sendFeedback(request: TvhFeedbackRequest): Completable = api.sendFeedback(request).doFinally(::deleteZipLogsFile)

    companion object {

        private const val LOGS_TAG = "zip_log_tag"
        private const val PARAMETER_FILE = "file"
        private const val ZIP_MEDIA_TYPE = "application/zip"
    }

    /**
     * The result of delete is ignored and the field keeps its reference; a repeated call finds no
     * file and does nothing.
     */
    private fun deleteZipLogsFile() {
        zipLogsFile?.run { if (exists()) delete() }
    }
}
