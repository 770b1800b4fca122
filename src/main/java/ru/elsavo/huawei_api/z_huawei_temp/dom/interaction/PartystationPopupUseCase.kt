/*
 * Decides whether to return the party station welcome popup, and shows it at most once per
 * preference store. It checks the experiment flag, the stored shown flag and whether a party
 * station page exists, then parses the popup model from a JSON config parameter. Once the page
 * check passes, the shown flag is written even if parsing fails and null is returned.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.reflect.TypeToken
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug
import ru.telvolin.mtstv.huawei.api.domain.model.PartystationPopupModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.PagesInfoUseCase
import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.elsavo.common_api.network.GsonFactory

class PartystationPopupUseCase(
    private val prefs: SharedPreferences,
    private val configParameterProvider: ConfigParameterProvider,
    private val pagesInfoUseCase: PagesInfoUseCase,
) : NoArgBaseCoroutineUseCase<PartystationPopupModel?>() {

    override suspend fun run(): PartystationPopupModel? {
        // The provider must be a ConfigParameterProviderImpl, otherwise this cast throws a
        // ClassCastException.
        if (!(configParameterProvider as ConfigParameterProviderImpl).getBooleanExperimentValue(ConfigParameterProviderImpl.AUTH_PARTY_STATION)) return null
        // A true value means the popup was already given out once, so the call ends here.
        if (prefs.getBoolean(IS_PARYSTATION_SHOWED, false)) return null

        // Returning here leaves the flag unset, so a later call can still show the popup.
        // The games page does not matter for this lookup.
        pagesInfoUseCase(false).firstOrNull {
            it.slug == PageSlug.PARTYSTATION
        } ?: return null

        val popupConfig = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("Auth_party_station_welcomescreen")
        // runCatching turns any Gson parsing exception into null instead of letting it escape from
        // run.
        val popupInfo = runCatching {
            GsonFactory.getGson().fromJson<PartystationPopupModel>(
                popupConfig,
                object : TypeToken<PartystationPopupModel>() {}.type,
            )
        }.getOrNull()?.copy()

        // Written after the parse whether or not it succeeded, so malformed config uses up the
        // single showing and returns null.
        prefs.edit { putBoolean(IS_PARYSTATION_SHOWED, true) }
        return popupInfo
    }

    companion object {
        /**
         * The preference key as stored on the device. Changing it makes existing installs see the
         * popup again.
         */
        private const val IS_PARYSTATION_SHOWED = "is_parystation_showed"
    }
}
