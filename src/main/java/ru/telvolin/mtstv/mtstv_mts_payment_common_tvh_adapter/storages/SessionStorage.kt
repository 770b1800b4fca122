/*
 * Gives access to the default shared preferences for the context passed in.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.storages

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class SessionStorage (
    context: Context
) {
    companion object

    /**
     * Built on first read, then the same instance is returned for every later access.
     */
    val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
}
