/*
 * Declares no methods; its implementation only adds a processor count field.
 */
package ru.elsavo.common_api.device;

public interface DeviceCharacteristicsProvider {}
