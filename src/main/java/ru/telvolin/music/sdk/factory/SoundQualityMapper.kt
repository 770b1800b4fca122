package ru.telvolin.music.sdk.factory

/**
 * Handed to the SDK's playback control with the other mappers. The SDK's interface has no sound
 * quality member (its host never asks for one), so nothing is mapped through it.
 */
class SoundQualityMapper
