package ru.telvolin.music.managers.skipExplicitMessage

/**
 * The player graph's manager of the notice about skipped explicit tracks. Only its module builds
 * it; no class in the build calls a member of it.
 */
class SkipExplicitMessageManager
