/*
 * Holds optional lambdas that supply client values; each defaults to null and may itself return
 * null.
 */
package ru.telvolin.metricasdk.config

class ClientConfig(
    val uid: (() -> String?)? = null,
    val deviceModelHuawei: (() -> String?)? = null,
    val deviceType: (() -> String?)? = null,
)
