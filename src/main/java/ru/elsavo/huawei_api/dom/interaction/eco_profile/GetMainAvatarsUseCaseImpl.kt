/*
 * Downloads a JSON metadata file from a fixed URL and returns the avatar URL list it holds, or an
 * empty list when the body is missing or can't be parsed.
 */
package ru.elsavo.huawei_api.dom.interaction.eco_profile

import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile.GetMainAvatarsUseCase
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient

class GetMainAvatarsUseCaseImpl(private val huaweiNetworkClient: HuaweiNetworkClient) : GetMainAvatarsUseCase() {

    override suspend fun run(): List<String> {
        // Any status below 300 is parsed, while 300 or above throws an HttpException carrying the
        // response.
        val avatarsResponse = huaweiNetworkClient.getStaticUrl(AVATARS_METADATA_URL).let { response ->
            if (response.raw().code < 300) {
                val body = response.body()?.string()
                try {
                    GsonFactory.getGson().fromJson<AvatarsResponse>(body, object : TypeToken<AvatarsResponse>() {}.type)
                } catch (_: Throwable) {
                    // A parse failure of any kind yields null here, and the method then returns an
                    // empty list.
                    null
                }
            } else {
                throw HttpException(response)
            }
        }
        return avatarsResponse?.avatarsUrlList ?: listOf()
    }

    companion object {
        private const val AVATARS_METADATA_URL = "https://avatars.example/prod-avatars/default-avatars/metadata.json"
    }
}
