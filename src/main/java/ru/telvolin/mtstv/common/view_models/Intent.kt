package ru.telvolin.mtstv.common.view_models

/**
 * Sealed: subclasses must be declared in this package and module.
 */
sealed class Intent
