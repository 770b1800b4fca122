package ru.valvonex.tools;

/** Access to string resources without a Context at hand (an app-side Resources wrapper). */
public interface StringResourceWrapper {

    String getString(int resId);

    String[] getStringArray(int resId);
}
