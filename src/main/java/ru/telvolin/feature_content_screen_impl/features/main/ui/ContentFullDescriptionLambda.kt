/*
 * Renders ContentFullDescription with hard-coded sample arguments and takes no parameters of its
 * own, so every call shows the same data.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.runtime.Composable
import ru.telvolin.mgw_content_api.models.ContentMeta

@Composable
internal fun ContentFullDescriptionLambda() {
    // Arguments are positional, so their order must match ContentFullDescription's parameters. The
    // text joins two paragraphs with a blank line, and the ratings are mts 7.3, imdb 4.3 and
    // kinopoisk 7.1; ContentRatingsView would draw 7.3 with the silver badge.
    ContentFullDescription(
        "Спустя пять лет после смерти Гидоры, Кинг Конг и Годзилла являются последними известными активными титанами на поверхности земли. На Острове Черепа климат был дестабилизирован — «Монарх» теперь наблюдает за Конгом, который живёт внутри гигантского купола. Конга навещает Джиа, глухонемая приемная дочь Илен Эндрюс, которая общается с Конгом с помощью языка жестов.\n" +
                "\n" +
                "Уолтер Симмонс из Apex рекрутирует Нейтана Линда, бывшего учёного «Монарха», ставшего теоретиком Полой Земли, чтобы помочь им провести их к Полой Земле в поисках мощного источника энергии. ",
        listOf("HD", "SD"),
        true,
        listOf("Русский", "Белорусский"),
        listOf("Приключения", "Боевик"),
        listOf("Английский", "Бурятский"),
        listOf("Россия", "Беларусь"),
        ContentMeta.Rating(
            mts = 7.3,
            imdb = 4.3,
            kinopoisk = 7.1
        ),
        true,
        "1 ч 36 мин"
    )
}
