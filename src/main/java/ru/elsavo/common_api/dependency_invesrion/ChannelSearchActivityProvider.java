package ru.elsavo.common_api.dependency_invesrion;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the box's channel search (tuning) screen, where the build has one.
 */
public interface ChannelSearchActivityProvider {
    void showChannelSearchScreen();

    /** The intent of the channel search screen, or null when there is none. */
    Intent getStartChannelsIntent(Activity activity);
}
