/*
 * Renders one fixed sample toast with a warning icon and a hard-coded Russian title, message and
 * sub-message whenever the object is invoked inside composition.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.runtime.Composable
import ru.telvolin.mtstv.TvToast

/**
 * for TvToast usage example
 */
object TvToastLambda1 {
    @Composable
    operator fun invoke() {
        TvToast(
            title = "Канал не найден",
            message = "Проверьте правильность введенного номера канала и убедитесь, что ваш телевизор подключен к сети",
            subMessage = "В случае трудностей обратитесь в службу поддержки по телефону 8-800-000-00-00 или через веб-форму на нашем сайте www.helpdesk.example",
            toastIcon = TvToastIcon.Warning,
        )
    }
}
