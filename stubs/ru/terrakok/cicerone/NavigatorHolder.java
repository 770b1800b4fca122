// Stand-in for the Cicerone 5 library (ru.terrakok.cicerone), written from the app's callers.
package ru.terrakok.cicerone;

/**
 * Lets the current screen attach its navigator while it is active and detach it afterwards.
 */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
