/*
 * Reports whether premium is activated for one subscription. It queries the network only when the
 * remote flag is on, params carry a subscription id, and the device type is OTT or TVSET. The
 * query fetches the user's subscriptions and checks the status of the premium entry whose
 * subscriptionId matches. In every other case it returns false without a request.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.domain.model.payment.IsPremiumActivatedParams
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.IsPremiumActivatedUseCase
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import timber.log.Timber

class IsPremiumActivatedUseCaseImpl(
    private val network: TvHouseNetworkClient,
    private val configParameterProvider: ConfigParameterProvider,
    private val getDeviceType: GetDeviceType
) : IsPremiumActivatedUseCase() {

    /**
     * Both an activation in progress and a completed activation count as activated.
     */
    private val premiumStatusesOk = arrayOf("ACTIVATING", "ACTIVATED")

    override fun buildUseCaseObservable(params: IsPremiumActivatedParams?): Single<Boolean> {
        // Only the exact string "true" enables the check, and anything unparsable falls back to
        // false. The cast requires the provider to be a ConfigParameterProviderImpl, otherwise it
        // throws ClassCastException.
        val isPremiumActivatedEnabled =
            (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("Auth_premium_status_enabled")
                .toBooleanStrictOrNull() ?: false

        if (isPremiumActivatedEnabled
            && params?.subscriptionId != null
            && getDeviceType.unsafeDeviceType in listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET)
        ) {
            return network.getSubscriptions()
                .flatMap { subscriptions ->
                    val premiumStatus = subscriptions.mapNotNull { rightsSubscriptionDTO -> rightsSubscriptionDTO.premiumStatus }
                        .find { premiumStatusDTO -> premiumStatusDTO.subscriptionId == params?.subscriptionId }

                    // find takes the first matching entry. When nothing matches, contains(null) is
                    // false, so the result is false.
                    Single.just(premiumStatusesOk.contains(premiumStatus?.status))
                }
        } else {
            Timber.i("IsPremiumActivatedUseCase params are null returning false value")
            return Single.just(false)
        }
    }
}
