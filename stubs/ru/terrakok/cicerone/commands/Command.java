// Stand-in for the Cicerone 5 library (ru.terrakok.cicerone), written from the app's callers.
package ru.terrakok.cicerone.commands;

/**
 * One navigation step for a navigator to apply.
 */
public interface Command {
}
