package ru.telvolin.ds_components.theme

/**
 * Набор значений для цветовой палитры дизайн-системы.
 *
 * @property background [BackgroundColors] - набор цветов подложек.
 * @property text [TextColors] - набор цветов текста.
 * @property icon [IconColors] - набор цветов иконок.
 * @property control [ControlColors] - набор цветов кнопок, тумблеров и любых других интерактивных элементов, кроме иконок.
 * @property poster [PosterColors] - набор цветов, использующихся для отображения постеров.
 * @property accent [AccentColors] - набор акцентных цветов.
 * @property gradient [Gradients] - набор градиентов.
 */
public data class Colors(
    val background: BackgroundColors,
    val text: TextColors,
    val icon: IconColors,
    val control: ControlColors,
    val poster: PosterColors,
    val accent: AccentColors,
    val gradient: Gradients
)
