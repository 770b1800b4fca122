/*
 * Empty class whose instance the component passes to each module-level factory.
 */
package ru.telvolin.music.sdk.factories;

public final class SdkModule {}
