/*
 * Empty final class with no members, carrying no state or behavior.
 */
package ru.telvolin.music.sdk.factories;

public final class SdkDefaults {}
