package ru.telvolin.feature_navigation_api.screens

/**
 * Marks the settings activity for code that cannot reach its class.
 */
interface SettingsStubScreen
