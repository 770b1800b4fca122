package ru.telvolin.feature_navigation_api.commands;

import android.content.Context;

/**
 * A handler the executor asks first for every command, e.g. to redirect it app-wide.
 */
public interface NavigationGlobalCommand {
    /**
     * Returns true when it handled the command, so the command itself does not run.
     */
    boolean handle(Context context, NavigationCommand command);
}
