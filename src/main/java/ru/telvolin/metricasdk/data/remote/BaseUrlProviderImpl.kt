package ru.telvolin.metricasdk.data.remote

import ru.telvolin.metricasdk.config.Environment

internal class BaseUrlProviderImpl(private val environment: Environment) {

    /**
     * Computed once on first access; the environment is fixed at construction, so the URL never
     * changes.
     */
    val baseUrl: String by lazy {
        // The system property "kionmetrica.base_url" (e.g. a stand-in collector on a test machine) replaces both.
        System.getProperty("kionmetrica.base_url")?.takeIf { it.isNotBlank() } ?: when (environment) {
            Environment.Production -> "https://metrica.example"
            Environment.Staging -> "https://metrica-stage.example"
        }
    }
}
