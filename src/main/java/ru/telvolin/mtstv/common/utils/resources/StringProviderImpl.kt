package ru.telvolin.mtstv.common.utils.resources

import android.content.Context
import ru.telvolin.mtstv.resources.StringProvider

/** Strings from the app's resources, for view models and use cases that hold no context. */
class StringProviderImpl(private val context: Context) : StringProvider {
    override fun getString(resId: Int): String = context.getString(resId)

    override fun getString(resId: Int, vararg formatArgs: Any?): String = context.getString(resId, *formatArgs)
}
