package ru.telvolin.waterbasesdk

import ru.telvolin.waterbasesdk.config.Environment

internal class UrlProvider(val environment: Environment) {

    /**
     * Both base URLs end with "/", which Retrofit requires of a base URL.
     */
    companion object {
        private const val STAGING_URL = "https://services.example/waterbase-staging/"
        private const val PROD_URL = "https://waterbase.example/"
    }

    /** The system property "waterbase.api.base_url" (e.g. a stand-in service on a test machine) replaces both. */
    fun getUrl(): String {
        System.getProperty("waterbase.api.base_url")?.takeIf { it.isNotBlank() }?.let { return it }
        return when (environment) {
            Environment.Staging -> STAGING_URL
            Environment.Production -> PROD_URL
        }
    }
}
