package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "screen_show": a screen opened; its name (and referer) are appended by the sender. */
class ScreenShowEventBuilder : EventBuilder("screen_show")
