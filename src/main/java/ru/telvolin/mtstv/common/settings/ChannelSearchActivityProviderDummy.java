package ru.telvolin.mtstv.common.settings;

import android.app.Activity;
import android.content.Intent;

import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider;

/**
 * The provider of a build without a channel search screen: there is nothing to open.
 */
public final class ChannelSearchActivityProviderDummy implements ChannelSearchActivityProvider {
    @Override
    public void showChannelSearchScreen() {
    }

    @Override
    public Intent getStartChannelsIntent(Activity activity) {
        return null;
    }
}
