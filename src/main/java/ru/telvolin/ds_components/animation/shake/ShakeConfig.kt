package ru.telvolin.ds_components.animation.shake

/**
 * Параметры пружиной анимации шейка.
 *
 * @param iterations Количество итераций анимации
 * @param intensity  жесткость пружины с которой анимируется смещение. См. [spring]
 * @param trigger        значение, обозначающее момент изменения.
 * Шейк начнется при изменении значения этого параметра
 *
 * Все дальнейшие параметры - это символический тип.
 * Устанавливай тот, что соответсвует эффекту, который хочется получить
 * @param rotate         float для поворота по оси Z (крутит карточку)
 * @param rotateX        float для поворота по оси X (наклоняет карточку только вверх-вниз)
 * @param rotateY        float для поворота по оси Y (наклоняет только справа-налево)
 * @param scaleX         float скейла пор оси X
 * @param scaleY         float скейла пор оси Y
 * @param translateX     float на сколько уедет карточка по X
 * @param translateY     float на сколько уедет карточка по Y
 */
data class ShakeConfig(
    val iterations: Int,
    val intensity: Float = 10000f,
    val rotate: Float = 0f,
    val rotateX: Float = 0f,
    val rotateY: Float = 0f,
    val scaleX: Float = 0f,
    val scaleY: Float = 0f,
    val translateX: Float = 0f,
    val translateY: Float = 0f,
    val trigger: Long = System.currentTimeMillis(), // стейт, при изменении которого анимация запускается заново
    val onNextAnimation: (suspend () -> Unit)? = null, // Нужен для чейнинга анимаций. Вызовется вместо анимации успешного завершения
    val onAnimationFinish: (suspend () -> Unit)? = null, // В отличие от onNextAnimation, вызовется после возврата в исходное положение
)
