/*
 * Turns a priced product's charge mode and period into localized billing text, and also holds two
 * view helpers: a text fade-out and a circular image load through Glide. The string builders keep
 * no state and read only the Resources passed in. Multi-period product text is handed to
 * ProductPriceFormatter.FullStringsResChargeMode, while getPromoChargeString picks plurals itself.
 */
package ru.telvolin.mtstv.common.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import atv.version.mts.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

object UiUtils {

    /**
     * The view switches to INVISIBLE, which keeps its layout space, only in the end action, so the
     * text fades out fully before it is hidden and onEndAction runs.
     */
    fun TextView.fadeOutAnimation(duration: Long, onEndAction: () -> Unit) {
        animate().alpha(0f).setDuration(duration).withEndAction {
            visibility = View.INVISIBLE
            onEndAction()
        }
    }

    fun getChargeModeString(
        resources: Resources?,
        product: PricedProductDom,
    ): String {
        // A null Resources gives an empty string instead of an error, the same result as a charge
        // mode not listed below.
        if (resources == null) return ""
        val strings = ProductPriceFormatter.FullStringsResChargeMode(resources)
        return when (product.chargeMode) {
            ChargeMode.DAILY -> resources.getString(R.string.moneta_per_day)
            ChargeMode.WEEKLY -> resources.getString(R.string.moneta_per_week)
            ChargeMode.MONTHLY -> resources.getString(R.string.moneta_per_month)
            ChargeMode.YEARLY -> resources.getString(R.string.moneta_per_year)
            ChargeMode.MULTIDAY -> {
                // A 30-day MULTIDAY period uses the monthly wording; any other length, such as 14,
                // goes to the formatter as the text "14".
                if (product.periodLength == 30) {
                    resources.getString(R.string.moneta_per_month)
                } else {
                    strings.getMultiDay(product.periodLength.toString(), null)
                }
            }

            ChargeMode.MULTIMONTH -> strings.getMultiMonth(product.periodLength.toString(), R.string.multy_for)
            ChargeMode.MULTIWEEK -> strings.getMultiWeek(product.periodLength.toString(), null)
            else -> ""
        }
    }

    fun getPromoChargeString(res: Resources, mode: ChargeMode?, count: Int): String {
        if (mode == null) return ""
        val isMulti = mode == ChargeMode.MULTIMONTH || mode == ChargeMode.MULTIWEEK || mode == ChargeMode.MULTIDAY
        // pretext_for is chosen only when count exceeds 1 and the mode is a multi mode: MULTIWEEK
        // with count 2 takes it, while count 1 or DAILY takes pretext_in.
        val pretext = res.getString(if (count > 1 && isMulti) R.string.pretext_for else R.string.pretext_in)
        val unit = when (mode) {
            ChargeMode.DAILY -> res.getString(R.string.сharging_per_day)
            ChargeMode.WEEKLY -> res.getString(R.string.сharging_per_week)
            ChargeMode.MONTHLY -> res.getString(R.string.сharging_per_month)
            ChargeMode.YEARLY -> res.getString(R.string.сharging_per_year)
            ChargeMode.MULTIDAY -> res.getQuantityString(ru.valvonex.adv.R.plurals.days, count, count)
            // Whole years win: count 24 gives the years plural with 2, and count 18 stays as the
            // months plural with 18.
            ChargeMode.MULTIMONTH -> if (count % 12 == 0) res.getQuantityString(R.plurals.years, count / 12, count / 12)
            else res.getQuantityString(R.plurals.months, count, count)
            ChargeMode.MULTIWEEK -> res.getQuantityString(R.plurals.weeks, count, count)
            else -> return ""
        }
        return "$pretext $unit"
    }

    fun loadRoundImage(context: Context, imageUrl: String?, imageViewDestination: ImageView, px: Int, @DrawableRes placeholder: Int) {
        // The placeholder is set first, so a null url leaves it showing and no Glide request is
        // made.
        imageViewDestination.setImageDrawable(ContextCompat.getDrawable(context, placeholder))
        imageUrl?.let {
            // px is read as a dimension resource id, and its pixel size is used as both width and
            // height of the requested url.
            val holderSizePx = context.resources.getDimensionPixelSize(px)
            val url = ImageType.buildCustomSizeUrlFromPx(holderSizePx, holderSizePx, it)
            (Glide.with(context) as GlideRequests)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .apply(RequestOptions.circleCropTransform())
                .into(imageViewDestination)
        }
    }
}
