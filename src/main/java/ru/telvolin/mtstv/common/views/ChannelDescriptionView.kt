/*
 * Base hover card for channel details. A subclass supplies the binding factory and the update that
 * fills the card from the current programme and the channel image. The card is built hidden.
 */
package ru.telvolin.mtstv.common.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import ru.telvolin.mtstv.common.utils.CardHover
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

abstract class ChannelDescriptionView<B : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardHover.HoverLayout(context, attrs, defStyle) {

    /**
     * Read in the base init before subclass fields are set, so implement it with a getter, not an
     * initialised property.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup) -> B

    /** first is the programme on the channel now, second the channel's image; either may be null. */
    abstract fun update(data: Pair<PlaybillDetailsForUI?, Drawable?>)

    var parentControl: ParentControlRating = ParentControlRating.DISABLED
    val binding: B

    init {
        // Passes this as the parent.
        binding = bindingInflater(LayoutInflater.from(context), this)
        visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun StringBuilder.appendNotEmpty(param: String) {
            if (param.isNotEmpty()) {
                // Joins non-empty parts with " | ": appending "A", then "", then "B" to an empty
                // builder gives "A | B".
                if (isNotEmpty()) this.append(" | ")
                this.append(param)
            }
        }
    }

}
