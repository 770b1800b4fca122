/*
 * Draws a region's title and, while focused, writes its index into the shared selected state.
 */
package ru.telvolin.feature_gamification.ui.statistics.views

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.mtstv.common.compose.MtsFontFamily
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.RegionRating

/**
 * Shows the region title, underlined and highlighted while focused
 */
class RegionTitleContent(
    private val selected: MutableIntState,
    private val index: Int,
    private val regionRating: RegionRating
) {
    @Composable
    operator fun invoke(boxScope: BoxScope, focused: Boolean) {
        with(boxScope) {
            // This runs during composition and nothing resets it on losing focus, so selected
            // holds the last focused index: focusing index 3 and then moving away leaves 3.
            if (focused) selected.value = index
            // Focus switches the colour resource and adds an underline, while unfocused text has
            // no decoration.
            Text(
                text = regionRating.title,
                color = colorResource(
                    id = if (focused) R.color.MTS_TV_BPLASMA else R.color.text_color_almost_white
                ),
                fontSize = 16.sp,
                fontFamily = MtsFontFamily,
                textDecoration = if (focused) TextDecoration.Underline else null
            )
        }
    }
}
