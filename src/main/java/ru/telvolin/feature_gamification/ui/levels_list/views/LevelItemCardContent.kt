/*
 * Renders one fixed placeholder level card inside a column supplied by the caller. The card is a
 * translucent rounded panel holding a gray box beside a title and a description. It takes no data
 * and holds no state, so every instance looks the same.
 */
package ru.telvolin.feature_gamification.ui.levels_list.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import ru.telvolin.mtstv.common.compose.MtsFontFamily

internal class LevelItemCardContent {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            // Read once so that both Text calls use the same font family.
            val commonFontFamily = MtsFontFamily

            // Padding comes before background, so the rounded panel is drawn 2 dp inside the
            // card's bounds. 0x1AFFFFFF is an ARGB value: white at alpha 0x1A, about 10 percent
            // opacity.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dp)
                    .background(Color(0x1AFFFFFF), RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.TopStart
            ) {

                // The 18 dp inner padding keeps content away from the panel edges. Top alignment
                // lines the text up with the top of the gray box rather than centring it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(18.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The width and height modifiers fix this box at 120 by 110 dp, and the gray
                    // rounded fill covers that whole area.
                    Box(
                        modifier = Modifier
                            .background(Color.Gray, RoundedCornerShape(4.dp))
                            .width(120.dp)
                            .height(110.dp)
                    )

                    // A fixed 18 dp gap, matching the row padding, separates the box from the text
                    // column.
                    Spacer(Modifier.width(18.dp))

                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {

                        // The title is 19 sp and sits above the 14 sp description; both are white
                        // on the translucent panel.
                        Text(
                            text = "SomeText Title",
                            color = Color.White,
                            fontSize = 19.sp,
                            fontFamily = commonFontFamily
                        )

                        Text(
                            text = "SomeText Description",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = commonFontFamily
                        )
                    }
                }
            }
        }
    }
}
