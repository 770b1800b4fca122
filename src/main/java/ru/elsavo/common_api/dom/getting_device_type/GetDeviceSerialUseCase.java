/*
 * An empty interface; implementations take on no required methods.
 */
package ru.elsavo.common_api.dom.getting_device_type;

public interface GetDeviceSerialUseCase {}
