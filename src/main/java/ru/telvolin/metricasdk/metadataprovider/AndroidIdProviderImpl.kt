package ru.telvolin.metricasdk.metadataprovider

import android.content.Context

internal class AndroidIdProviderImpl(
    private val context: Context
) : AndroidIdProvider {

    /**
     * Backing field for the client id; starts as null.
     */
    private var _clientId: String? = null

}
