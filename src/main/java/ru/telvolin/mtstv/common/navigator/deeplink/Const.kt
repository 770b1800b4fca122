package ru.telvolin.mtstv.common.navigator.deeplink

/** Links that screens hand to [DeepLinkHandler.handleLink]. */
object Const {
    /** The service menu (the settings) behind a screen's settings button. */
    const val SERVICE_MENU_DEEP_LINK = "/settings"
}
