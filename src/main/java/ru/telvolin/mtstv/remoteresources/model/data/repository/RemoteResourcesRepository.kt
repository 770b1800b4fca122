package ru.telvolin.mtstv.remoteresources.model.data.repository

import io.reactivex.Single
import java.io.InputStream
import ru.telvolin.mtstv.remoteresources.model.data.api.RemoteResourcesApi

class RemoteResourcesRepository(
    private val remoteResourcesApi: RemoteResourcesApi
) {
    /** The body of [url] as a stream; the caller closes it. */
    fun loadResource(url: String): Single<InputStream> =
        remoteResourcesApi.loadResource(url).map { it.byteStream() }
}
