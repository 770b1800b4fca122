package ru.telvolin.mtstv.ab_features.core.api

import io.reactivex.Observable

/**
 * Creates the Waterbase remote config once the device id is known (the id the experiments are
 * split by), and reports the errors of its updates to the analytics.
 */
interface WaterbaseRemoteConfigProviderFactory {

    /** The remote config for the device [deviceId]. */
    fun create(deviceId: String): WaterbaseRemoteConfigProvider

    /** Reports a failed config update with its [params] (error code and message). */
    fun sendErrorToMetrica(params: Map<String, Any>)
}

/** A remote config whose [updateObservable] emits each time fresh values were stored. */
interface WaterbaseRemoteConfigProvider : RemoteConfigProvider {
    val updateObservable: Observable<Any>
}
