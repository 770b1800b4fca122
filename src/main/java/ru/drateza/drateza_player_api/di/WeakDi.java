/*
 * Maps string keys to weak references, kept in insertion order.
 */
package ru.drateza.drateza_player_api.di;

import java.util.LinkedHashMap;

public final class WeakDi {
    public final LinkedHashMap<String, java.lang.ref.WeakReference<Object>> linksMap;

    {
        linksMap = new LinkedHashMap<>();
    }
}
