/*
 * The two form factors the app tells apart: television or mobile.
 */
package ru.elsavo.common_api.dom.getting_device_type

enum class DeviceFormFactor { TV, MOBILE }
