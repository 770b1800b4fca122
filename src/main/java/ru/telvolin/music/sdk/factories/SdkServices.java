/*
 * Empty class; the component passes it only to AlbumArtistMapperFactory.
 */
package ru.telvolin.music.sdk.factories;

public final class SdkServices {}
