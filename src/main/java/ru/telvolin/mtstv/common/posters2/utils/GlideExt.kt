package ru.telvolin.mtstv.common.posters2.utils

import android.view.View
import ru.telvolin.mtstv.core.view_utils.GlideApp
import ru.telvolin.mtstv.core.view_utils.GlideRequests

/** Glide requests bound to this view's lifecycle. */
fun View.with(): GlideRequests = GlideApp.with(this)
