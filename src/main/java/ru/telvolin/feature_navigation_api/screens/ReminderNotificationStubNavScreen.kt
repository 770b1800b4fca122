package ru.telvolin.feature_navigation_api.screens

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The reminder notification screen as seen from modules that cannot reach its fragment; the app
 * binds the implementation in Koin.
 */
abstract class ReminderNotificationStubNavScreen : SupportAppScreen()
