package ru.telvolin.mtstv.dom

import ru.telvolin.mtstv.screensaver.api.OfflineScreensaverConfig

/** The TV app shows only the online screensaver (images from the MGW screensaver shelf). */
class TvAppOfflineScreensaverConfig : OfflineScreensaverConfig
