/*
 * An empty final class with no fields, so its instances carry nothing.
 */
package ru.elsavo.amediateka_api.response;

public final class Assets {}
