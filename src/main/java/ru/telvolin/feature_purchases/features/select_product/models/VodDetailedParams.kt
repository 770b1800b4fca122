package ru.telvolin.feature_purchases.features.select_product.models

/** Content params of a VOD item (film, series or season): its products come from the VOD details. */
sealed interface VodDetailedParams : ContentDetailedParams
