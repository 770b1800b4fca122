package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.content.Context

/** What the screen-state to view-model mapping needs besides the state: resources of [context]. */
internal class ContentStateViewMapper(val context: Context)
