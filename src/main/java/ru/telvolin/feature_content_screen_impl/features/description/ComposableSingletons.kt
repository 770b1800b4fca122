/*
 * Holds composable lambdas as fields of nested singleton objects. Each lambda is therefore a
 * single instance, shared by every caller.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import atv.version.mts.R

import ru.telvolin.mtstv.DescriptionTextBlock

object ComposableSingletons {

    object DescriptionTextBlockKt {
        /**
         * Renders DescriptionTextBlock inside a BoxScope, with fixed sample texts for the
         * description, meta, rating and availability.
         */
        val lambda_1: @Composable BoxScope.() -> Unit = {
            DescriptionTextBlock(
                description = "Конг и группа ученых отправляются в опасное путешествие в поисках родного дома гиганта. Среди них девочка Джия, единственная, кто...",
                meta = "2021  Приключения, Боевик  США",
                rating = "18+",
                availabilityWindow = "Фильм будет доступен в подписке только до 24 февраля",
            )
        }
        /**
         * The String argument is ignored. The chevron icon fills the available space and has an
         * empty content description.
         */
        val lambda_3: @Composable (String) -> Unit = { _: String ->
            Image(
                painter = androidx.compose.ui.res.painterResource(R.drawable.chevron_arrow_right),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
