/*
 * Empty interface that declares no methods, so implementing it adds nothing.
 */
package ru.telvolin.music.sdk.factories;

public interface SdkFeatureModule {}
