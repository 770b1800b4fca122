// Stand-in for the Cicerone 5 library (ru.terrakok.cicerone), written from the app's callers.
package ru.terrakok.cicerone;

import java.util.ArrayList;
import java.util.List;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Turns the usual navigation calls into commands for the current navigator.
 */
public class Router extends BaseRouter {

    public Router() {
    }

    /** Opens the screen on top of the current one. */
    public void navigateTo(Screen screen) {
        executeCommands(new Forward(screen));
    }

    /** Clears the stack and opens the screen as the new root. */
    public void newRootScreen(Screen screen) {
        executeCommands(new BackTo(null), new Replace(screen));
    }

    /** Replaces the current screen. */
    public void replaceScreen(Screen screen) {
        executeCommands(new Replace(screen));
    }

    /** Returns to the given screen, or to the root when it is null. */
    public void backTo(Screen screen) {
        executeCommands(new BackTo(screen));
    }

    /** Opens the screens one after another on top of the current one. */
    public void newChain(Screen... screens) {
        Command[] commands = new Command[screens.length];
        for (int i = 0; i < screens.length; i++) {
            commands[i] = new Forward(screens[i]);
        }
        executeCommands(commands);
    }

    /** Clears the stack and opens the screens, the first one as the new root. */
    public void newRootChain(Screen... screens) {
        List<Command> commands = new ArrayList<>();
        commands.add(new BackTo(null));
        for (int i = 0; i < screens.length; i++) {
            commands.add(i == 0 ? new Replace(screens[i]) : new Forward(screens[i]));
        }
        executeCommands(commands.toArray(new Command[0]));
    }

    /** Returns to the root and closes it, which finishes the current chain. */
    public void finishChain() {
        executeCommands(new BackTo(null), new Back());
    }

    /** Closes the current screen. */
    public void exit() {
        executeCommands(new Back());
    }
}
