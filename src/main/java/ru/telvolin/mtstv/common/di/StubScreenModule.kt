package ru.telvolin.mtstv.common.di

import org.koin.dsl.module
import ru.telvolin.feature_navigation_api.screens.ReLoginStubNavScreen
import ru.telvolin.feature_navigation_api.screens.ReminderNotificationStubNavScreen

/** The navigation stand-in screens other features resolve by their API type. */
val stubScreenModule = module {
    factory<ReminderNotificationStubNavScreen> { ReminderNotificationStubScreen() }
    factory<ReLoginStubNavScreen> { ReloginStubScreen() }
}
