package ru.telvolin.feature_navigation_api;

import android.content.Context;
import ru.telvolin.feature_navigation_api.commands.NavigationCommand;

/**
 * Runs navigation commands handed between screens, e.g. the step after a purchase.
 */
public interface NavigationCommandsExecutor {
    void execute(NavigationCommand command);

    /**
     * The context is the caller's, null when it has none.
     */
    void execute(Context context, NavigationCommand command);
}
