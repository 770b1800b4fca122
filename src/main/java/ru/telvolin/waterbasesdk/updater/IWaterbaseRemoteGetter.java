/*
 * Empty interface with no methods, serving only as a type.
 */
package ru.telvolin.waterbasesdk.updater;

public interface IWaterbaseRemoteGetter {
}
