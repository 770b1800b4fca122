// Stand-in for the Cicerone 5 library (ru.terrakok.cicerone), written from the app's callers.
package ru.terrakok.cicerone;

/**
 * A navigation destination. The key names its back-stack entry; by default it is the class name.
 */
public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
