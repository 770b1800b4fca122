/*
 * A navigation step that is Parcelable, so it can travel in Bundles or Intents.
 */
package ru.telvolin.feature_navigation_api.commands;

import android.os.Parcelable;

public interface NavigationCommand extends Parcelable {
    void execute();
}
