package ru.telvolin.mtstv.common.abtests

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.ab_features.core.api.WaterbaseRemoteConfigProviderFactory
import ru.telvolin.mtstv.ab_features.core.entity.RemoteConfigParameter
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider

/**
 * The remote config the app reads from start-up on. Until TvApp has created the Waterbase provider
 * (it needs the device id), values come from what Waterbase stored in its preferences last time and
 * an update request is remembered; TvApp replays it and forwards the provider's updates here.
 */
class WaterbaseProxyConfigProvider(
    val waterbaseRemoteConfigFactory: WaterbaseRemoteConfigProviderFactory,
    private val waterbasePrefs: SharedPreferences,
    val deviceIdProvider: DeviceIdProvider
) : RemoteConfigProvider {

    /** Set when updateValues() came before the Waterbase provider existed. */
    @Volatile
    var updateWasCalled = false

    val waterbaseProxyUpdateObservable: PublishSubject<Any> = PublishSubject.create()

    val proxyDisposables = CompositeDisposable()

    @Volatile
    var waterbaseRemoteConfigProvider: RemoteConfigProvider? = null

    override fun getAllValues(): List<RemoteConfigParameter> {
        waterbaseRemoteConfigProvider?.let { provider ->
            @Suppress("UNCHECKED_CAST")
            return provider.getAllValues() as List<RemoteConfigParameter>
        }
        return waterbasePrefs.all.mapNotNull { (key, value) -> (value as? String)?.let { RemoteConfigParameter(key, it) } }
    }

    override fun getParameter(key: String, defaultValue: String): String =
        waterbaseRemoteConfigProvider?.getParameter(key, defaultValue)
            ?: waterbasePrefs.getString(key, null)
            ?: defaultValue

    /** The provider's own updates once it exists; TvApp forwards them into the proxy subject only when it replays an early request. */
    override fun observeForUpdates(): Observable<Any> =
        waterbaseRemoteConfigProvider?.observeForUpdates() ?: waterbaseProxyUpdateObservable

    override fun updateValues() {
        val provider = waterbaseRemoteConfigProvider
        if (provider != null) provider.updateValues() else updateWasCalled = true
    }
}
