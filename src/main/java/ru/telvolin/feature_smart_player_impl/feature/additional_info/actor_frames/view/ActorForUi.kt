package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view

/**
 * Модель актёра для UI
 *
 * @param id id актёра
 * @param gid gid актёра
 * @param name имя актёра для отображения
 * @param imageUrl url фотографии актёра
 * @param isSelected выбран ли актёр в данный момент
 */
internal data class ActorForUi(
    val id: String,
    val gid: String,
    val name: String,
    val imageUrl: String,
    val isSelected: Boolean
)
