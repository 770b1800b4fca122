package ru.telvolin.music.di

/** Kept for the component builder's deprecated setter: it provides nothing the graph uses. */
class SyncModule
