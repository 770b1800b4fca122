package ru.telvolin.mtstv.common.abtests

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.ab_features.core.entity.RemoteConfigParameter
import ru.telvolin.waterbasesdk.WaterbaseRemoteConfig

/**
 * The remote config served by Waterbase: values are read from its storage ([waterbasePrefs]) (a read also starts a
 * refresh once the update interval has passed); [updateValues] forces a refresh, and
 * [updateObservable] fires when it has ended (saved or failed).
 */
class WaterbaseRemoteConfigProvider(
    private val waterbase: WaterbaseRemoteConfig,
    private val waterbasePrefs: SharedPreferences,
) : RemoteConfigProvider {

    val updateObservable: PublishSubject<Any> = PublishSubject.create()

    private val service get() = waterbase.waterbaseService

    override fun getAllValues(): List<RemoteConfigParameter> =
        waterbasePrefs.all.mapNotNull { (key, value) -> (value as? String)?.let { RemoteConfigParameter(key, it) } }

    override fun getParameter(key: String, defaultValue: String): String {
        service.tryGet()
        return service.configGetter.get(key, String::class) ?: defaultValue
    }

    override fun observeForUpdates(): Observable<Any> = updateObservable

    override fun updateValues() {
        service.coroutineScope.launch {
            service.configUpdater.update(true)
            updateObservable.onNext(Unit)
        }
    }
}
