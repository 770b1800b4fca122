package ru.telvolin.feature_purchases.features.select_product.models

import android.os.Parcelable

/** What the select-product screen was opened for: content, a promocode, one product or a product id. */
sealed interface InitialParams : Parcelable
