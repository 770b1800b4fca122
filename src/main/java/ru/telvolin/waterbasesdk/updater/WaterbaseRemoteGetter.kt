/*
 * Fetches the remote config for the device described by the request config. A non-success HTTP
 * response or any exception is reported through onError and yields null, while coroutine
 * cancellation is rethrown.
 */
package ru.telvolin.waterbasesdk.updater

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import ru.telvolin.waterbasesdk.config.IWaterbaseRequestConfig
import ru.telvolin.waterbasesdk.config.WaterbaseConfig
import ru.telvolin.waterbasesdk.data.ConfigDTO

class WaterbaseRemoteGetter(
    private val request: IWaterbaseRequestConfig,
    private val serviceKionApi: ServiceKionApi,
    private val onError: (Throwable) -> Unit
) : IWaterbaseRemoteGetter {

    override suspend fun getConfig(): ConfigDTO? =
        try {
            // Smart-casts request so its device fields are reachable; any other
            // IWaterbaseRequestConfig throws ClassCastException, which the catch below turns into
            // null.
            request as WaterbaseConfig

            val response =
                serviceKionApi.getConfig(
                    deviceModel = request.deviceModel,
                    appVersion = request.appVersion,
                    operationSystem = request.OS,
                    deviceId = request.deviceId
                )
            if (!response.raw().isSuccessful) {
                throw HttpException(response)
            }

            response.body()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e)
            null
        }
}
