// Stand-in for the Cicerone 5 library (ru.terrakok.cicerone), written from the app's callers.
package ru.terrakok.cicerone.android.support;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import ru.terrakok.cicerone.Screen;

/**
 * A screen shown either as a fragment or as an activity: a non-null intent wins, otherwise the
 * navigator asks for the fragment.
 */
public abstract class SupportAppScreen extends Screen {

    public Fragment getFragment() {
        return null;
    }

    public Intent getActivityIntent(FragmentActivity context) {
        return null;
    }
}
