package ru.telvolin.mtstv.resources;

import androidx.annotation.StringRes;

/**
 * Strings of the app's resources for classes that hold no Context.
 */
public interface StringProvider {

    String getString(@StringRes int resId);

    /** The string of [resId] formatted with [formatArgs], as Context.getString does. */
    String getString(@StringRes int resId, Object... formatArgs);
}
