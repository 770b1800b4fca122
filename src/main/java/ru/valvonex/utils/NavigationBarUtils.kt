/*
 * Reports navigation bar sizes from the platform's named dimension resources, and detects whether
 * a bar or gesture navigation is present. The detection uses display sizes or window insets.
 */
package ru.valvonex.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Display

object NavigationBarUtils {
    private const val DIMEN_NAVIGATION_BAR_HEIGHT = "navigation_bar_height"
    private const val DIMEN_NAVIGATION_BAR_HEIGHT_LANDSCAPE = "navigation_bar_height_landscape"
    private const val DIMEN_NAVIGATION_BAR_WIDTH = "navigation_bar_width"

    @JvmStatic
    fun getHeight(context: Context): Int {
        return ResourceUtils.getAndroidDimensionPixelSize(context, DIMEN_NAVIGATION_BAR_HEIGHT)
    }

    @JvmStatic
    fun getHeightLandscape(context: Context): Int {
        return ResourceUtils.getAndroidDimensionPixelSize(
            context,
            DIMEN_NAVIGATION_BAR_HEIGHT_LANDSCAPE
        )
    }

    @JvmStatic
    fun getWidth(context: Context): Int {
        return ResourceUtils.getAndroidDimensionPixelSize(context, DIMEN_NAVIGATION_BAR_WIDTH)
    }

    @JvmStatic
    fun isHasGestureNavigation(activity: Activity?): Boolean {
        var hasGestureNavigation = false
        //gesture navigation is supported from Android 10
        if (isMayHasGestureNavigation()) {
            // When activity, window or insets are missing, both bottom values are null and compare
            // equal, so the result stays false.
            val rootWindowInsets = activity?.window?.decorView?.rootWindowInsets
            val deviceWindowIndentBottom = rootWindowInsets?.stableInsets?.bottom
            val gestureAreaIndentBottom = rootWindowInsets?.systemGestureInsets?.bottom
            // Gesture navigation is inferred when the bottom system-gesture inset differs from the
            // bottom stable inset.
            hasGestureNavigation = deviceWindowIndentBottom != gestureAreaIndentBottom
        }
        return hasGestureNavigation
    }

    @JvmStatic
    fun isHasNavigationBar(context: Context): Boolean {
        val display: Display = DeviceUtils.getDefaultDisplay(context)
        val sizePoint = Point()
        val realSizePoint = Point()
        display.getSize(sizePoint)
        // The usable size is compared with the real size. A shortfall on either axis is taken as a
        // bar on that edge, e.g. 1080x2160 usable vs 1080x2280 real gives true.
        display.getRealSize(realSizePoint)
        return sizePoint.x < realSizePoint.x // 0 != xNavBarHeight
                ||
                sizePoint.y < realSizePoint.y // 0 != yNavBarHeight
    }

    @JvmStatic
    fun isMayHasGestureNavigation(): Boolean {
        // Gesture insets are only read on Android 10 (API 29) or later.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
    }
}
