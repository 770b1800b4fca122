/*
 * Loads the platform customization and content configuration from the server, saves both in local
 * storage and serves single settings from the saved customization. requestCustomizeConfig must
 * complete first. Until it does, every getter returns its fallback: a default URL, an empty id or
 * false. requestContentConfig waits for both the server config and the genre icons from
 * subscriptionsRepo, and fails as a whole if either fails. It replaces zone names with localized
 * ones by id, attaches icons to type-2 genres by loosely matched name and saves the result.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.data.entity.config.ContentConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.config.CustomizedConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.config.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.config.ProduceZone
import ru.telvolin.mtstv.huawei.api.data.mapper.ConfigProduceZonesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.QueryContentRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.auth.QueryCustomizeConfig
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.ConfigurationMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import java.util.concurrent.TimeUnit

/**
 * Репозиторий настроек платформы
 * local - локальное хранилище для хранения списка контента
 */
class HuaweiCustomConfigRepo constructor(
    private val api: HuaweiNetworkClient,
    private val subscriptionsRepo: HuaweiSubscriptionsRepo,
    private val local: HuaweiLocalStorage,
) {

    /**
     * Strips spaces, en dashes and hyphens before a case-insensitive compare, so "Sci-Fi" becomes
     * "SciFi" and "sci fi" becomes "scifi", and the two match.
     */
    private fun clearChars(str: String) = str.replace(" ", "").replace("\u2013", "").replace("-", "")
    private fun isSameName(first: String, second: String) =
        clearChars(first).equals(clearChars(second), ignoreCase = true)

    /**
     * The same config instance is saved, used to derive the heartbeat interval and then emitted.
     */
    fun requestCustomizeConfig(): Single<CustomizedConfiguration> =
        api.getQueryCustomizeConfig(QueryCustomizeConfig("0,2,4,5,7"))
            .map { config -> ConfigurationMapper.fromNetwork(config) }
            .map { config -> config.apply { local.saveCustomizeConfiguration(config) } }
            .map {
                // Only the first configuration is consulted. A missing or non-numeric value falls
                // back to 900 seconds, and the result is stored in milliseconds, so "30" becomes
                // 30000 and a missing value becomes 900000.
                it.configurations.firstOrNull()?.playHeartBitInterval.let {
                    it?.toLongOrNull() ?: 900L
                }
                    .let { TimeUnit.SECONDS.toMillis(it) }
                    .apply { local.savePlayHeartBeatInterval(this) }

                it
            }

    fun requestContentConfig(): Single<ContentConfiguration> =
        Single.zip(
            api.getContentConfig("ru", QueryContentRequest(listOf(1, 2))),
            subscriptionsRepo.getIcoGenres()
        ) { configFromHuawei, genresFromIco ->
            ContentConfiguration(
                produceZones = configFromHuawei.produceZones?.let { produceZones ->
                    val produceZonesMapping = ConfigProduceZonesMapper.getCountriesNamesByLocale()
                    // A localized name found by zone id takes precedence; unknown ids keep the
                    // server name, and null zones give an empty list.
                    produceZones.map { produceZone ->
                        ProduceZone(
                            id = produceZone.id,
                            name = produceZonesMapping[produceZone.id] ?: produceZone.name,
                        )
                    }
                } ?: emptyList(),
                genres = configFromHuawei.genres.map { genre ->
                    Genre(
                        id = genre.id,
                        type = genre.genreType,
                        name = genre.name,
                    )
                },
            ).apply {
                // иконки жанров подставляются жанрам типа 2 с совпадающим названием
                genresFromIco.forEach { icoGenre ->
                    genres.find { genre ->
                        genre.type == 2 && isSameName(genre.name, icoGenre.name)
                    }?.also { genre -> genre.icoUrl = icoGenre.icoUrl }
                }
                // Saved after the icons are attached, so the stored configuration already carries
                // icoUrl.
                local.saveContentConfiguration(this)
            }
        }

    /**
     * The first configuration holding RecmEngineUrl wins, even if its value is empty; the fixed
     * URL is used only when no configuration has the key.
     */
    fun getRecommendationsEngineUrl() =
        local.getCustomConfig()?.configurations?.firstNotNullOfOrNull { it.values["RecmEngineUrl"] }
            ?: "https://recs.example/api/v2/"

    /**
     * Gives an empty string when no configuration holds RecmPlatformId.
     */
    fun getRecommendationsPlatformId() =
        local.getCustomConfig()?.configurations?.firstNotNullOfOrNull { it.values["RecmPlatformId"] }.orEmpty()


    /**
     * Url службы поддержки из конфигурации хуавея
     */
    fun getSupportUrl(): String {
        // Unlike the other getters, this one skips empty values too, so an empty SupportURL in an
        // early configuration does not hide a non-empty one later.
        return local.getCustomConfig()?.configurations?.find { !it.values["SupportURL"].isNullOrEmpty() }?.values?.get("SupportURL") ?: "https://support.example/"
    }

    /**
     * Флаг разрешения получить рекомендации на главной.
     */
    fun isRecommendationsEnabled(): Boolean {
        val config = local.getCustomConfig()?.configurations
        // Only the exact value "1" enables recommendations; "true", a missing key or no saved
        // config all give false.
        return config?.firstNotNullOfOrNull { it.values["RecmUpdatesEnabled"] }?.let { it == "1" } ?: false
    }
}
