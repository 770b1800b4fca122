/*
 * Assigns each device type a fixed integer code; codes 1 to 4 are not used.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.report

enum class DeviceType(val value: Int){
    UNDEFINED(0),
    START_TV(5),
    DVR(6)
}
