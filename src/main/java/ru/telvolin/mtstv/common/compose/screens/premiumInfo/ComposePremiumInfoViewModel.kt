/*
 * Builds the premium info screen state once, during init. It first picks title and footer string
 * resources from the current customer type, then fetches a premium auth URL in the background and
 * merges it into the same state as QR data. premiumInfoUiState is Compose snapshot state, so each
 * copy assignment recomposes the composables that read it.
 */
package ru.telvolin.mtstv.common.compose.screens.premiumInfo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import atv.version.mts.R
import ru.telvolin.mtstv.common.posters2.usecase.GetPremiumAuthUrlUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import timber.log.Timber

class ComposePremiumInfoViewModel(
    profilesUseCase: HuaweiProfilesUseCase,
    getPremiumAuthUrlUseCase: GetPremiumAuthUrlUseCase,
) : RxViewModel() {

    /**
     * Always replaced whole through copy, so the later QR write keeps the texts set earlier in
     * init.
     */
    var premiumInfoUiState by mutableStateOf(PremiumInfoUiState())

    init {
        // Left unassigned here, so Kotlin's definite-assignment check forces every when branch to
        // set both values.
        val activeTitle: Int
        val activeBottom: Int

        // Every premium type (CustomerType.isPremium) gets the active texts; every other type gets the
        // inactive ones.
        when (profilesUseCase.getCustomerType()) {
            CustomerType.PREMIUM -> {
                activeTitle = R.string.premium_offer_title_active
                activeBottom = R.string.premium_privileges_footer_active
            }

            CustomerType.SUPER_PREMIUM -> {
                activeTitle = R.string.premium_offer_title_active
                activeBottom = R.string.premium_privileges_footer_active
            }

            CustomerType.KION_PREMIUM -> {
                activeTitle = R.string.premium_offer_title_active
                activeBottom = R.string.premium_privileges_footer_active
            }

            else -> {
                activeTitle = R.string.premium_offer_title_inactive
                activeBottom = R.string.premium_privileges_footer_inactive
            }
        }

        // The texts are assigned synchronously, before the fetch starts, so they are in the state
        // before the QR result can arrive.
        premiumInfoUiState = premiumInfoUiState.copy(
            sectionTitle = activeTitle,
            bottomNotice = activeBottom
        )

        // The work runs on IO and its result is delivered on main, where the state is written.
        // Errors are only logged and leave qrPremiumData at its default. The subscription is kept
        // in disposables.
        getPremiumAuthUrlUseCase.invoke("https://premium.tv.example/")
            .map { it.value }
            .applyIoToMainSchedulers()
            .subscribe(
                { premiumInfoUiState = premiumInfoUiState.copy(qrPremiumData = it) },
                { Timber.e(it) }
            )
            .also { disposables.add(it) }
    }
}
