/*
 * Wraps an Android context; the class body declares no members.
 */
package ru.telvolin.metricasdk.metadataprovider

import android.content.Context

internal class ScreenResolutionProviderImpl(val context: Context) : ScreenResolutionProvider {

}
