/*
 * Implements the empty GetDeviceSerialUseCase interface and adds no members.
 */
package ru.elsavo.common_api.dom.getting_device_type;

public final class GetDeviceSerialUseCaseImpl implements GetDeviceSerialUseCase {}
