/*
 * Two deployment targets, Staging and Production, for the SDK configuration.
 */
package ru.telvolin.waterbasesdk.config

enum class Environment {
    Staging,
    Production
}
