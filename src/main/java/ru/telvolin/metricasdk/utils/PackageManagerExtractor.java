package ru.telvolin.metricasdk.utils;

/**
 * Declares no methods, so any class can implement it without adding code.
 */
public interface PackageManagerExtractor {
}
