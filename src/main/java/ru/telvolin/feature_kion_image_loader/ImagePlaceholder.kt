package ru.telvolin.feature_kion_image_loader

import androidx.annotation.DrawableRes

/** What [KionImage] shows while the image loads or when it fails to load. */
sealed interface ImagePlaceholder {
    data class ResourcePlaceholder(@DrawableRes val resId: Int) : ImagePlaceholder
}
