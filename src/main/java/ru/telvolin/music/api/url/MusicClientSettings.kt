package ru.telvolin.music.api.url

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import ru.telvolin.music.ClientConfig

/**
 * The SDK's client config, read from settings as the music service's address is: the system properties
 * "music.client_secret" (the secret track download addresses are signed with; the code doesn't hold it, so it is
 * blank unless set), "music.public_domain" and "music.proxy_domain" (each by default the host of the music
 * service's address, as [UrlichFactory] gives it: "music.api.base_url" or the service's own).
 */
object MusicClientSettings {

    @JvmStatic
    fun clientConfig(): ClientConfig {
        val base = UrlichFactory.getUrlich().apiEndpoint.toHttpUrlOrNull()
        // The host with its port where the port is not the scheme's own, so that endpoints made from it reach it.
        val host = base?.let { if (it.port == defaultPort(it.scheme)) it.host else "${it.host}:${it.port}" }.orEmpty()
        return ClientConfig(
            clientSecret = setting("music.client_secret").orEmpty(),
            publicDomain = setting("music.public_domain") ?: host,
            proxyDomain = setting("music.proxy_domain") ?: host,
        )
    }

    private fun defaultPort(scheme: String): Int = if (scheme == "https") 443 else 80

    private fun setting(name: String): String? = System.getProperty(name)?.takeIf { it.isNotBlank() }
}
