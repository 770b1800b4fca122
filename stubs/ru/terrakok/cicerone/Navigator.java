// Stand-in for the Cicerone 5 library (ru.terrakok.cicerone), written from the app's callers.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Applies a batch of navigation commands to the screen it belongs to.
 */
public interface Navigator {
    void applyCommands(Command[] commands);
}
