@file:JvmName("GlideContextKt")

package ru.telvolin.mtstv.core.view_utils

import android.content.Context

/** [Context.getGlideOrNull] for callers that pass the context. */
fun getGlideOrNull(context: Context): GlideRequests? = context.getGlideOrNull()
