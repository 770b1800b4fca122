package ru.elsavo.common_api.network

/**
 * Marker for the provider of backend URLs that test settings may override.
 */
interface MockUrlProvider
