/*
 * Lists live playback modes: OTT plus four TIF-suffixed broadcast variants.
 */
package ru.elsavo.common_api.dom.getting_device_type

enum class LiveMode {
	OTT,
	IPTV_TIF,
	DVB_C_TIF,
	DVB_S2_TIF,
	DVB_T2_TIF
}
