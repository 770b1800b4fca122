/*
 * Decides whether the device can play a media format by checking 4K output, HDR10 display support
 * and Widevine DRM. canPlay sends HDR formats to both the HDR10 and 4K checks, sends other UHD
 * formats to the 4K check alone, and accepts everything else. The static helpers read the default
 * display, Widevine properties through MediaDrmChecker, and identity and firmware through
 * BrandModelProvider and BuildPropImpl, and they keep no state of their own.
 */
package ru.valvonex.player.adapter.factory

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import com.google.android.exoplayer2.util.Util
import ru.valvonex.models.format.ContentQuality
import ru.valvonex.models.format.MediaFormat
import ru.valvonex.tools.BuildPropImpl
import ru.valvonex.utils.BrandModelProvider
import ru.valvonex.utils.DeviceUtils
import ru.valvonex.utils.SemVersion

class PlayerCapabilitiesChecker(
    private val mContext: Context
) {
    companion object {
        /**
         * This is compared exactly against the Widevine hdcpLevel property when isUhdSupported
         * runs on the isNvidiaShield device.
         */
        private const val HDCP_2_2 = "HDCP-2.2"

        private const val NVIDIA_SHIELD_MANUFACTURER = "NVIDIA"
        private const val NVIDIA_SHIELD_MODEL = "SHIELD Android TV"
        /**
         * canPlayDrmOnNvidiaShield expects the firmware as "first (second)", and both parts must
         * reach these minimums.
         */
        private const val NVIDIA_FIRMWARE_MIN_FIRST_PART = "8.0.1"
        private const val NVIDIA_FIRMWARE_MIN_SECOND_PART = "32.5.205.75"

        @JvmStatic
        fun isNvidiaShield(): Boolean {
            return (BrandModelProvider.getManufacturer() == NVIDIA_SHIELD_MANUFACTURER
                    && BrandModelProvider.getModel() == NVIDIA_SHIELD_MODEL)
        }

        /**
         * A null property is turned into a non-null string so it can be compared, and that string
         * never equals HDCP_2_2.
         */
        private fun getHdcpLevel(): String {
            return MediaDrmChecker.tryGetWidevineProperty("hdcpLevel") ?: ""
        }

        /**
         * Returns true only when the default display lists hdType among its HDR types; missing
         * capabilities or a missing type array count as unsupported.
         */
        private fun isHdrSupported(context: Context, hdType: Int): Boolean {
            val hdrCapabilities = DeviceUtils.getDefaultDisplay(context).hdrCapabilities
            if (hdrCapabilities != null) {
                val supportedHdrTypes = hdrCapabilities.supportedHdrTypes
                if (supportedHdrTypes != null) {
                    for (type in supportedHdrTypes) {
                        if (type == hdType) {
                            return true
                        }
                    }
                }
            }

            return false
        }

        @JvmStatic
        fun isDolbyVisionSupported(context: Context): Boolean {
            return isHdrSupported(context, Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION)
        }

        @JvmStatic
        fun isHdr10Supported(context: Context): Boolean {
            return isHdrSupported(context, Display.HdrCapabilities.HDR_TYPE_HDR10)
        }

        @JvmStatic
        fun isHdr10PlusSupported(context: Context): Boolean {
            return isHdrSupported(context, Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS)
        }

        // Checks whether the current display mode or any supported mode is at least 4K.
        @JvmStatic
        fun isUhdSupported(context: Context): Boolean {
            // On the isNvidiaShield device, 4K is refused without HDCP 2.2 before any display mode
            // is looked at.
            if (isNvidiaShield() && getHdcpLevel() != HDCP_2_2) {
                return false
            }
            val display: Display? =
                (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                    .getDisplay(Display.DEFAULT_DISPLAY)
            // Without a default display the size stays 0x0, which fails the 4K test and then
            // returns false.
            var displaySize = Point(0, 0)
            if (display != null) {
                displaySize = Util.getCurrentDisplayModeSize(context, display)
            }
            if (displaySize.x >= ContentQuality.ULTRA_HD_4K.Width && displaySize.y >= ContentQuality.ULTRA_HD_4K.Height) {
                return true
            }
            if (display == null) {
                return false
            }
            val modes = display.supportedModes
            // Whichever loop runs below fills every index, so the later !! finds no null.
            val modesCompat = arrayOfNulls<Point>(modes.size)

            val displayMode = display.mode
            // The panel size comes from a system property whose name depends on the API level.
            // Failing that, a vendor TV check yields 3840x2160 when the manufacturer, model prefix
            // and system feature all match and the current mode is the largest supported one.
            // Otherwise it is null.
            val physicalDisplaySize =
                parsePhysicalDisplaySize(
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) "sys.display-size" else "vendor.display-size",
                    display
                )
                    ?: if (
                        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?)
                            ?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
                        && "Sony" == Build.MANUFACTURER
                        && Build.MODEL.startsWith("BRAVIA")
                        && context.packageManager
                            .hasSystemFeature("com.sony.dtv.hardware.panel.qfhd")
                        && display.mode.let { currentMode ->
                            display.supportedModes.none { mode ->
                                (currentMode.physicalHeight < mode.physicalHeight
                                        || currentMode.physicalWidth < mode.physicalWidth)
                            }
                        }
                    ) {
                        Point(3840, 2160)
                    } else {
                        null
                    }
            // An override applies only when the active mode matches the panel size in neither
            // orientation: mode 1920x1080 with panel 3840x2160 qualifies, but mode 2160x3840 does
            // not.
            if (physicalDisplaySize != null && (displayMode.physicalWidth != physicalDisplaySize.x || displayMode.physicalHeight != physicalDisplaySize.y) && (displayMode.physicalWidth != physicalDisplaySize.y || displayMode.physicalHeight != physicalDisplaySize.x)) {
                // Size override is applied: the mode matching the active one gets the override size
                for (i in modes.indices) {
                    val mode = modes[i]
                    if (mode.physicalWidth == displayMode.physicalWidth
                        && mode.physicalHeight == displayMode.physicalHeight
                    ) {
                        // Only modes the size of the active mode take the panel size, so a
                        // 1920x1080 active mode on a 3840x2160 panel then counts as 4K.
                        modesCompat[i] = physicalDisplaySize
                    } else {
                        modesCompat[i] = Point(mode.physicalWidth, mode.physicalHeight)
                    }
                }
            } else {
                // Size override is not applied
                for (i in modes.indices) {
                    val mode = modes[i]
                    if (mode.physicalWidth != displayMode.physicalWidth
                            || mode.physicalHeight != displayMode.physicalHeight
                    ) {
                    }
                    modesCompat[i] = Point(mode.physicalWidth, mode.physicalHeight)
                }
            }

            // Any supported mode that is at least 4K is enough, even if it is not the active mode.
            for (modeCompat in modesCompat) {
                val modePhysicalSize = modeCompat!!
                if (modePhysicalSize.x >= ContentQuality.ULTRA_HD_4K.Width && modePhysicalSize.y >= ContentQuality.ULTRA_HD_4K.Height) {
                    return true
                }
            }
            return false
        }

        /** The "WxH" panel size a system property gives, null when unset or unreadable. */
        private fun parsePhysicalDisplaySize(property: String, display: Display): Point? {
            // The property is read through reflection, and any failure leaves the value null.
            val value = try {
                Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                    .invoke(null, property) as String?
            } catch (e: Exception) {
                null
            }
            val parts = value?.trim()?.split("x")
            // Only the default display is considered, and the value must split on "x" into exactly
            // two parts.
            if (display.displayId != Display.DEFAULT_DISPLAY || parts == null || parts.size != 2) {
                return null
            }
            val width = parts[0].toIntOrNull() ?: return null
            val height = parts[1].toIntOrNull() ?: return null
            // Non-numeric or non-positive parts give null, so "0x0" is ignored.
            return if (width > 0 && height > 0) Point(width, height) else null
        }

        @JvmStatic
        fun canPlayDrmOnNvidiaShield(): Boolean {
            // Takes the text before "(" and the text between "(" and ")" as two versions; a null
            // version or a missing bracket gives false.
            val firmwareVersion = BuildPropImpl.getInstance().firmwareVersion
            if (firmwareVersion != null) {
                val trimVersion = firmwareVersion.trim()
                val openBracketIndex = trimVersion.indexOf("(")
                val closeBracketIndex = trimVersion.indexOf(")")
                if (openBracketIndex >= 0 && closeBracketIndex >= 0) {
                    val firstPart = trimVersion.substring(0, openBracketIndex)
                    val secondPart =
                        trimVersion.substring(openBracketIndex + 1, closeBracketIndex)
                    val firstSemVer = SemVersion(firstPart)
                    val secondSemVer = SemVersion(secondPart)

                    return (firstSemVer >= SemVersion(NVIDIA_FIRMWARE_MIN_FIRST_PART)
                            && secondSemVer >= SemVersion(NVIDIA_FIRMWARE_MIN_SECOND_PART))
                }
            }
            return false
        }

        @JvmStatic
        fun isDrmSupported(): Boolean {
            return MediaDrmChecker.isWidevineSupported()
        }

    }

    /**
     * HDR needs both HDR10 and 4K, so an HDR10 panel limited to 1080p refuses HDR content.
     */
    fun canPlay(mediaFormat: MediaFormat): Boolean {
        // TODO - проверять, что FullHD устройство точно может задекодить 4k потому что скорее всего не может
        if (mediaFormat.isHdr) {
            return isHdr10Supported(mContext) && isUhdSupported(mContext)
        } else if (mediaFormat.isUhd) {
            return isUhdSupported(mContext)
        }

        return true
    }
}
