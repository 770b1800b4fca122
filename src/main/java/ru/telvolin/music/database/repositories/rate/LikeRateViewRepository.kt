package ru.telvolin.music.database.repositories.rate

/**
 * Хранит, нажимал ли пользователь на кнопку вызова окна.
 */
interface LikeRateViewRepository {
    /**
     * Помечает, что данный пользователь нажимал на кнопку вызова окна.
     */
    fun userClickOnViewButton(userId: String)

    /**
     * @return true если данный пользователь нажимал на кнопку вызова окна,
     * false в противном случае.
     */
    fun isUserPressViewButtonAlready(userId: String): Boolean
}
