package ru.telvolin.music.imageloader

import io.reactivex.Single

/**
 * Default amount of attempts to load an image
 */
private const val DefaultAmountOfAttempts = 5L

/**
 * Loader for any images by string path
 */
interface ImageLoader {

    /**
     * Loads images from [path]
     * [attempts] amount to retry the request in case of failure
     */
    fun loadImage(
        path: String,
        attempts: Long = DefaultAmountOfAttempts
    ): Single<ImageResource>
}
