package ru.telvolin.mtstv.common.media.tv

/**
 * Empty marker interface that declares no members for implementers to provide.
 */
interface TvPlayer
