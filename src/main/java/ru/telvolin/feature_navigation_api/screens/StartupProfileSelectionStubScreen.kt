package ru.telvolin.feature_navigation_api.screens

/**
 * Marks the start-up profile selection activity for code that cannot reach its class.
 */
interface StartupProfileSelectionStubScreen
