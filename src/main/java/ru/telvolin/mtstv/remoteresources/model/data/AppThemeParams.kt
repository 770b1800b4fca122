package ru.telvolin.mtstv.remoteresources.model.data

import android.content.Context
import android.util.TypedValue
import androidx.annotation.StringRes
import atv.version.mts.R

/**
 * The brand parameters that the remote config can set for a session; [defaultValueResId] is the
 * bundled value used when the config has none.
 */
enum class AppThemeParams(val paramName: String, @StringRes val defaultValueResId: Int) {
    APP_BRAND("appBrand", R.string.kion_brand_name),
    APP_EMAIL("appEmail", R.string.contactsKionEmail),
    HELP_LINK_QR("Auth_help_link_qr", R.string.mtstv_remote_param_empty),
    QR_AUTH_EXIT("Auth_QR_exit", R.string.mtstv_remote_param_empty),
    PIN_DEFAULT("Auth_pin_default_pin", R.string.mtstv_remote_param_empty),
    APP_UPDATE_VERSION_CODE("Auth_app_update_version_code", R.string.mtstv_remote_param_empty),
    USER_AGREEMENT_CHANGE("auth_pao_media_notification_message", R.string.mtstv_remote_param_empty),
    SPINNER_NAME_TEXT_SIZE_VERTICAL("spinner_name_text_size_vertical", R.string.mtstv_spinner_name_text_size_vertical),
    SHOW_DETAIL_AGE_QUALITY("show_detail_age_quality", R.string.mtstv_show_detail_age_quality);

    companion object {
        /** Every parameter, read together once per session. */
        fun getOnOnePlaceParamsList(): List<AppThemeParams> = entries
    }
}

/** [value] scaled-pixels in pixels of this device. */
fun getDimen(value: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics)
