/*
 * Lets code without a Context of its own read string and plural resources; each call asks CoreLib
 * for the context anew.
 */
package ru.telvolin.music.utils;

import androidx.annotation.NonNull;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import ru.telvolin.music.CoreLib;

/** The SDK's strings, read from the context CoreLib was initialised with. */
public final class ResourcesManager {

    private ResourcesManager() {
    }

    @NonNull
    public static String getString(@StringRes int id) {
        return CoreLib.INSTANCE.provideContext().getString(id);
    }

    @NonNull
    public static String getQuantityString(@PluralsRes int id, int quantity, Object... formatArgs) {
        // Android picks the plural form for quantity under the current locale, then formats that
        // form with formatArgs.
        return CoreLib.INSTANCE.provideContext().getResources().getQuantityString(id, quantity, formatArgs);
    }
}
