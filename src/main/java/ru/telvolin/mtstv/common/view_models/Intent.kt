package ru.telvolin.mtstv.common.view_models

/**
 * Sealed: subclasses must be declared in this package and module.
 */
sealed class Intent

/** The shelf screen was opened (the Kotlin form of OnScreenOpened.java, which stays out of the build). */
class OnScreenOpened : Intent()
