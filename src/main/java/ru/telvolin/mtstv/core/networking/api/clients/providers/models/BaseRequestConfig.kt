/*
 * Holds a request target: a host, an optional base path, and an HTTPS flag that defaults to true.
 */
package ru.telvolin.mtstv.core.networking.api.clients.providers.models

class BaseRequestConfig(@JvmField val host: String, @JvmField val basePath: String? = null, @JvmField val useHttps: Boolean = true) {

}
