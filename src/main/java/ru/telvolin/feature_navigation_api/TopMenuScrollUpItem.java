/*
 * A single-method contract for an item that can scroll up.
 */
package ru.telvolin.feature_navigation_api;

public interface TopMenuScrollUpItem {
    void scrollUp();
}
