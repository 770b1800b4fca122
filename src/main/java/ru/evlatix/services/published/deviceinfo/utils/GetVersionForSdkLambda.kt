/*
 * Holds two lazy message suppliers, each returning a fixed status text.
 */
package ru.evlatix.services.published.deviceinfo.utils

internal object GetVersionForSdkLambda {
    val serviceNotExists: () -> Any = { "Service not exists!" }
    val versionNotFound: () -> Any = { "Version not found!" }
}
