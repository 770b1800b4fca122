/*
 * Maps a BoxDeviceType to a device model string through its single method.
 */
package ru.elsavo.common_api.dom;

import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType;

public interface BoxDeviceTypeToDeviceModelMapper {
    String invoke(BoxDeviceType deviceType);
}
