/*
 * Reports device identity strings, substituting "unknown" whenever a value is null. When
 * GeneralConstants.DevelopOptions.Build.sOverrideBuild is set, brand, model and product come from
 * developer-option values instead. Device and manufacturer are always read from android.os.Build.
 */
package ru.valvonex.utils

import android.os.Build
import ru.valvonex.constants.GeneralConstants

object BrandModelProvider {
    private const val UNKNOWN_PROPERTY = "unknown"

    @JvmStatic
    fun getBrand(): String {
        // With the override on, a null override value yields "unknown" rather than falling back to
        // the real Build value.
        return if (GeneralConstants.DevelopOptions.Build.sOverrideBuild) GeneralConstants.DevelopOptions.Build.sBrand ?: UNKNOWN_PROPERTY else Build.BRAND ?: UNKNOWN_PROPERTY
    }

    @JvmStatic
    fun getDevice(): String {
        return Build.DEVICE ?: UNKNOWN_PROPERTY
    }

    @JvmStatic
    fun getManufacturer(): String {
        return Build.MANUFACTURER ?: UNKNOWN_PROPERTY
    }

    @JvmStatic
    fun getModel(): String {
        return if (GeneralConstants.DevelopOptions.Build.sOverrideBuild) GeneralConstants.DevelopOptions.Build.sModel ?: UNKNOWN_PROPERTY else Build.MODEL ?: UNKNOWN_PROPERTY
    }

    @JvmStatic
    fun getProduct(): String {
        return if (GeneralConstants.DevelopOptions.Build.sOverrideBuild) GeneralConstants.DevelopOptions.Build.sProduct ?: UNKNOWN_PROPERTY else Build.PRODUCT ?: UNKNOWN_PROPERTY
    }
}
