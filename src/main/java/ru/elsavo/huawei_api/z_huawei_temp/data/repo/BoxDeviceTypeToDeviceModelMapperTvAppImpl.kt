package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import android.os.Build
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType

/**
 * The TV app runs on third-party TV sets rather than on the operator's boxes, so whatever type it
 * reports, the model in the headers is the one of the set it runs on.
 */
class BoxDeviceTypeToDeviceModelMapperTvAppImpl : BoxDeviceTypeToDeviceModelMapper {
    override fun invoke(deviceType: BoxDeviceType): String = Build.MODEL.orEmpty()
}
