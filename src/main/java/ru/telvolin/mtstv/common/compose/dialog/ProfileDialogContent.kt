/*
 * Lays out the full-screen profile dialog body: a stretched background image, then a centred
 * column with an optional avatar and name, the title, an optional description and a row of one or
 * two buttons. Every exit reports through onFinish. The D-pad back handler and the cancel button
 * pass false, and the OK button passes true. Optional texts are dropped when they are null or
 * blank, so the column closes up instead of leaving empty gaps.
 */
package ru.telvolin.mtstv.common.compose.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import kotlin.random.Random
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.feature_kion_image_loader.ImagePlaceholder
import ru.telvolin.mtstv.common.compose.buttons.ButtonType
import ru.telvolin.mtstv.core.common_resources.shapes.SuperEllipseShape
import atv.version.mts.R
import ru.telvolin.feature_kion_image_loader.KionImage
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton

@Composable
internal fun ProfileDialogContent(
    focusRequester: FocusRequester,
    onFinish: (Boolean) -> Unit,
    model: ProfileComposeDialogModel
) {
    val colors = LocalThemeColors.current
    val typography = LocalThemeTypography.current

    // The focus requester is attached to this outer box, and the handler given to onDpadBack
    // reports false, the same as cancel. remember(onFinish) keeps that lambda the same object
    // until onFinish changes.
    Box(modifier = Modifier
        .fillMaxSize()
        .focusRequester(focusRequester)
        .onDpadBack(remember(onFinish) { { onFinish(false) } })
        .background(color = Color.Transparent, shape = RectangleShape)
    ) {
        Image(
            painterResource(id = R.drawable.main_background_minimal),
            null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillBounds,
        )

        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The avatar block, including the name, appears only when avatarUrl is non-null. A
            // blank URL is swapped for the select_avatar_stub drawable, so an empty string still
            // shows an image. Loading and error states show select_profile_stub.
            model.avatarUrl?.let {
                KionImage(
                    url = it.ifBlank { R.drawable.select_avatar_stub },
                    modifier = Modifier
                        .testTag("profileImage")
                        .size(153.dp)
                        .padding(8.dp)
                        .clip(SuperEllipseShape()),
                    contentDescription = "",
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillBounds,
                    placeholder = ImagePlaceholder.ResourcePlaceholder(R.drawable.select_profile_stub),
                    errorPlaceholder = ImagePlaceholder.ResourcePlaceholder(R.drawable.select_profile_stub)
                )

                // The name is nested inside the avatar branch, so a name without a URL is never
                // shown.
                model.avatarName?.takeIf { it.isNotBlank() }?.let {
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        modifier = Modifier
                            .testTag("profileTitle")
                            .height(20.dp),
                        text = it,
                        color = colors.icon.moscow,
                        textAlign = TextAlign.Center,
                        style = typography.h32x40CompMedium,
                    )
                }
            }

            Spacer(Modifier.height(28.dp))
            // The title is the only text shown unconditionally; it has no blank check.
            Text(
                text = model.title,
                color = colors.icon.moscow,
                textAlign = TextAlign.Center,
                style = typography.h42x52CompMedium,
            )

            model.description?.takeIf { it.isNotBlank() }?.let {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = it,
                    color = colors.text.ekaterinburg,
                    textAlign = TextAlign.Center,
                    style = typography.p26x32CompRegular,
                )
            }

            Spacer(modifier = Modifier.height(28.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // cancelText falls back to the cancel_2 string only when it is null. A blank
                // cancelText still yields a button with that blank text, unlike okText, which is
                // filtered.
                val notOkText = model.cancelText ?: stringResource(R.string.cancel_2)
                val notOkType = ButtonType.BLUE
                RoundTextButton(
                    text = notOkText,
                    buttonType = notOkType,
                    roundCornerMultiplier = 5f,
                    requestFocus = true,
                    requestFocusKey = Random.nextInt(),
                    onClick = remember(onFinish) { { onFinish(false) } },
                )
                // The OK button exists only for a non-blank okText. With okText null or blank the
                // dialog offers just cancel and can only finish with false.
                model.okText?.takeIf { it.isNotBlank() }?.let { okText ->
                    Spacer(Modifier.width(10.dp))
                    RoundTextButton(
                        text = okText,
                        buttonType = notOkType,
                        roundCornerMultiplier = 5f,
                        onClick = remember(onFinish) { { onFinish(true) } },
                    )
                }
            }
        }
    }
}
