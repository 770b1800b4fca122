/*
 * Enumerates box delivery types that Gson can serialize and Android can pass as Parcelable; each
 * SerializedName string equals the constant's value, so DVBC is written as "DVB-C".
 */
package ru.elsavo.common_api.dom.getting_device_type

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BoxDeviceType(val value: String) : Parcelable {
	@SerializedName("OTT")
	OTT("OTT"),

	@SerializedName("IPTV")
	IPTV("IPTV"),

	@SerializedName("DVB-C")
	DVBC("DVB-C"),

	@SerializedName("DVB-S")
	DVBS("DVB-S"),

	@SerializedName("TVSET")
	TVSET("TVSET"),

	@SerializedName("UNKNOWN")
	UNKNOWN("UNKNOWN");

	/** Every box type is a TV device (set-top box or TV set). */
	val formFactor: DeviceFormFactor
		get() = DeviceFormFactor.TV

	/**
	 * IPTV gives "3", DVBC and DVBS share "1", and OTT, TVSET and UNKNOWN fall through to "7".
	 */
	fun toCaDeviceType(): String {
		return when (this) {
			IPTV -> "3"
			DVBC -> "1"
			DVBS -> "1"
			else -> "7"
		}
	}

	companion object
}
