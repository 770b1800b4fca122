/*
 * Records the processor count available to the runtime when an instance is constructed.
 */
package ru.elsavo.common_api.device;

public final class DeviceCharacteristicsProviderImpl implements DeviceCharacteristicsProvider {
    public final int processorCoresCount = Runtime.getRuntime().availableProcessors();
}
