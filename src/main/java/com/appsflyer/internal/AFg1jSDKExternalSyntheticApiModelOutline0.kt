/*
 * Wraps single calls to Android APIs that exist only on newer platform releases. These are typed
 * Bundle lookups under fixed keys, PackageManager flag objects and a content-provider lookup,
 * LineBreakConfig and BoringLayout text-layout calls, and back-callback registration. Each method
 * keeps no state and passes its arguments straight through. Callers must check the platform
 * version first; the typed Bundle.getParcelable and getSerializable overloads, for example, need
 * API 33.
 */
package com.appsflyer.internal

import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.text.LineBreakConfig
import android.os.Bundle
import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import java.io.Serializable
import ru.telvolin.feature.music.api.MusicContentType
import ru.telvolin.feature_mts_music_impl.common.MusicItemMetricInfo
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams

/**
 * Abstract with only companion members, so it is never instantiated and is used only through its
 * static methods.
 */
abstract class `AFg1jSDK$$ExternalSyntheticApiModelOutline0` {

    companion object {

        @JvmStatic
        fun `m$2`(bundle: Bundle): Any? {
            // Returns null when the bundle has no entry under this key.
            return bundle.getParcelable(
                "ru.telvolin.feature_purchases.ui.purchase_product.extra.EXTRA_ANALYTICS_DATA",
                PurchaseAnalyticsData::class.java
            )
        }

        @JvmStatic
        fun `m$3`(bundle: Bundle): Any? {
            return bundle.getParcelable(
                "ru.telvolin.feature_purchases.ui.purchase_success.extra.EXTRA_NAVIGATION_COMMAND",
                NavigationCommand::class.java
            )
        }

        @JvmStatic
        fun `m$4`(bundle: Bundle): Any? {
            // Reads the same PurchaseAnalyticsData type as m$2, but under a different key, so each
            // lookup finds only values stored under its own key.
            return bundle.getParcelable("ANALYTICS_DATA_KEY", PurchaseAnalyticsData::class.java)
        }

        @JvmStatic
        fun `m$5`(bundle: Bundle): Any? {
            return bundle.getParcelable("INNER_PURCHASE_PARAMS", InitialParams::class.java)
        }

        @JvmStatic
        fun m(): PackageManager.ComponentInfoFlags {
            // A value of zero sets no extra flags, so the query returns the default component
            // information.
            return PackageManager.ComponentInfoFlags.of(0L)
        }

        @JvmStatic
        fun `m$1`(bundle: Bundle): Any? {
            return bundle.getParcelable(
                "ru.telvolin.feature_purchases.ui.purchase_product.extra.EXTRA_PURCHASE_PARAMS",
                PurchaseParams::class.java
            )
        }

        @JvmStatic
        fun m_2(): PackageManager.PackageInfoFlags {
            // Like the component flags above: zero requests no extra package information.
            return PackageManager.PackageInfoFlags.of(0L)
        }

        @JvmStatic
        fun m(manager: PackageManager, flags: PackageManager.ComponentInfoFlags): ProviderInfo? {
            // Returns null when no provider with this authority is installed.
            return manager.resolveContentProvider("com.huawei.appmarket.commondata", flags)
        }

        @JvmStatic
        fun m_3(): LineBreakConfig.Builder {
            return LineBreakConfig.Builder()
        }

        @JvmStatic
        fun m(text: CharSequence, paint: TextPaint, textDirection: TextDirectionHeuristic): BoringLayout.Metrics? {
            // Passing null for the metrics holder makes isBoring allocate a new Metrics. A null
            // result means the text can't use a boring layout and needs a full one. The true
            // argument turns on fallback line spacing.
            return BoringLayout.isBoring(text, paint, textDirection, true, null)
        }

        @JvmStatic
        fun m(
            text: CharSequence,
            paint: TextPaint,
            outerWidth: Int,
            alignment: Layout.Alignment,
            spacingMultiplier: Float,
            spacingAmount: Float,
            metrics: BoringLayout.Metrics,
            includePad: Boolean,
            ellipsize: TextUtils.TruncateAt?,
            ellipsizedWidth: Int,
            useFallbackLineSpacing: Boolean
        ): BoringLayout {
            // This eleven-argument constructor is the overload that takes useFallbackLineSpacing.
            return BoringLayout(
                text, paint, outerWidth, alignment, spacingMultiplier, spacingAmount,
                metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing
            )
        }

        @JvmStatic
        fun m(callback: Any?): OnBackInvokedCallback? {
            // Unchecked cast: null passes through, and an object of any other type throws
            // ClassCastException.
            return callback as OnBackInvokedCallback?
        }

        @JvmStatic
        fun m(bundle: Bundle): Serializable? {
            // Returns null when the key is absent.
            return bundle.getSerializable("music_content_type", MusicContentType::class.java)
        }

        @JvmStatic
        fun m_4(bundle: Bundle): Any? {
            // Typed lookup of the music metric info; null when nothing is stored under the key.
            return bundle.getParcelable("MUSIC_ITEM_METRIC_INFO_KEY", MusicItemMetricInfo::class.java)
        }

        @JvmStatic
        fun m(builder: StaticLayout.Builder, config: LineBreakConfig) {
            // The config only affects layouts built from this builder afterwards.
            builder.setLineBreakConfig(config)
        }

        @JvmStatic
        fun m(dispatcher: OnBackInvokedDispatcher, callback: OnBackInvokedCallback) {
            // The priority 1000000 is above PRIORITY_DEFAULT (0), and callbacks with higher
            // priority receive the back event before lower ones.
            dispatcher.registerOnBackInvokedCallback(1000000, callback)
        }
    }
}
