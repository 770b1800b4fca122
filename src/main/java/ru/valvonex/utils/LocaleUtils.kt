/*
 * Holds a Russian Locale and returns Resources resolved under it, without changing the given
 * context's own configuration.
 */
package ru.valvonex.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

object LocaleUtils {

    @JvmStatic
    val ruLocale: Locale = Locale("ru")

    @JvmStatic
    fun getRuLocaleResources(context: Context): Resources {
        // Copying the configuration keeps setLocale from altering the configuration of the
        // caller's context.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(ruLocale)
        return context.createConfigurationContext(configuration).resources
    }
}
