/*
 * Wraps an Android context and a client id that starts unset.
 */
package ru.telvolin.metricasdk.metadataprovider

import android.content.Context

internal class AndroidIdProviderImpl(
    val context: Context
) : AndroidIdProvider {

    var _clientId: String? = null

}
