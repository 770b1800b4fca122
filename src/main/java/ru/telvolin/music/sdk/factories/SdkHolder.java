/*
 * Empty class whose instance is passed to several factories in the SDK component.
 */
package ru.telvolin.music.sdk.factories;

public final class SdkHolder {}
