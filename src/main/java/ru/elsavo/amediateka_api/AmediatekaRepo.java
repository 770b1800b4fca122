/*
 * An empty public interface that declares no methods for implementers.
 */
package ru.elsavo.amediateka_api;

public interface AmediatekaRepo {}
