/*
 * Screen queries built on the platform display and configuration. They cover 600dp width tests (by
 * Context, Resources or a ConfigurationProvider, each reduced to one Configuration check), display
 * metrics, decor view size, the topmost fragment's child manager, and a rotation-to-orientation
 * mapping. The mapping first infers the device's natural orientation from rotation and
 * configuration, then names the current orientation relative to it.
 */
package ru.valvonex.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Surface
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object ScreenUtils {

    enum class ScreenRotation {
        UNKNOWN, PORTRAIT, LANDSCAPE, REVERSE_PORTRAIT, REVERSE_LANDSCAPE;
    }

    @JvmStatic
    fun getChildFragmentManager(context: Context): FragmentManager? {
        var fragmentManager: FragmentManager? = null
        // Returns null unless the context is a FragmentActivity with at least one fragment.
        // Otherwise the child manager of the last fragment in the list is used.
        if (context is FragmentActivity) {
            val stateSaveInvoker = context.supportFragmentManager
            val fragments = stateSaveInvoker.fragments
            if (fragments != null && fragments.isNotEmpty()) {
                val fragment = fragments[fragments.size - 1]
                if (fragment != null) {
                    fragmentManager = fragment.childFragmentManager
                }
            }
        }
        return fragmentManager
    }

    /**
     * Whether the current window width is at least 600dp.
     */
    @Suppress("unused")
    @JvmStatic
    fun isWindowWidth600dp(context: Context): Boolean {
        return isWindowWidth600dp(context.resources.configuration)
    }

    /**
     * Whether the smallest screen side is at least 600dp.
     */
    @Suppress("unused")
    @JvmStatic
    fun smallestSide600dp(context: Context): Boolean {
        return smallestSide600dp(context.resources.configuration)
    }

    @JvmStatic
    fun isWindowWidth600dp(configurationProvider: ConfigurationProvider): Boolean {
        return isWindowWidth600dp(configurationProvider.getConfiguration())
    }

    @JvmStatic
    fun smallestSide600dp(configurationProvider: ConfigurationProvider): Boolean {
        return smallestSide600dp(configurationProvider.getConfiguration())
    }

    @JvmStatic
    fun isWindowWidth600dp(resources: Resources): Boolean {
        return isWindowWidth600dp(resources.configuration)
    }

    @Suppress("unused")
    @JvmStatic
    fun smallestSide600dp(resources: Resources): Boolean {
        return smallestSide600dp(resources.configuration)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    fun getDefaultDisplayMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Metrics come from the window manager's default display.
        wm.defaultDisplay.getMetrics(metrics)
        return metrics
    }

    /**
     * Определяет естественную ориентацию устройства по текущему повороту экрана
     * и ориентации из конфигурации.
     */
    private fun getDeviceDefaultOrientation(config: Configuration, rotation: Int): Int {
        // The natural orientation is landscape when an unrotated or upside-down screen reports
        // landscape, or a 90/270 rotation reports portrait. Example: a tablet at ROTATION_0
        // reporting landscape gives LANDSCAPE. A phone at ROTATION_90 reporting landscape gives
        // PORTRAIT.
        return if (
            (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
            &&
            config.orientation == Configuration.ORIENTATION_LANDSCAPE

            ||

            (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
            &&
            config.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            Configuration.ORIENTATION_LANDSCAPE
        } else {
            Configuration.ORIENTATION_PORTRAIT
        }
    }

    /**
     * @return текущий режим отображения (ориентацию экрана) или [ScreenRotation.UNKNOWN]
     * в случае ошибки.
     */
    @JvmStatic
    fun getScreenRotation(context: Context): ScreenRotation {
        // A missing or non-WindowManager service yields null through as?, and the method returns
        // UNKNOWN.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val config = context.resources.configuration
        return if (wm != null && config != null) {
            val rotation = wm.defaultDisplay.rotation
            // Each rotation is mapped relative to the natural orientation. A natural-portrait
            // phone at ROTATION_90 gives LANDSCAPE. A natural-landscape tablet at ROTATION_90
            // gives PORTRAIT.
            when (rotation) {
                Surface.ROTATION_90 ->
                    if (getDeviceDefaultOrientation(config, rotation) == Configuration.ORIENTATION_LANDSCAPE)
                        ScreenRotation.PORTRAIT else ScreenRotation.LANDSCAPE

                Surface.ROTATION_180 ->
                    if (getDeviceDefaultOrientation(config, rotation) == Configuration.ORIENTATION_LANDSCAPE)
                        ScreenRotation.REVERSE_LANDSCAPE else ScreenRotation.REVERSE_PORTRAIT

                // For a natural-portrait device, 270 degrees gives REVERSE_LANDSCAPE. For a
                // natural-landscape device it gives REVERSE_PORTRAIT.
                Surface.ROTATION_270 ->
                    if (getDeviceDefaultOrientation(config, rotation) == Configuration.ORIENTATION_LANDSCAPE)
                        ScreenRotation.REVERSE_PORTRAIT else ScreenRotation.REVERSE_LANDSCAPE

                Surface.ROTATION_0 ->
                    if (getDeviceDefaultOrientation(config, rotation) == Configuration.ORIENTATION_LANDSCAPE)
                        ScreenRotation.LANDSCAPE else ScreenRotation.PORTRAIT

                else ->
                    if (getDeviceDefaultOrientation(config, rotation) == Configuration.ORIENTATION_LANDSCAPE)
                        ScreenRotation.REVERSE_PORTRAIT else ScreenRotation.REVERSE_LANDSCAPE
            }
        } else {
            ScreenRotation.UNKNOWN
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        // The context must be an Activity or the cast throws. The decor view reports 0x0 until it
        // has been laid out.
        val decorView = (context as Activity).window.decorView
        return Point(decorView.width, decorView.height)
    }

    @JvmStatic
    private fun isWindowWidth600dp(configuration: Configuration): Boolean {
        // A screenWidthDp of 0 or less is flagged through Assert as unavailable. Otherwise 599
        // gives false and 600 gives true.
        val widthDP = configuration.screenWidthDp
        Assert.assertFalse("Screen width isn't accessible from configuration of resources", widthDP <= 0)
        return widthDP >= 600
    }

    @JvmStatic
    private fun smallestSide600dp(configuration: Configuration): Boolean {
        // smallestScreenWidthDp is the shorter screen side, so this result does not change when
        // the device rotates, unlike the window-width check.
        val smallestWidthDp = configuration.smallestScreenWidthDp
        Assert.assertFalse(
            "Screen width isn't accessible from configuration of resources!",
            smallestWidthDp <= 0
        )
        return smallestWidthDp >= 600
    }

    /**
     * Lets callers supply the Configuration to test from any source.
     */
    interface ConfigurationProvider {
        fun getConfiguration(): Configuration
    }
}
