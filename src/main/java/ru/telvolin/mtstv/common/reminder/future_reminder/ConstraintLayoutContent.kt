/*
 * Fills a ConstraintLayout with an optional background picture and a bottom-anchored column of
 * title and description text. When the state carries a URL, an Android ImageView is embedded and
 * loaded through Glide. The text column is then laid out over it, pinned by
 * ConstrainToParentBottom. Colors come from app resources, and each text is capped at two
 * ellipsized lines.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope

import atv.version.mts.R
import com.bumptech.glide.Glide

@Composable
internal fun ConstraintLayoutContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    state: State,
    context: Context,
) {
    with(scope) {
        // One reference is created, and only the text column uses it.
        val (textViewColumn) = createRefs()
        // An empty URL skips the image entirely, so only the texts are drawn.
        if (state.url.isNotEmpty()) AndroidView(
            modifier = Modifier,
            factory = { forceUpdate(context, state) }
        )
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 23.dp, end = 28.dp, bottom = 16.dp)
                .constrainAs(textViewColumn, ConstrainToParentBottom),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = state.title,
                color = colorResource(id = R.color.additionalinfo_title_textcolor),
                fontSize = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Text(
                text = state.description,
                color = colorResource(id = R.color.channel_detail_package_color),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/** The program's picture behind the texts: an image view loading [State.url], cropped to fill. */
private fun forceUpdate(context: Context, state: State): View =
    ImageView(context).apply {
        // Center crop scales the picture to cover the whole view and trims whatever overflows.
        scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(state.url).into(this)
    }
