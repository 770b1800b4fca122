/*
 * Two environments to choose between; KMConfig falls back to Production when none is given.
 */
package ru.telvolin.metricasdk.config

enum class Environment {
    Staging, Production
}
