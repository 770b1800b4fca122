/*
 * Stateless helpers in the companion object turn device info, timestamps, prices and phone numbers
 * into display strings, and hold one shared Gson instance. Several of them hand back their input,
 * null or an empty string instead of throwing on the cases they guard.
 */
package ru.telvolin.mtstv.huawei.api.utils

import android.os.Build
import android.text.format.DateFormat

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.math.floor

import org.koin.core.component.KoinComponent

abstract class Utils : KoinComponent {

    companion object {

        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The check is case-sensitive. When the model already begins with the manufacturer
            // name, only the model is shown, so the brand does not appear twice.
            return if (model.startsWith(manufacturer)) {
                model.capitalize()
            } else {
                "$manufacturer $model".capitalize()
            }
        }

        fun parseDateWithTimezone(inputDate: String): String {
            return try {
                inputDate.let {
                    // The input is read as UTC with milliseconds and a literal Z, then written as
                    // day, full month name and year in the default locale.
                    val spf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    val newSpf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                    // Only the parser is pinned to UTC, and newSpf keeps the device time zone, so
                    // near midnight the shown day can differ from the UTC day.
                    spf.timeZone = TimeZone.getTimeZone("UTC")
                    newSpf.format(spf.parse(it)!!)
                }
            } catch (e: ParseException) {
                inputDate
            }
        }

        fun roundPrice(price: Double, rubSymbol: String = "₽", divider: String = "\u00A0"): String {
            // 150.0 gives "150", 149.5 gives "149.5" and 99.999 rounds to "100". The decimal
            // separator follows the default locale.
            var result = if (price == floor(price)) price.toInt().toString() else DecimalFormat("#.##").format(price).toString()
            // The default arguments turn 150.0 into "150", a non-breaking space and "₽".
            result += divider + rubSymbol
            return result
        }

        fun formatPhoneFromRaw(phone: String?): String? {
            var formatted = phone
            phone?.let {
                // Digits fill the mask in order, and fixed characters are inserted, so
                // "0001112233" gives "+7 (000) 111-22-33". A null phone stays null.
                formatted = Mask("+7 ([000]) [000]-[00]-[00]")
                    .apply(CaretString(phone, phone.length, CaretString.CaretGravity.FORWARD(true)))
                    .formattedText
                    .string
            }
            return formatted
        }

        fun getTime(timeInMillis: Long?): String {
            return if (timeInMillis != null) {
                val gmt = Calendar.getInstance(Locale.getDefault())
                gmt.timeInMillis = timeInMillis
                // The time is a 24-hour clock in the device time zone, and a null time gives an
                // empty string.
                DateFormat.format("HH:mm", gmt).toString()
            } else ""
        }

        val gson = JsonParser().run { Gson() }

    }

}
