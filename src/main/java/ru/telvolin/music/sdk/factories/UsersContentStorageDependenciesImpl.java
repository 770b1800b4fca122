/*
 * Supplies the user-content storage module with its application context by returning the exact
 * Context given to the constructor, unchanged and unchecked.
 */
package ru.telvolin.music.sdk.factories;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.music.userscontentstorage.di.UsersContentStorageDependencies;

public final class UsersContentStorageDependenciesImpl implements UsersContentStorageDependencies {
    public final Context context;

    public UsersContentStorageDependenciesImpl(Context context) { this.context = context; }

    @Override
    @NotNull
    public final Context applicationContext() { return this.context; }
}
