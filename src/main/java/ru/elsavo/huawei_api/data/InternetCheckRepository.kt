/*
 * Picks the URL used for internet checks. If the remote config flag parses as true, it returns a
 * configurable URL that has a built-in fallback. Otherwise it asks HuaweiAuthRepo and throws when
 * that returns null. Both config values are lazy, so each is read at most once per instance.
 */
package ru.elsavo.huawei_api.data

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiAuthRepo

class InternetCheckRepository(
    private val authRepo: HuaweiAuthRepo,
    private val configParameterProvider: ConfigParameterProvider
) {

    /**
     * Strict parsing means only exactly "true" or "false" are accepted; "TRUE" or "1" give null
     * and so fall back to false.
     */
    private val isNewInternetCheckEnabled by lazy {
        configParameterProvider
            .getConfigParameter("core_new_internet_check_enabled")
            .toBooleanStrictOrNull() ?: false
        //если не получилось получить флаг, то идем старым путем
    }

    private val wbInternetCheckUrl by lazy {
        configParameterProvider.getConfigParameter(
            "internet_check_url",
            "https://static.example/check/pixel.png"
        )
    }

    fun getInternetCheckUrl(): String {
        return if (isNewInternetCheckEnabled) {
            wbInternetCheckUrl
        } else {
            // The thrown NullPointerException is left for the caller to catch and handle.
            authRepo.getInternetCheckUrl()
                ?: throw NullPointerException("В remoteConfig huawei не найдена ссылка на проверку интернета - кидаем ошибку и надеемся на фоллбэк")
        }
    }

}
