package ru.telvolin.music.common.cache

/** Passed to the player component's builder; no factory of the graph asks it for anything. */
class DownloadModule
