package ru.telvolin.music.debug

/** What a debug build hands DebugProxy.update; release builds (this one) carry no debug settings. */
class DebugSettings
