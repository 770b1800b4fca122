/*
 * Lets a fragment handle back presses and decide whether it consumes them.
 */
package ru.telvolin.feature_navigation_api;

public interface FragmentBackPressCallback {
    void onBackPressed();

    boolean shouldConsumeBackPress();
}
